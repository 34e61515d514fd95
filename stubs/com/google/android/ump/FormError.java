package com.google.android.ump;

/** Stand-in for Google's User Messaging Platform (see README). */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

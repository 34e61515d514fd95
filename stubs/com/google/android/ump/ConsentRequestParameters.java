package com.google.android.ump;

/** Stand-in for Google's User Messaging Platform (see README). */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

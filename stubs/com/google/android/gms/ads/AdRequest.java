package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (see README): a request carries no targeting. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

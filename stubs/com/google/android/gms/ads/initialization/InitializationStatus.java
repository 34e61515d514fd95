package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (see README): no adapter reports a status. */
public class InitializationStatus {
}

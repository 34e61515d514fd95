package com.balsikandar.crashreporter;

import android.util.Log;

/** Stand-in for the CrashReporter library (not served here; see README): logs through Log. */
public class CrashReporter {
    /**
     * This stub writes only to logcat, while the real library also saves the exception to its
     * crash log files.
     */
    public static void logException(Exception exception) {
        Log.e("CrashReporter", "logged exception", exception);
    }
}

/*
 * Reads settings from one private SharedPreferences file, opening it again by name in each getter.
 * It also looks up the system's own bar heights in pixels. Tests write "call_style_17" into the
 * same "my_share" file to pick a layout, so renaming a key or the file changes what they set.
 */
package com.milaren.callscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, and the system bar sizes the screens lay themselves out around.
 */
public class MyShare {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("my_share", Context.MODE_PRIVATE);
    }

    /**
     * True for the light theme, the default; false for the dark one.
     */
    public static boolean getTheme(Context context) {
        return prefs(context).getBoolean("theme", true);
    }

    /**
     * True, the default, for the iOS 17 in-call layout; false for the older iOS one.
     */
    public static boolean getCallStyle17(Context context) {
        return prefs(context).getBoolean("call_style_17", true);
    }

    public static boolean getFlashAlert(Context context) {
        // Defaults to off, unlike the two layout settings.
        return prefs(context).getBoolean("flash_alert", false);
    }

    /**
     * Position of the SIM to call from among the call-capable accounts.
     */
    public static int getPosSim(Context context) {
        return prefs(context).getInt("pos_sim", 0);
    }

    public static int getSizeNotification(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getSizeNavigation(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the size is then 0
        // rather than an exception.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

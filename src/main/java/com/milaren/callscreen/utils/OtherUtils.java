package com.milaren.callscreen.utils;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class OtherUtils {
    /**
     * Every runtime permission the app uses: calling, the SIM accounts, caller names and call
     * recording.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECORD_AUDIO};

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True while the app is not yet the default dialer, so the role still has to be asked for.
     */
    public static boolean checkPer(Context context) {
        return !context.getSystemService(RoleManager.class).isRoleHeld(RoleManager.ROLE_DIALER);
    }

    /**
     * True when every permission in PERMISSIONS is granted.
     */
    public static boolean checkPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}

/*
 * Lists the telecom accounts that can place calls, wrapping each handle in an ItemSimInfo.
 */
package com.milaren.callscreen.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.milaren.callscreen.item.ItemSimInfo;

import java.util.ArrayList;

public class SimUtils {
    /**
     * The accounts that can place calls, in the system's order; empty without READ_PHONE_STATE.
     */
    public static ArrayList<ItemSimInfo> getAvailableSIMCardLabels(Context context) {
        ArrayList<ItemSimInfo> list = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The permission is checked first because TelecomManager's account list requires
            // READ_PHONE_STATE, so callers get an empty list rather than an exception.
            return list;
        }
        for (PhoneAccountHandle handle : context.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts()) {
            // Adds one entry per handle, in the order the system returns them.
            list.add(new ItemSimInfo(handle));
        }
        return list;
    }
}

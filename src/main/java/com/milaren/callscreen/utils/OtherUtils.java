/*
 * Gathers stateless helpers over platform services: screen width for layout, the dialer role and
 * runtime permissions, times and dates in the user's format, byte sizes as text, placing a call,
 * and looking up a contact name. Every method takes what it needs as arguments and keeps nothing
 * between calls.
 */
package com.milaren.callscreen.utils;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.util.Date;

public class OtherUtils {
    /**
     * Every runtime permission the app uses: calling, the SIM accounts, caller names and call
     * recording.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECORD_AUDIO};

    public static int getWidthScreen(Context context) {
        // This is the current width in pixels, so it changes with orientation; the screens here
        // size their views as fractions of it.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True while the app is not yet the default dialer, so the role still has to be asked for.
     */
    public static boolean checkPer(Context context) {
        // Asks RoleManager on every call rather than caching, so a role that was just granted
        // shows at once.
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

    /**
     * Time of day in the user's 12 or 24 hour format, e.g. "14:05".
     */
    public static String longToTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /**
     * The date in the user's short date format.
     */
    public static String longToTime2(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or more, e.g. 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize2(long size) {
        // Zero and negative sizes both print "0 B", which also keeps the logarithm below away from
        // zero and negatives.
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The integer part of the base-1024 logarithm picks the unit. For 1536, 3.19 / 3.01 ≈ 1.06
        // gives group 1, "KB"; for 1023, group 0 prints "1,023 B".
        int group = (int) (Math.log10(size) / Math.log10(1024));
        // Prints at most one decimal digit with thousands grouping, in the default locale's
        // separators; 1536 / 1024 = 1.5 prints "1.5".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Places a call to number from the given account.
     */
    public static void call(Context context, String number, PhoneAccountHandle handle) {
        Bundle extras = new Bundle();
        // The account goes in as an extra, so the call is placed from that SIM.
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
        context.getSystemService(TelecomManager.class).placeCall(Uri.fromParts("tel", number, null), extras);
    }

    /**
     * The contact's name for number, or null when it is not in the contacts or they can't be read.
     */
    public static String getContactName(Context context, String number) {
        if (number == null || number.isEmpty()
                || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Encoding the number keeps characters such as + or # from breaking the URI path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // A null cursor is allowed, because try-with-resources skips closing a null resource
            // and the check returns null before using it. Only the first matching contact's name
            // is used.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

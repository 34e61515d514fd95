/*
 * Answers the app's contact lookups from a map of number to name. install registers the provider
 * with Robolectric's content resolver under the contacts authority and grants READ_CONTACTS; tests
 * then chain add calls to fill the map. query keys on the URI's last path segment, and the write
 * methods change nothing.
 */
package com.milaren.callscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** The device's contacts for a test, readable by the app: answers phone lookups by number. */
public class FakeContacts extends ContentProvider {
    /**
     * Keys are matched as exact strings, so 5551234 and 555-1234 are different numbers.
     */
    private final Map<String, String> names = new HashMap<>();

    public static FakeContacts install() {
        FakeContacts contacts = new FakeContacts();
        // From here on, every query to ContactsContract.AUTHORITY reaches this object.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return contacts;
    }

    public FakeContacts add(String number, String name) {
        names.put(number, name);
        // Returns this so several numbers can be added in one chained expression.
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // For a URI ending in /5551234 the key is 5551234; a number never added gives null.
        String name = names.get(uri.getLastPathSegment());
        // Each row holds one value, so this answers a projection of one column; an unknown number
        // yields an empty cursor, which reads as no contact.
        if (name != null) cursor.addRow(new Object[]{name});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returns true because there is nothing to load.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

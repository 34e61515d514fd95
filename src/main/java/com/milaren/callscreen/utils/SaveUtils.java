/*
 * Writes a byte array as a new item in the shared audio collection of the primary external volume,
 * going through MediaStore rather than a file path.
 */
package com.milaren.callscreen.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class SaveUtils {
    /**
     * Saves the sound in the public Music collection; MediaStore adds the extension to name.
     */
    public static void saveSound(Context context, byte[] bytes, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp4");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        // insert gives null when the provider refuses the row, and turning that into an
        // IOException gives callers one exception type for every failure.
        if (uri == null) throw new IOException("the Music collection refused " + name);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The whole array is written in one go, and the stream closes when the block ends,
            // even on failure.
            out.write(bytes);
        }
    }
}

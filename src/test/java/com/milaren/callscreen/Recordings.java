/*
 * Writes a recording file into home's record directory, named rec_<start>_<type>_<number>.m4a and
 * holding the given content's bytes, from which home's list derives order and name.
 */
package com.milaren.callscreen;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Recordings as the call screen leaves them. */
public final class Recordings {
    public static File make(Context context, long start, int type, String number, String content) throws IOException {
        // E.g. start 1000, CallLog.Calls.INCOMING_TYPE (1) and 5551234 give
        // rec_1000_1_5551234.m4a.
        File file = new File(ActivityHome.getRecordDir(context), "rec_" + start + "_" + type + "_" + number + ".m4a");
        // Files.write overwrites a file that already has that name.
        Files.write(file.toPath(), content.getBytes());
        return file;
    }
}

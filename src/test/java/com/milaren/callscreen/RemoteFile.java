/*
 * Serves the given JSON as the app's remote config. It writes the JSON to a temporary file,
 * publishes that file's path in the remote.config.file system property, then fetches and activates
 * through RemoteConfigHelper.INSTANCE and idles the main looper. The activation therefore lands
 * before the test goes on.
 */
package com.milaren.callscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milaren.callscreen.helpers.RemoteConfigHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Points the Remote Config stand-in's server at a file holding the given JSON object, and lets
 * the app fetch it, so that no test sees what an earlier one activated.
 */
public final class RemoteFile {
    public static void serve(String json) throws IOException {
        // createTempFile gives a fresh file name on every call, so tests never share a file.
        File file = File.createTempFile("remote", ".json");
        // deleteOnExit removes the file when the JVM ends.
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("remote.config.file", file.getPath());
        // The callback's return value is null and is not used.
        RemoteConfigHelper.INSTANCE.fetchAndActivate(() -> null);
        // Idling runs anything the fetch posted to the main looper, so the new values are active
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

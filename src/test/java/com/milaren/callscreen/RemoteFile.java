package com.milaren.callscreen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Points the Remote Config stand-in's server at a file holding the given JSON object. */
public final class RemoteFile {
    public static void serve(String json) throws IOException {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("remote.config.file", file.getPath());
    }
}

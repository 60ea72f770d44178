/*
 * Helpers around the test server: start hands StandInServer a root directory and a port, and write
 * puts UTF-8 content at a relative path under a root, creating its parent folders first.
 */
package com.ui.monyapp.testing;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unpa.server.StandInServer;

/** Starts the stand-in server at the port that the test run's unpa.server setting names. */
public final class ServerFiles {
    private ServerFiles() {
    }

    public static StandInServer start(File root) throws IOException {
        // Only the port of the unpa.server URI is used; a URI without a port gives -1, and an
        // unset property makes URI.create throw.
        return StandInServer.start(root, URI.create(System.getProperty("unpa.server")).getPort());
    }

    public static void write(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}

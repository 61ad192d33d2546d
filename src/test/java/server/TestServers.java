package server;

import java.io.IOException;

/** Starts the replacement servers once for the test run and points the app at them. */
public final class TestServers {

    private static Launcher launcher;

    private TestServers() {
    }

    public static synchronized Launcher start() throws IOException {
        if (launcher == null) {
            launcher = Launcher.start(0);
        }
        System.setProperty("mpvideo.server", launcher.setting());
        return launcher;
    }
}

package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the replacement servers once for the test run and points the app at them. */
public final class TestServers {

    private static Launcher launcher;

    private TestServers() {
    }

    public static synchronized Launcher start() throws IOException {
        if (launcher == null) {
            launcher = Launcher.start(0);
            // A first request warms the server up, so the app's 1 s timeout is not spent on it.
            new java.net.URL("http://" + launcher.setting() + "/videomeeting/version/returnVerSionInfo").openStream().close();
        }
        System.setProperty("mpvideo.server", launcher.setting());
        return launcher;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

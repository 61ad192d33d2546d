/*
 * Stands in for the app's three servers at 203.0.113.x: starts the HTTP API on port P, the WebSocket
 * signalling on P + 1 and the XMPP push server on P + 2, all on 127.0.0.1, sharing one Store. The app
 * reaches them when the setting mpvideo.server (unnamed.ServerAddress) is "127.0.0.1:P".
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;

public final class Launcher {

    private static final int DEFAULT_PORT = 8480;

    private final int port;
    private final Store store;
    private final HttpApi http;
    private final Signalling signalling;
    private final PushServer push;

    private Launcher(int port) throws IOException, GeneralSecurityException, InterruptedException {
        this.port = port;
        store = new Store(port);
        http = new HttpApi(store, port);
        signalling = new Signalling(store, port + 1);
        signalling.start();
        signalling.started.await();
        if (signalling.failure != null) {
            http.stop();
            throw new IOException("WebSocket port " + (port + 1), signalling.failure);
        }
        PushServer started = null;
        try {
            started = new PushServer(store, port + 2);
        } finally {
            if (started == null) {
                http.stop();
                signalling.stop(1000);
            }
        }
        push = started;
    }

    /** Starts the three servers on httpPort, +1 and +2; 0 picks a free port whose two neighbours are free too. */
    public static Launcher start(int httpPort) throws IOException {
        try {
            return new Launcher(httpPort != 0 ? httpPort : freePort());
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static int freePort() throws IOException {
        while (true) {
            int p;
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                p = s.getLocalPort();
            }
            if (p < 65534 && free(p + 1) && free(p + 2)) {
                return p;
            }
        }
    }

    private static boolean free(int port) {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The value for the setting mpvideo.server (or MPVIDEO_SERVER): "127.0.0.1:port". */
    public String setting() {
        return "127.0.0.1:" + port;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop();
        try {
            push.stop();
            signalling.stop(1000);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the servers on the given port (default 8480) and prints the setting line; stops on Ctrl-C. */
    public static void main(String[] args) throws IOException, InterruptedException {
        Launcher l = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(l::stop));
        System.out.println("mpvideo.server=" + l.setting());
        Thread.currentThread().join();
    }
}

package unnamed;

/**
 * The one setting that points the app's connections at other servers: the system property
 * {@code mpvideo.server} (or the environment variable {@code MPVIDEO_SERVER}) as {@code host:port}.
 * Set, every 203.0.113.x address in a URL or host goes to that host: HTTP to the port, the WebSocket
 * signalling to port + 1, XMPP to port + 2. Unset, everything stays as the code names it.
 */
public final class ServerAddress {

    private static final String CODE_HOSTS = "203.0.113.";

    private ServerAddress() {
    }

    private static String setting() {
        String value = System.getProperty("mpvideo.server");
        return value != null ? value : System.getenv("MPVIDEO_SERVER");
    }

    /** Rewrites an http(s):// or ws:// URL whose host is one of the code's fixed addresses. */
    public static String url(String url) {
        String value = setting();
        if (value == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0 || !url.startsWith(CODE_HOSTS, schemeEnd + 3)) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        boolean ws = url.startsWith("ws");
        String scheme = ws ? "ws" : "http";
        return scheme + "://" + host(CODE_HOSTS) + ":" + (port() + (ws ? 1 : 0)) + url.substring(hostEnd);
    }

    /** The host to reach instead of one of the code's fixed addresses. */
    public static String host(String host) {
        String value = setting();
        if (value == null || host == null || !host.startsWith(CODE_HOSTS)) {
            return host;
        }
        return value.substring(0, value.lastIndexOf(':'));
    }

    /** The XMPP port to use instead of the code's one. */
    public static int xmppPort(int port) {
        return setting() == null ? port : port() + 2;
    }

    private static int port() {
        String value = setting();
        return Integer.parseInt(value.substring(value.lastIndexOf(':') + 1));
    }
}

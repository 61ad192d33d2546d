/*
 * Stands in for the app's XMPP push server (androidpn style) at 203.0.113.10:5222: STARTTLS with the
 * self-signed key in xmpp.p12, legacy jabber:iq:auth login (plain and digest), in-band registration,
 * an empty roster, presence, and the escppush:iq:notification pushes that the Store queues.
 */
package server;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class PushServer {

    private static final char[] KEY_PASSWORD = "mpvideo".toCharArray();
    private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=]+)\\s*=\\s*(['\"])(.*?)\\2", Pattern.DOTALL);
    private static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final Store store;
    private final ServerSocket server;
    private final SSLContext tls;
    private final Map<String, Session> online = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "xmpp-push"));

    PushServer(Store store, int port) throws IOException, GeneralSecurityException {
        this.store = store;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = keyFile()) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        store.pushListener = this::deliver;
        daemon(this::accept, "xmpp-accept").start();
    }

    /** The key from the class path when stubs/ is packed as resources, else from stubs/server/ in the project. */
    private static InputStream keyFile() throws IOException {
        InputStream in = PushServer.class.getResourceAsStream("xmpp.p12");
        return in != null ? in : Files.newInputStream(Path.of("stubs", "server", "xmpp.p12"));
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    void stop() throws IOException {
        server.close();
        for (Socket s : sockets) {
            s.close();
        }
        timer.shutdownNow();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                sockets.add(s);
                daemon(new Session(s)::run, "xmpp-session").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends the held pushes of a user whose client is online and has announced its presence. */
    private void deliver(String user) {
        Session s = online.get(user);
        if (s != null && s.available) {
            s.flush();
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /** An element as the stanza parser reads it. */
    private static final class El {
        final String name;
        final Map<String, String> attrs = new HashMap<>();
        final List<El> kids = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        El(String tag) {
            String t = tag.endsWith("/") ? tag.substring(0, tag.length() - 1) : tag;
            name = t.split("\\s", 2)[0];
            Matcher m = ATTRIBUTE.matcher(t);
            while (m.find()) {
                attrs.put(m.group(1), unescape(m.group(3)));
            }
        }

        El kid(String n) {
            return kids.stream().filter(k -> k.name.equals(n)).findFirst().orElse(null);
        }

        String text(String n) {
            El k = kid(n);
            return k == null ? null : unescape(k.text.toString().trim());
        }
    }

    private final class Session {
        Socket socket;
        Reader in;
        Writer out;
        String id, domain = "localhost", user, resource = "";
        boolean secure;
        volatile boolean available;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                streams();
                for (El e = read(); e != null; e = read()) {
                    switch (e.name) {
                        case "stream:stream":
                            open(e);
                            break;
                        case "starttls":
                            write("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                            ssl.setUseClientMode(false);
                            ssl.startHandshake();
                            socket = ssl;
                            secure = true;
                            streams();
                            break;
                        case "iq":
                            iq(e);
                            break;
                        case "presence":
                            presence(e);
                            break;
                        default:
                            break;
                    }
                }
                write("</stream:stream>");
            } catch (IOException e) {
                // the client went away
            } finally {
                if (user != null) {
                    online.remove(user, this);
                }
                sockets.remove(socket);
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        void streams() throws IOException {
            in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void write(String xml) throws IOException {
            out.write(xml);
            out.flush();
        }

        void open(El header) throws IOException {
            // This stub takes whatever domain the client names in "to", or keeps "localhost" when
            // it is absent. An XMPP server following RFC 6120 instead closes the stream with a
            // host-unknown error when that domain is not one it serves.
            domain = header.attrs.getOrDefault("to", domain);
            id = UUID.randomUUID().toString().substring(0, 8);
            write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " from='" + escape(domain) + "' id='" + id + "' version='1.0'><stream:features>"
                    + (secure ? "" : "<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>")
                    + "<auth xmlns='http://jabber.org/features/iq-auth'/><register xmlns='http://jabber.org/features/iq-register'/>"
                    + "</stream:features>");
        }

        void iq(El iq) throws IOException {
            String type = iq.attrs.getOrDefault("type", ""), sid = escape(iq.attrs.getOrDefault("id", ""));
            El query = iq.kids.isEmpty() ? null : iq.kids.get(0);
            String ns = query == null ? "" : query.attrs.getOrDefault("xmlns", "");
            if (!type.equals("get") && !type.equals("set")) {
                return;
            }
            String result = "<iq type='result' id='" + sid + "'";
            if (ns.equals("jabber:iq:auth") && type.equals("get")) {
                write(result + "><query xmlns='jabber:iq:auth'><username>" + escape(String.valueOf(query.text("username")))
                        + "</username><password/><digest/><resource/></query></iq>");
            } else if (ns.equals("jabber:iq:auth")) {
                String name = query.text("username"), password = store.xmppPassword(name);
                boolean ok = password != null && (password.equals(query.text("password"))
                        || sha1(id + password).equalsIgnoreCase(String.valueOf(query.text("digest"))));
                if (!ok) {
                    error(sid, "401", "auth", "not-authorized");
                    return;
                }
                user = name;
                resource = String.valueOf(query.text("resource"));
                online.put(user, this);
                write(result + "/>");
            } else if (ns.equals("jabber:iq:register") && type.equals("get")) {
                write(result + "><query xmlns='jabber:iq:register'><instructions>Choose a user name and password.</instructions>"
                        + "<username/><password/></query></iq>");
            } else if (ns.equals("jabber:iq:register")) {
                String name = query.text("username"), password = query.text("password");
                if (name == null || password == null || name.isEmpty()) {
                    error(sid, "406", "modify", "not-acceptable");
                } else if (store.registerXmpp(name, password)) {
                    write(result + "/>");
                } else {
                    error(sid, "409", "cancel", "conflict");
                }
            } else if (ns.equals("jabber:iq:roster") && type.equals("get") && user != null) {
                // This stub always answers a roster get with an empty query and stores no
                // contacts, unlike an XMPP server following RFC 6121, which returns the items of
                // the user's saved roster.
                write(result + "><query xmlns='jabber:iq:roster'/></iq>");
            } else {
                error(sid, "503", "cancel", "service-unavailable");
            }
        }

        void error(String sid, String code, String type, String condition) throws IOException {
            write("<iq type='error' id='" + sid + "'><error code='" + code + "' type='" + type + "'><" + condition
                    + " xmlns='" + STANZAS + "'/></error></iq>");
        }

        void presence(El presence) {
            if (user == null) {
                return;
            }
            available = !"unavailable".equals(presence.attrs.get("type"));
            if (available) {
                timer.schedule(() -> deliver(user), 300, TimeUnit.MILLISECONDS);
            }
        }

        void flush() {
            for (String hub : store.takePushes(user)) {
                try {
                    write("<iq type='set' id='push" + UUID.randomUUID().toString().substring(0, 8) + "' from='" + escape(domain)
                            + "' to='" + escape(user + "@" + domain + "/" + resource) + "'><notification xmlns='escppush:iq:notification'><id>"
                            + UUID.randomUUID().toString().replace("-", "") + "</id><apiKey>1234567890</apiKey><title>系统消息</title><message>"
                            + escape(hub) + "</message><uri></uri></notification></iq>");
                } catch (IOException e) {
                    return;
                }
            }
        }

        /** The next top-level item: a stream header, a whole stanza, or null at the stream's end. */
        El read() throws IOException {
            while (true) {
                String t = tag(null);
                if (t.startsWith("/")) {
                    return null;
                }
                if (!t.startsWith("?") && !t.startsWith("!")) {
                    El e = new El(t);
                    if (!e.name.equals("stream:stream") && !t.endsWith("/")) {
                        body(e);
                    }
                    return e;
                }
            }
        }

        private void body(El e) throws IOException {
            for (String t = tag(e.text); !t.startsWith("/"); t = tag(e.text)) {
                if (!t.startsWith("?") && !t.startsWith("!")) {
                    El k = new El(t);
                    e.kids.add(k);
                    if (!t.endsWith("/")) {
                        body(k);
                    }
                }
            }
        }

        /** Reads up to the next tag and returns what stands between its angle brackets. */
        private String tag(StringBuilder text) throws IOException {
            int c;
            while ((c = next()) != '<') {
                if (text != null) {
                    text.append((char) c);
                }
            }
            StringBuilder t = new StringBuilder();
            char quote = 0;
            while ((c = next()) != '>' || quote != 0) {
                if (c == '"' || c == '\'') {
                    quote = quote == 0 ? (char) c : quote == c ? 0 : quote;
                }
                t.append((char) c);
            }
            return t.toString().trim();
        }

        private int next() throws IOException {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            return c;
        }
    }

    private static String sha1(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

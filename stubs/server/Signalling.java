/*
 * Stands in for the app's WebSocket signalling server at ws://203.0.113.2:8080/ws and
 * ws://203.0.113.20:8080/ws: sessions (Self), rooms (Hello, Users, Joined, Left), relay of Offer,
 * Answer, Candidate, Bye and Conference, Status, RoomType and Alive.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

final class Signalling extends WebSocketServer {

    private static final class Peer {
        String id, token, room, ua = "android", mobile = "";
        int rev;
        long joined;
        JsonObject status = new JsonObject();
        WebSocket ws;
    }

    private final Store store;
    private final Map<String, Peer> peers = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, List<Peer>> members = new HashMap<>();
    private final Map<String, Peer> creators = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception failure;
    private int ids;

    Signalling(Store store, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        setReuseAddr(true);
        setDaemon(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int t = path.indexOf("t=");
        Peer p = t < 0 ? null : byToken.get(path.substring(t + 2).split("&")[0]);
        if (p == null) {
            p = new Peer();
            p.id = String.format("%06d", ++ids);
            p.token = UUID.randomUUID().toString();
            peers.put(p.id, p);
            byToken.put(p.token, p);
        }
        p.ws = conn;
        conn.setAttachment(p);
        send(p, p.id, data("Self", "Id", p.id, "Sid", p.id, "Token", p.token, "Version", "1.0"));
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer p = conn.getAttachment();
        if (p != null && p.ws == conn) {
            leave(p);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        Peer p = conn.getAttachment();
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String type = m.get("Type").getAsString();
        JsonObject d = m.get(type) != null && m.get(type).isJsonObject() ? m.getAsJsonObject(type) : new JsonObject();
        switch (type) {
            case "Hello":
                hello(p, str(d, "Id"), d.has("IsCreator") && d.get("IsCreator").getAsBoolean(), str(d, "RoomType"), str(d, "Ua"));
                break;
            case "Offer":
            case "Answer":
            case "Candidate":
            case "Bye":
                Peer to = peers.get(str(d, "To"));
                if (to != null) {
                    send(to, p.id, d);
                }
                break;
            case "Conference":
                for (JsonElement id : d.getAsJsonArray("Conference")) {
                    Peer other = peers.get(id.getAsString());
                    if (other != null && other != p) {
                        send(other, p.id, d);
                    }
                }
                break;
            case "Status":
                JsonObject s = d.getAsJsonObject("Status");
                p.mobile = str(s, "displayName");
                p.status = data(null, "displayName", p.mobile, "buddyPicture", str(s, "buddyPicture"), "message", str(s, "message"));
                p.rev++;
                for (Peer other : members.getOrDefault(p.room, List.of())) {
                    if (other != p) {
                        send(other, p.id, status(p));
                    }
                }
                break;
            case "RoomType":
                String roomType = store.rooms.get(str(d, "Id"));
                JsonObject answer = data(null, "Type", roomType == null ? "-1" : "1".equals(roomType) ? "1" : "0");
                send(p, p.id, data("RoomType", "RoomType", answer));
                break;
            case "Alive":
                send(p, p.id, data("Alive", "Alive", d.has("Alive") ? d.get("Alive") : m.get("Alive")));
                break;
            case "Self":
                send(p, p.id, data("Self", "Id", p.id, "Sid", p.id, "Token", p.token, "Version", "1.0"));
                break;
            default:
                break;
        }
    }

    private void hello(Peer p, String room, boolean creator, String roomType, String ua) {
        if (!room.equals(p.room)) {
            leave(p);
        }
        if (!ua.isEmpty()) {
            p.ua = ua;
        }
        if (creator) {
            store.rooms.put(room, roomType.isEmpty() ? "0" : roomType);
            creators.put(room, p);
        } else if (!store.rooms.containsKey(room)) {
            send(p, p.id, data("Bye", "Bye", data(null, "Reason", "EMPTY")));
            return;
        }
        List<Peer> in = members.computeIfAbsent(room, k -> new ArrayList<>());
        if (!in.contains(p)) {
            for (Peer other : in) {
                send(other, p.id, data("Joined", "Id", p.id, "Ua", p.ua, "Prio", "100"));
            }
            in.add(p);
            p.room = room;
            p.joined = System.currentTimeMillis();
        }
        JsonArray users = new JsonArray();
        for (Peer u : in) {
            users.add(data("Online", "Id", u.id, "Ua", u.ua, "Prio", "100", "Rev", u.rev, "Status", u.status));
        }
        send(p, p.id, data("Users", "Users", users));
    }

    /** Takes the peer out of its room; the room ends when its creator leaves, and the calls between its guests end with it. */
    private void leave(Peer p) {
        List<Peer> in = p.room == null ? null : members.get(p.room);
        if (in == null) {
            return;
        }
        in.remove(p);
        store.addCallTime(p.mobile, (System.currentTimeMillis() - p.joined) / 1000);
        for (Peer other : in) {
            send(other, p.id, data("Left", "Id", p.id));
            noteCall(p, other);
        }
        if (creators.get(p.room) == p) {
            creators.remove(p.room);
            store.rooms.remove(p.room);
            members.remove(p.room);
            for (int i = 0; i < in.size(); i++) {
                for (int j = i + 1; j < in.size(); j++) {
                    noteCall(in.get(i), in.get(j));
                }
            }
            in.forEach(other -> other.room = null);
        } else if (in.isEmpty()) {
            members.remove(p.room);
        }
        p.room = null;
    }

    /** Notes the call between two peers of a room as it ends; it began when the later of them joined. */
    private void noteCall(Peer a, Peer b) {
        store.addCall(a.mobile, b.mobile, Math.max(a.joined, b.joined));
    }

    private JsonObject status(Peer p) {
        return data("Status", "Id", p.id, "Rev", p.rev, "Status", p.status);
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** A frame body {"Type":type, k1:v1, ...}; without a type just the object of the pairs. */
    private static JsonObject data(String type, Object... kv) {
        JsonObject o = new JsonObject();
        if (type != null) {
            o.addProperty("Type", type);
        }
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : Store.GSON.toJsonTree(v));
        }
        return o;
    }

    private static void send(Peer to, String from, JsonObject data) {
        JsonObject envelope = new JsonObject();
        envelope.add("Data", data);
        envelope.addProperty("From", from);
        envelope.addProperty("To", to.id);
        if (to.ws != null && to.ws.isOpen()) {
            to.ws.send(envelope.toString());
        }
    }
}

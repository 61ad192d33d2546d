/*
 * Stands in for the app's HTTP API at http://203.0.113.10/videomeeting/ (also .10:80 and .1): every
 * endpoint the app calls, its static files and uploads, on the shared in-memory Store.
 */
package server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.Store.map;

final class HttpApi implements HttpHandler {

    private static final String SUCCESS = "{\"state\":\"success\"}", FAIL = "{\"state\":\"fail\"}";
    /** FAIL with status 400, for routes whose first-commit callers read a refusal only from the status. */
    private static final Object REFUSED = new Object();
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "png", "image/png",
            "3gp", "audio/3gpp", "mp4", "video/mp4", "downLoad", "application/vnd.android.package-archive");

    private final Store s;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-stub");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    /** One request: query and form fields (decoded once), multipart file parts and the raw body. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        String body = "";

        String p(String k) {
            return p.getOrDefault(k, "");
        }

        boolean has(String k) {
            return p.containsKey(k) || parts.containsKey(k);
        }

        /** A field the app URL-encodes before the form encoding. */
        String dec(String k) {
            return decode(p(k));
        }

        /** The first present field of several names (the app's screens disagree on some names). */
        String any(String... ks) {
            for (String k : ks) {
                if (p.containsKey(k)) {
                    return p(k);
                }
            }
            return "";
        }

        /** A file part, or a base64 field, as bytes; null when empty. */
        byte[] bytes(String k) {
            if (parts.containsKey(k)) {
                return parts.get(k);
            }
            try {
                byte[] b = Base64.getMimeDecoder().decode(p(k).replace(' ', '+'));
                return b.length == 0 ? null : b;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    static {
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    HttpApi(Store store, int port) throws IOException {
        s = store;
        // The server binds only to the loopback address, so only clients on the same machine can
        // reach it, unlike the app's API, which the app reaches over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.createContext("/", this);
        server.setExecutor(pool);
        accounts();
        discovery();
        follows();
        circles();
        discusses();
        lettersAndCalls();
        server.start();
    }

    void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try (x) {
            try {
                serve(x);
            } catch (RuntimeException e) {
                e.printStackTrace();
                x.sendResponseHeaders(500, -1);
            }
        }
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath();
        String name = path.startsWith("/videomeeting/") ? path.substring(14).replaceAll("/+$", "") : null;
        byte[] file = name == null ? null : "version/downLoad".equals(name) ? s.apk() : s.files.get(name);
        if (file != null) {
            reply(x, 200, TYPES.getOrDefault(name.substring(name.lastIndexOf(name.contains(".") ? '.' : '/') + 1),
                    "application/octet-stream"), file);
            return;
        }
        Function<Req, Object> route = name == null ? null : routes.get(name);
        if (route == null) {
            x.sendResponseHeaders(404, -1);
            return;
        }
        Req q = new Req();
        form(x.getRequestURI().getRawQuery(), q.p);
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), q);
        } else {
            q.body = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json")) {
                JsonParser.parseString(q.body).getAsJsonObject().entrySet().forEach(e -> q.p.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                form(q.body, q.p);
            }
        }
        String json;
        Object r;
        synchronized (s) {
            r = route.apply(q);
            json = r == REFUSED ? FAIL : r instanceof String ? (String) r : Store.GSON.toJson(r);
        }
        reply(x, r == REFUSED ? 400 : 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses a query or form body leniently: values may carry unencoded URLs. */
    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                q.parts.put(name.group(1), bytes);
            } else {
                q.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void r(Function<Req, Object> f, String... paths) {
        for (String p : paths) {
            routes.put(p, f);
        }
    }

    private static Map<String, Object> state(String state) {
        return map("state", state);
    }

    // ---- users and their views ----

    private Map<String, String> u(String mobile) {
        return s.users.get(mobile);
    }

    private String nick(String mobile) {
        Map<String, String> u = u(mobile);
        return u == null ? "" : u.get("nickName");
    }

    private String photo(String mobile) {
        Map<String, String> u = u(mobile);
        return u == null ? "" : u.get("headphoto");
    }

    private String file(Req q, String k, String ext) {
        byte[] b = q.bytes(k);
        return b == null ? "" : s.save(b, ext);
    }

    /** Sets the listed fields that the request carries; double-encoded ones are decoded again. */
    private static void set(Map<String, String> u, Req q, boolean encoded, String... keys) {
        for (String k : keys) {
            if (q.p.containsKey(k)) {
                u.put(k, encoded ? q.dec(k) : q.p(k));
            }
        }
    }

    private static double num(String v, double dflt) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return dflt;
        }
    }

    private static int num(String v, int dflt) {
        return (int) num(v, (double) dflt);
    }

    private void locate(String mobile, String lat, String lng) {
        Map<String, String> u = u(mobile);
        if (u != null && !Double.isNaN(num(lat, Double.NaN)) && !Double.isNaN(num(lng, Double.NaN))) {
            u.put("lat", lat);
            u.put("lng", lng);
        }
    }

    private String distance(String viewer, Object lat, Object lng) {
        double la1 = Math.toRadians(num(s.lat(viewer), Store.LAT)), lo1 = Math.toRadians(num(s.lng(viewer), Store.LNG));
        double la2 = Math.toRadians(num((String) lat, Store.LAT)), lo2 = Math.toRadians(num((String) lng, Store.LNG));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
        return String.format(java.util.Locale.ROOT, "%.2f", 12742 * Math.asin(Math.sqrt(h)));
    }

    /** 0: active within an hour, 1: a day, 2: a week, 3: longer. */
    private static int liveness(Map<String, String> u) {
        long minutes = (System.currentTimeMillis() - Store.time(u.get("loginTime"))) / 60000;
        return minutes < 60 ? 0 : minutes < 1440 ? 1 : minutes < 10080 ? 2 : 3;
    }

    private static String interval(Map<String, String> u) {
        long minutes = (System.currentTimeMillis() - Store.time(u.get("loginTime"))) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    private static String constellation(String birthday) {
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "";
        }
        int month = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8));
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[(day < starts[month - 1] ? month - 1 : month) % 12];
    }

    private boolean mutual(String a, String b) {
        return s.follows.contains(a + ">" + b) && s.follows.contains(b + ">" + a) || s.friends.contains(pair(a, b));
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** "3" mutual or friends, "1" I follow, "4" follows me, "0" none. */
    private String attention(String me, String other) {
        return mutual(me, other) ? "3" : s.follows.contains(me + ">" + other) ? "1" : s.follows.contains(other + ">" + me) ? "4" : "0";
    }

    private long count(Predicate<String> edge) {
        return s.follows.stream().filter(edge).count();
    }

    /** Every field that any of the app's user beans and parsers read. */
    private Map<String, Object> view(Map<String, String> u, String viewer) {
        String m = u.get("mobile"), nick = u.get("nickName"), photo = u.get("headphoto"), intro = u.get("intro");
        String birthday = u.get("birthday");
        int age = birthday.matches("\\d{4}-.*") ? java.time.Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4)) : 0;
        int praised = (int) (s.discusses.stream().filter(d -> m.equals(d.get("mobile")))
                .mapToLong(d -> ((List<?>) d.get("praises")).size()).sum()
                + s.circles.stream().filter(c -> m.equals(c.get("jid"))).mapToLong(c -> ((List<?>) c.get("praises")).size()).sum());
        String dynamic = s.circles.stream().filter(c -> m.equals(c.get("jid")) && !"".equals(c.get("pictures")))
                .map(c -> c.get("pictures") + ",").collect(Collectors.joining());
        return map("userId", m, "id", m, "mobile", m, "nickName", nick, "nickname", nick, "headphoto", photo, "photo", photo,
                "photourl", photo, "signature", intro, "intro", intro, "selfDeprecation", intro, "age", Integer.toString(age),
                "sex", u.get("sex"), "birthday", birthday, "constellation", constellation(birthday), "loginTime", u.get("loginTime"),
                "loginInterval", interval(u), "city", u.get("city"), "distance", distance(viewer, u.get("lat"), u.get("lng")),
                "liveness", liveness(u), "commentNum", (int) s.discusses.stream().flatMap(d -> replies(d).stream())
                        .filter(r -> m.equals(r.get("mobile"))).count(),
                "disNum", (int) s.discusses.stream().filter(d -> m.equals(d.get("mobile"))).count(),
                "attNum", (int) count(e -> e.startsWith(m + ">")), "beAttNum", (int) count(e -> e.endsWith(">" + m)),
                "videoPath", u.get("videoPath"), "createTime", u.get("createTime"), "updateTime", u.get("updateTime"),
                "myLat", num(u.get("lat"), Store.LAT), "myLng", num(u.get("lng"), Store.LNG), "tagName", u.get("tagName"),
                "tagIds", u.get("tagIds").isEmpty() ? "0" : u.get("tagIds"), "mpId", m, "diviceId", u.get("device"),
                "qrCode", u.get("qrCode"), "backImg", u.get("backImg"), "dynamic", dynamic, "colorValue", praised,
                "screaming", Integer.parseInt(u.get("screaming")), "videoTimeLength", Integer.parseInt(u.get("callSeconds")) / 60,
                "sexOrientation", u.get("sexOrientation"), "profession", u.get("profession"), "enjoy", u.get("enjoy"),
                "notEnjoy", u.get("notEnjoy"), "ifFocus", s.follows.contains(viewer + ">" + m) ? "1" : "0",
                "attentionStatus", attention(viewer, m), "remarkName", s.remarks.getOrDefault(viewer + ">" + m, ""));
    }

    private List<Map<String, Object>> views(Stream<Map<String, String>> users, String viewer, int from, int size) {
        return users.skip(Math.max(0, from)).limit(Math.max(0, size)).map(u -> view(u, viewer)).collect(Collectors.toList());
    }

    private Stream<Map<String, String>> profiles() {
        return s.users.values().stream().filter(u -> !u.get("nickName").isEmpty());
    }

    private void login(Map<String, String> u, String token) {
        u.put("token", token);
        u.put("loginTime", Store.now());
    }

    /** Keeps the known tag ids (1-12), at most three, and their names. */
    private static void tags(Map<String, String> u, List<String> ids) {
        List<String> kept = ids.stream().map(String::trim).filter(i -> i.matches("\\d+") && num(i, 0) >= 1 && num(i, 0) <= 12)
                .distinct().limit(3).collect(Collectors.toList());
        u.put("tagIds", String.join(",", kept));
        u.put("tagName", kept.stream().map(i -> Store.TAGS[num(i, 0) - 1]).collect(Collectors.joining(",")));
    }

    // ---- endpoints ----

    private void accounts() {
        r(q -> {
            String m = q.p("mobile");
            if (!MOBILE.matcher(m).matches()) {
                return FAIL;
            }
            s.codes.values().remove(m);
            String code;
            do {
                code = String.format("%06d", s.random.nextInt(1000000));
            } while (s.codes.containsKey(code));
            s.codes.put(code, m);
            System.out.println("[server] verification code for " + m + ": " + code);
            return SUCCESS;
        }, "userManager/getCode");
        r(q -> {
            String m = q.p("mobile"), pw = q.p("password");
            Map<String, String> u = u(m);
            if (!q.has("code")) {
                if (!MOBILE.matcher(m).matches()) {
                    return "{\"1\":\"请输入正确的手机号码!\"}";
                }
                if (u != null && !u.get("password").equals(pw)) {
                    return "{\"state\":\"密码输入错误!\"}";
                }
                if (u == null) {
                    u = s.newUser(m, pw);
                    u.put("nickName", q.p("nickname"));
                }
                login(u, q.p("token"));
                return map("state", "success", "data", map("photo", u.get("headphoto")));
            }
            if (!MOBILE.matcher(m).matches()) {
                return FAIL;
            }
            if (u != null) {
                return state("exist");
            }
            if (!m.equals(s.codes.get(q.p("code")))) {
                return state("errcode");
            }
            s.codes.remove(q.p("code"));
            login(s.newUser(m, pw), q.p("token"));
            return SUCCESS;
        }, "userManager/userRegist");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null) {
                return state("noExist");
            }
            if (!u.get("password").equals(q.p("password"))) {
                return state("pswerr");
            }
            login(u, q.p("token"));
            return u.get("nickName").isEmpty() ? state("noInformation") : map("state", "success", "user", view(u, u.get("mobile")));
        }, "userManager/userLogin");
        r(q -> {
            String m = s.codes.remove(q.p("code"));
            if (m == null || u(m) == null || q.p("password").isEmpty()) {
                return REFUSED;
            }
            u(m).put("password", q.p("password"));
            return SUCCESS;
        }, "userManager/resetPassword");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null) {
                return FAIL;
            }
            set(u, q, true, "nickName", "city", "intro");
            set(u, q, false, "sex", "birthday");
            String photo = file(q, "headphoto", "jpg");
            if (!photo.isEmpty()) {
                u.put("headphoto", photo);
            }
            if (q.has("tagName")) {
                tags(u, List.of(q.dec("tagName").split(",")).stream()
                        .map(n -> Integer.toString(List.of(Store.TAGS).indexOf(n.trim()) + 1)).collect(Collectors.toList()));
            }
            if (u.get("qrCode").isEmpty()) {
                u.put("qrCode", s.save(Store.qr(u.get("mobile")), "png"));
            }
            u.put("updateTime", Store.now());
            return map("state", "success", "qrCode", u.get("qrCode"), "headPic", u.get("headphoto"));
        }, "userManager/addUserInfo");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            String me = q.p("myMobile");
            return u == null ? FAIL : map("state", "success", "attentionStatus", attention(me, u.get("mobile")),
                    "remarkName", s.remarks.getOrDefault(me + ">" + u.get("mobile"), ""), "user", view(u, me));
        }, "userManager/findUser");
        field("userManager/updateVideo", "video", "videoPath", "mp4");
        field("userManager/updateUserPhotoByMobileAndroid", "file", "headphoto", "jpg");
        field("userRegistController/setBackImg", "picture", "backImg", "jpg");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u != null) {
                u.put("token", "");
            }
            return u == null ? FAIL : SUCCESS;
        }, "userManager/userRegistOut");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null || q.p("mpid").isEmpty()) {
                return FAIL;
            }
            u.put("mpid", q.p("mpid"));
            return SUCCESS;
        }, "userManager/setMPID");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            return u != null && !q.p("token").isEmpty() && q.p("token").equals(u.get("token")) ? "{\"state\":\"yes\"}" : "{\"state\":\"no\"}";
        }, "userManager/ifLogining", "userRegistController/ifLogining");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null && MOBILE.matcher(q.p("mobile")).matches()) {
                u = s.newUser(q.p("mobile"), q.p("password"));
            }
            if (u == null || !u.get("password").equals(q.p("password"))) {
                return FAIL;
            }
            login(u, q.p("token"));
            if (!q.p("nickname").isEmpty()) {
                u.put("nickName", q.p("nickname"));
            }
            return SUCCESS;
        }, "userRegistController/updateEscpPushInfo");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null || !u.get("password").equals(q.p("password"))) {
                return FAIL;
            }
            login(u, q.p("token"));
            return SUCCESS;
        }, "push/updateToken");
    }

    /** An upload (base64 field or multipart part) that replaces one stored URL of the user. */
    private void field(String path, String param, String key, String ext) {
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            String url = file(q, param, ext);
            if (u == null || url.isEmpty()) {
                return FAIL;
            }
            u.put(key, url);
            return map("state", "success", "url", url);
        }, path);
    }

    private void discovery() {
        r(q -> list(q, Comparator.comparingDouble(u -> num(distance(q.p("mobile"), u.get("lat"), u.get("lng")), 0.0))),
                "userManager/userList");
        r(q -> list(q, Comparator.comparingLong(u -> -count(e -> e.endsWith(">" + u.get("mobile"))))), "userManager/recommend");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            return u == null ? FAIL : map("state", "success", "data", view(u, q.p("myMobile")),
                    "user", map("nickname", u.get("nickName"), "photourl", u.get("headphoto")));
        }, "DiscoverfocusController/getUserDetailInfoByMobile");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null) {
                return FAIL;
            }
            set(u, q, false, "nickName", "sex", "city", "sexOrientation", "profession", "enjoy", "notEnjoy");
            if (q.has("selfDeprecation")) {
                u.put("intro", q.p("selfDeprecation"));
            }
            return SUCCESS;
        }, "DiscoverfocusController/updateUserDisInfo");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            List<String> used = u == null ? List.of() : List.of(u.get("tagIds").split(","));
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 1; i <= Store.TAGS.length; i++) {
                out.add(map("id", Integer.toString(i), "tagName", Store.TAGS[i - 1], "used", used.contains(Integer.toString(i)) ? "1" : "0"));
            }
            return out;
        }, "DiscoverfocusController/getTagsList");
        r(q -> {
            Map<String, String> u = u(q.p("mobile"));
            if (u == null) {
                return FAIL;
            }
            tags(u, List.of(q.p("tagString").split(",")));
            return SUCCESS;
        }, "DiscoverfocusController/setTagsList");
        r(q -> map("state", "success", "lableList", Stream.of(Store.TAGS).map(t -> map("name", t)).collect(Collectors.toList())),
                "lables/findLable");
        r(q -> views(profiles().filter(u -> List.of(u.get("tagIds").split(",")).contains(q.p("tagId"))), q.p("mobile"),
                num(q.p("step"), 0) * num(q.p("size"), 20), num(q.p("size"), 20)),
                "DiscoverfocusController/getFocusInfoByTagId", "DiscoverfocusController/getFocusInfoByTagIdFlash");
        r(q -> {
            String key = q.any("keyword", "nickName", "nickname");
            int size = num(q.any("pageSize", "size"), 40);
            return views(profiles().filter(u -> !key.isEmpty() && u.get("nickName").contains(key)), q.p("mobile"),
                    num(q.any("page", "step"), 0) * size, size);
        }, "DiscoverfocusController/getFocusInfoByNickname");
        r(q -> SUCCESS, "");
    }

    private Object list(Req q, Comparator<Map<String, String>> order) {
        String me = q.p("mobile"), city = q.p("city"), sex = q.p("sex"), live = q.p("liveness");
        locate(me, q.p("Lat"), q.p("Lng"));
        int size = num(q.p("size"), 32);
        return views(profiles().filter(u -> !u.get("mobile").equals(me))
                .filter(u -> city.isEmpty() || "0".equals(city) || !u.get("city").isEmpty() && (u.get("city").contains(city) || city.contains(u.get("city"))))
                .filter(u -> !sex.matches("[01]") || sex.equals(u.get("sex")))
                .filter(u -> !live.matches("[012]") || liveness(u) <= num(live, 3))
                .sorted(order), me, num(q.p("step"), 0) * size, size);
    }

    private void follows() {
        r(q -> follow(q.p("attention"), q.p("beAttention")) ? SUCCESS : FAIL, "discover/addAttention");
        r(q -> follow(q.p("attention"), q.p("beAttention")) ? map("state", "success", "ERRORCODE", 0) : map("state", "fail", "ERRORCODE", 1),
                "DiscoverfocusController/addAndupdateFocusInfo");
        r(q -> {
            String me = q.p("attention"), status = q.p("attentionStatus");
            Predicate<String> which = "1".equals(status) ? m -> s.follows.contains(me + ">" + m)
                    : "4".equals(status) ? m -> s.follows.contains(m + ">" + me) : m -> "3".equals(status) && mutual(me, m);
            return map("state", "success", "userLists", views(s.users.values().stream()
                    .filter(u -> !u.get("mobile").equals(me) && which.test(u.get("mobile"))), me, 0, Integer.MAX_VALUE));
        }, "discover/findAttention");
        r(q -> {
            s.remarks.put(q.p("mobile") + ">" + q.p("beMobile"), q.dec("remarkName"));
            return SUCCESS;
        }, "discover/updateRemarkName");
        r(q -> s.follows.remove(q.p("attention") + ">" + q.p("beAttention")) ? SUCCESS : FAIL, "DiscoverfocusController/deleteFocusInfo");
        r(q -> state(Boolean.toString(mutual(q.p("attention"), q.p("attentionif")))), "DiscoverfocusController/getIfEachFocusInfo");
        r(q -> {
            Map<String, String> giver = u(q.any("myMobile", "LXDH")), target = u(q.any("mobile", "DXDH"));
            if (giver == null || target == null) {
                return map("state", "fail", "ERRORCODE", 1);
            }
            String today = Store.now().substring(0, 10);
            if (!today.equals(giver.get("screamDay"))) {
                giver.put("screamDay", today);
                giver.put("screamsLeft", "3");
            }
            if ("0".equals(giver.get("screamsLeft"))) {
                return map("state", "您没有多余的尖叫可送!", "ERRORCODE", 1);
            }
            giver.put("screamsLeft", Integer.toString(Integer.parseInt(giver.get("screamsLeft")) - 1));
            target.put("screaming", Integer.toString(Integer.parseInt(target.get("screaming")) + 1));
            return map("state", "success", "ERRORCODE", 0);
        }, "DiscoverfocusController/sendScreaming");
        r(q -> {
            String key = pair(q.p("mobileA"), q.p("mobileB"));
            if ("1".equals(q.p("ifAgree"))) {
                s.friends.add(key);
            } else {
                s.friends.remove(key);
            }
            return SUCCESS;
        }, "MongofriendsController/updateFriendRel");
        r(q -> {
            s.notify("rejectInvite", q.p("mobile"), q.p("roomName"), "", nickOrMobile(q.p("mobile")) + "拒绝了你的邀请");
            return SUCCESS;
        }, "MongofriendsController/rejectInvite");
        r(q -> {
            s.notify("rejectInbusy", q.p("mobile"), q.p("roomName"), "", "对方忙碌");
            return SUCCESS;
        }, "MongofriendsController/rejectInbusy");
    }

    private String nickOrMobile(String mobile) {
        return nick(mobile).isEmpty() ? mobile : nick(mobile);
    }

    private boolean follow(String a, String b) {
        if (u(a) == null || u(b) == null || a.equals(b)) {
            return false;
        }
        if (s.follows.add(a + ">" + b)) {
            s.notify("attention", a, b, "", nickOrMobile(a) + "关注了你");
        }
        return true;
    }

    // ---- circle (ImCircleController) ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    private Map<String, Object> circle(String uuid) {
        return s.circles.stream().filter(c -> c.get("uuid").equals(uuid)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> circleView(Map<String, Object> c, String viewer) {
        String uuid = (String) c.get("uuid"), jid = (String) c.get("jid");
        List<String> praises = (List<String>) c.get("praises");
        return map("uuid", uuid, "jid", jid, "nickname", nick(jid), "name", nick(jid), "time", c.get("time"),
                "content", c.get("content"), "pictures", c.get("pictures"), "lng", c.get("lng"), "lat", c.get("lat"),
                "distance", distance(viewer, c.get("lat"), c.get("lng")), "headPhoto", photo(jid),
                "praiseNum", Integer.toString(praises.size()),
                "praiseList", praises.stream().map(p -> map("uuid", uuid, "jid", p, "name", nick(p), "nickName", nick(p), "nickname", nick(p)))
                        .collect(Collectors.toList()),
                "replyList", items(c, "replies").stream().map(r -> map("uuid", uuid, "replyId", r.get("replyId"), "jid", r.get("jid"),
                        "content", r.get("content"), "time", r.get("time"), "name", nick((String) r.get("jid")),
                        "headPhoto", photo((String) r.get("jid")), "commentReplyList", items(r, "comments").stream()
                                .map(k -> map("commentMobile", k.get("jid"), "commentNickname", nick((String) k.get("jid")),
                                        "replyMobile", r.get("jid"), "replyNickname", nick((String) r.get("jid")),
                                        "headPhoto", photo((String) k.get("jid")), "content", k.get("content")))
                                .collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    private List<Map<String, Object>> circles(Predicate<Map<String, Object>> which, String viewer, int from, int size) {
        return s.circles.stream().filter(which).skip(from).limit(size).map(c -> circleView(c, viewer)).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private void circles() {
        r(q -> {
            locate(q.p("jid"), q.p("myLad"), q.p("myLng"));
            return circles(c -> c.get("jid").equals(q.p("jid")), q.p("jid"), 0, num(q.p("step"), 20));
        }, "ImCircleController/getMyNew", "ImCircleController/getMyNewFlash");
        r(q -> {
            int step = num(q.p("step"), 20);
            List<Map<String, Object>> page = circles(c -> c.get("jid").equals(q.p("jid")), q.p("jid"),
                    (num(q.p("base"), 2) - 1) * step, step);
            return page.isEmpty() ? "{\"state\":\"over\"}" : page;
        }, "ImCircleController/getMyOld");
        r(q -> map("state", "success", "resultInfoJson", circles(c -> s.follows.contains(q.p("mobile") + ">" + c.get("jid")),
                q.p("mobile"), 0, Integer.MAX_VALUE)), "DiscoverfocusController/getFocusUpdateInfo");
        r(q -> {
            Map<String, Object> c = s.circles.stream().filter(x -> !q.p("picture").isEmpty() && x.get("pictures").equals(q.p("picture")))
                    .findFirst().orElse(null);
            return c == null ? FAIL : circleView(c, q.p("mobile"));
        }, "ImCircleController/getCircleByPicture");
        r(q -> {
            Set<String> uuids = new HashSet<>(List.of(q.body.trim().replace("\"", "").split("\\s*,\\s*")));
            return s.circles.removeIf(c -> uuids.contains(c.get("uuid"))) ? SUCCESS : FAIL;
        }, "ImCircleController/deleteImCircleByUuid");
        r(q -> u(q.p("jid")) == null ? FAIL : map("state", "success", "uuid", s.addCircle(q.p("jid"), q.p("content"), q.bytes("picture"))),
                "ImCircleController/addImCircle");
        r(q -> {
            Map<String, Object> c = circle(q.p("uuid"));
            if (c == null || u(q.p("jid")) == null || q.p("content").isEmpty()) {
                return FAIL;
            }
            Map<String, Object> r = items(c, "replies").stream().filter(x -> x.get("replyId").equals(q.p("replyId"))).findFirst().orElse(null);
            if (r == null && !q.p("replyId").isEmpty()) {
                return FAIL;
            }
            Map<String, Object> item = map("replyId", s.id(), "jid", q.p("jid"), "content", q.p("content"), "time", Store.now(),
                    "comments", new ArrayList<Map<String, Object>>());
            items(r == null ? c : r, r == null ? "replies" : "comments").add(item);
            return map("state", "success", "replyId", item.get("replyId"));
        }, "ImCircleController/addReply");
        r(q -> {
            Map<String, Object> c = circle(q.p("uuid"));
            if (c == null || u(q.p("jid")) == null) {
                return FAIL;
            }
            List<String> praises = (List<String>) c.get("praises");
            return praises.remove(q.p("jid")) ? state("canclePraise") : state(praises.add(q.p("jid")) ? "addPraise" : "");
        }, "ImCircleController/addPraise");
    }

    // ---- discussions (discuss) ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> replies(Map<String, Object> d) {
        return (List<Map<String, String>>) d.get("replies");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> praises(Map<String, Object> d) {
        return (List<Map<String, String>>) d.get("praises");
    }

    private Map<String, Object> discuss(String id) {
        return s.discusses.stream().filter(d -> d.get("discussId").equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> discussView(Map<String, Object> d, String viewer) {
        String id = (String) d.get("discussId"), author = (String) d.get("mobile");
        Map<String, String> mine = praises(d).stream().filter(p -> p.get("mobile").equals(viewer)).findFirst().orElse(null);
        return map("attentionStatus", s.follows.contains(viewer + ">" + author) ? "1" : "0", "content", d.get("content"),
                "createTime", d.get("createTime"), "discussId", id, "distance", distance(viewer, d.get("lat"), d.get("lng")),
                "headphoto", photo(author), "isCollection", s.memory.getOrDefault(viewer, Map.of()).containsKey(id) ? "1" : "0",
                "isPraised", mine == null ? "0" : "1", "lat", d.get("lat"), "lng", d.get("lng"), "mobile", author,
                "nickName", nick(author), "picBigStr", d.get("picBigStr"), "picSmallStr", d.get("picSmallStr"),
                "praiseId", mine == null ? "" : mine.get("id"), "title", d.get("title"), "updateTime", d.get("createTime"),
                "remarkName", s.remarks.getOrDefault(viewer + ">" + author, ""),
                "praiseList", praises(d).stream().map(p -> map("id", p.get("id"), "headphoto", photo(p.get("mobile")),
                        "mobile", p.get("mobile"), "nickName", nick(p.get("mobile")), "discussId", id, "createTime", p.get("createTime")))
                        .collect(Collectors.toList()),
                "replyList", replies(d).stream().map(r -> map("id", r.get("id"), "discussId", id, "nickName", nick(r.get("mobile")),
                        "mobile", r.get("mobile"), "beMobile", r.get("beMobile"), "beReplyNickName", nick(r.get("beMobile")),
                        "replyContent", r.get("replyContent"), "replyObject", r.get("replyObject"), "replyPic", r.get("replyPic"),
                        "createTime", r.get("createTime"))).collect(Collectors.toList()));
    }

    private void remember(String mobile, String discussId) {
        s.memory.computeIfAbsent(mobile, k -> new java.util.LinkedHashMap<>()).remove(discussId);
        s.memory.get(mobile).put(discussId, Store.now());
    }

    private void discusses() {
        r(q -> {
            int size = num(q.p("size"), 10);
            return s.discusses.stream().filter(d -> q.p("beMobile").isEmpty() || d.get("mobile").equals(q.p("beMobile")))
                    .filter(d -> q.p("discussId").isEmpty() || d.get("discussId").equals(q.p("discussId")))
                    .skip((long) num(q.p("step"), 0) * size).limit(size).map(d -> discussView(d, q.p("mobile"))).collect(Collectors.toList());
        }, "discuss/findDiscuss");
        r(q -> u(q.p("mobile")) == null ? FAIL : map("state", "success", "discussId",
                s.addDiscuss(q.p("mobile"), q.p("title"), q.p("content"), java.util.stream.IntStream.range(0, 9)
                        .mapToObj(i -> q.bytes(i == 0 ? "picture" : "picture" + i)).toArray(byte[][]::new))), "discuss/addDiscuss");
        r(q -> {
            Map<String, Object> d = discuss(q.p("discussId"));
            String me = q.p("mobile"), author = d == null ? "" : (String) d.get("mobile");
            if (d == null || u(me) == null) {
                return FAIL;
            }
            boolean had = praises(d).removeIf(p -> p.get("mobile").equals(me));
            if ("0".equals(q.p("isPraised"))) {
                return state("canclePraise");
            }
            praises(d).add(map("id", s.id(), "mobile", me, "createTime", Store.now()));
            if (!had && !me.equals(author)) {
                s.notify("praise", me, author, q.p("discussId"), nickOrMobile(me) + "赞了你的动态");
            }
            return state("addPraise");
        }, "discuss/addPraise");
        r(q -> {
            Map<String, Object> d = discuss(q.p("discussId"));
            String me = q.p("mobile"), author = d == null ? "" : (String) d.get("mobile"), to = q.p("beMobile");
            if (d == null || u(me) == null || q.p("replyContent").isEmpty()) {
                return FAIL;
            }
            replies(d).add(map("id", s.id(), "mobile", me, "beMobile", to.isEmpty() ? author : to, "replyContent", q.p("replyContent"),
                    "replyObject", q.p("replyObject").isEmpty() ? "0" : q.p("replyObject"), "replyPic", file(q, "replyPic", "jpg"),
                    "createTime", Store.now()));
            for (String r : new HashSet<>(List.of(author, to.isEmpty() ? author : to))) {
                if (!r.equals(me)) {
                    s.notify("reply", me, r, q.p("discussId"), nickOrMobile(me) + "回复了你: " + q.p("replyContent"));
                }
            }
            return SUCCESS;
        }, "discuss/addReply");
        r(q -> {
            int size = num(q.p("size"), 10);
            List<Map<String, String>> out = new ArrayList<>();
            new ArrayList<>(s.memory.getOrDefault(q.p("mobile"), Map.of()).entrySet()).forEach(e -> {
                Map<String, Object> d = discuss(e.getKey());
                if (d != null) {
                    out.add(0, map("discussId", e.getKey(), "id", e.getKey(), "imgUrl", ((String) d.get("picSmallStr")).split(",")[0], "mobile", d.get("mobile"),
                            "nickName", nick((String) d.get("mobile")), "sendTime", e.getValue()));
                }
            });
            return out.stream().skip((long) num(q.p("step"), 0) * size).limit(size).collect(Collectors.toList());
        }, "discuss/findMemory");
        r(q -> s.memory.getOrDefault(q.p("mobile"), new HashMap<>()).remove(q.p("discussId")) != null ? SUCCESS : FAIL,
                "discuss/deleteMemory");
        r(q -> {
            if (u(q.p("mobile")) == null || discuss(q.p("discussId")) == null) {
                return FAIL;
            }
            remember(q.p("mobile"), q.p("discussId"));
            return SUCCESS;
        }, "discuss/addMemory");
    }

    // ---- whispers, group calls, activities, feedback, version ----

    private Map<String, String> whisper(Map<String, String> l, String random) {
        Map<String, String> from = s.users.getOrDefault(l.get("mobile"), Map.of());
        return map("id", l.get("id"), "headPhoto", from.getOrDefault("headphoto", ""), "mobile", l.get("mobile"),
                "sex", from.getOrDefault("sex", "1"), "city", from.getOrDefault("city", ""), "shareText", l.get("shareText"),
                "shareVoice", l.get("shareVoice"), "shareImage", "", "random", random, "createTime", l.get("createTime"));
    }

    private void lettersAndCalls() {
        r(q -> {
            if (q.p("shareText").isEmpty() && q.bytes("shareVoice") == null) {
                return REFUSED;
            }
            s.letters.add(map("id", s.id(), "mobile", q.p("mobile"), "to", q.p("toMobile"), "picker", "",
                    "shareText", q.dec("shareText"), "shareVoice", file(q, "shareVoice", "3gp"), "createTime", Store.now()));
            return SUCCESS;
        }, "secretWord/writeLetter", "secretWord/replyLetter");
        r(q -> {
            String me = q.p("mobile");
            List<Map<String, String>> pool = s.letters.stream()
                    .filter(l -> l.get("to").isEmpty() && l.get("picker").isEmpty() && !l.get("mobile").equals(me)).collect(Collectors.toList());
            if (pool.isEmpty()) {
                return state("empty");
            }
            Map<String, String> l = pool.get(s.random.nextInt(pool.size()));
            l.put("picker", me);
            return whisper(l, "1");
        }, "secretWord/getLetter");
        r(q -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> l : s.letters) {
                if (l.get("to").equals(q.p("mobile")) || l.get("picker").equals(q.p("mobile"))) {
                    out.add(0, whisper(l, l.get("to").isEmpty() ? "1" : "0"));
                }
            }
            return out;
        }, "secretWord/myLetters");
        r(q -> invite(q, "0"), "push/pushInviteGroupChat");
        r(q -> invite(q, "1"), "push/addGroupChatInfo");
        r(q -> {
            s.rooms.remove(q.any("ROOMNAME", "MOBILE"));
            return map("ERRORCODE", 0);
        }, "appointmentMongoController/destroyRoom");
        r(q -> s.hub.getOrDefault(q.p("mobile"), List.of()), "push/messageList");
        r(q -> s.calls.stream().filter(c -> c.get("a").equals(q.p("mobile")) || c.get("b").equals(q.p("mobile"))).map(c -> {
            String other = c.get(c.get("a").equals(q.p("mobile")) ? "b" : "a");
            long sec = Long.parseLong(c.get("seconds"));
            return map("MPID", other, "nickname", nick(other), "videophoto", photo(other), "date", c.get("date"),
                    "time", String.format("%02d:%02d", sec / 60, sec % 60));
        }).collect(Collectors.toList()), "callRecord/findCallRecord");
        r(q -> s.systemMessages, "systemMessage/findSystemMessage");
        r(q -> {
            Map<String, String> a = s.activities.get(q.p("id"));
            return a == null ? state("0") : map("state", "1", "restTime",
                    Long.toString(Math.max(0, Store.time(a.get("startTime")) - System.currentTimeMillis())), "resultInfo", a);
        }, "appointmentMongoController/returnActivity");
        r(q -> {
            Map<String, String> a = s.activities.get(q.p("id"));
            String key = q.p("mobile") + "|" + q.p("id"), prize;
            if (a == null || u(q.p("mobile")) == null) {
                prize = "error";
            } else if (Store.time(a.get("endTime")) < System.currentTimeMillis()) {
                prize = "activityOver";
            } else if (s.awards.containsKey(key)) {
                prize = "exist";
            } else {
                List<String> left = s.prizes.getOrDefault(q.p("id"), new ArrayList<>());
                prize = left.isEmpty() ? "no" : left.remove(0);
                s.awards.put(key, prize);
            }
            String img = "award_" + s.awards.getOrDefault(key, "no") + ".png";
            return map("isAward", prize, "img", img);
        }, "appointmentMongoController/getAward");
        r(q -> s.rooms.entrySet().stream().filter(e -> !"1".equals(e.getValue()) && !e.getKey().equals(q.p("mobile")))
                .map(e -> map("roomName", e.getKey())).collect(Collectors.toList()), "appointmentMongoController/groupChat");
        r(q -> {
            s.feedback.add(map("report", q.p("report"), "beReport", q.p("beReport"), "content", q.p("content"), "time", Store.now()));
            return SUCCESS;
        }, "feedBack/addReport");
        r(q -> {
            s.feedback.add(map("mobile", q.p("mobile"), "content", q.p("feedBackInfo"), "time", Store.now()));
            return SUCCESS;
        }, "feedBack/saveFeedBack");
        r(q -> map("appVer", s.appVer, "url", s.base + "version/downLoad", "appDesc", "多视 " + s.appVer),
                "version/returnVerSionInfo");
    }

    /** Opens the inviter's room (named after its mobile) and pushes the invitation to every member. */
    private Object invite(Req q, String roomType) {
        String room = q.p("MOBILE");
        if (room.isEmpty()) {
            return map("ERRORCODE", 1);
        }
        if ("1".equals(roomType)) {
            s.rooms.put(room, roomType);
        } else {
            s.rooms.putIfAbsent(room, roomType);
        }
        for (String member : q.p("GroupChatMembers").split(",")) {
            if (!member.isBlank() && !member.trim().equals(room)) {
                s.notify("inviteGroupChat", room, member.trim(), "", q.p("GroupChatName"));
            }
        }
        return map("ERRORCODE", 0, "ROOMNAME", room);
    }
}

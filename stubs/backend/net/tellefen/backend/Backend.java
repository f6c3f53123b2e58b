// The stand-in for the app's HTTP backend, written from the client code alone. It keeps users,
// follows, blocks, reports, albums, messages, SMS codes, orders, logs and uploaded files in memory;
// config, version, greetings and seed users come from stubs/backend/backend-data.json.
package net.tellefen.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Backend implements Net.Handler {
    static final String MEDIA = "http://media.example/files/";
    private static final Set<String> LOCKED = Set.of("user_name", "token", "password", "beans", "is_vip", "is_monthly",
            "match_maker_service", "create_time", "from_chanel_id", "mobile", "index", "extra", "album_list_count");
    private static final Set<String> PRIVATE = Set.of("password", "token", "mobile", "email", "identity_card", "jpush_reg_id");
    private static final Set<String> OPEN = Set.of("/user/register", "/user/login", "/user/find_password", "/pay/send_sms");
    private static final Set<String> PATHS = Set.of("/setting/config", "/setting/update", "/user/get_recommend_users", "/user/fate", "/user/near",
            "/user/get5next", "/user/search", "/user/get5pk", "/user/profile", "/user/images", "/user/profile_update",
            "/user/regist_answer", "/user/changepwd", "/pay/check_sms", "/user/follow_list", "/message/getRecentMessage",
            "/message/giveMeMessage", "/message/sayHello", "/message/sendHello", "/pay/yifast_pay", "/pay/order_free",
            "/user/get_history_relation_list", "/message/get_history_message_list", "/user/check_send", "/user/follow",
            "/user/pull_black", "/user/report", "/user/open_service", "/user/get_relation", "/message/sendMessage");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final JsonObject data;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>(), blocks = new HashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<String[]> reports = new ArrayList<>();
    private final Set<String> opened = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, List<String>> logs = new TreeMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 10000000, imageSeq;
    private Net net;

    static final class Msg {
        String from_user, to_user, content, content_type, message_type, audio_time, action, create_time;
        transient long t;
        transient boolean delivered;
    }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Backend(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            Map<String, Object> u = create(e.getAsJsonObject());
            placeholderAvatar(u);
        }
    }

    /** Starts the server on a free loopback port and points this JVM's HTTP(S) proxy at it. */
    public static Backend start() {
        try {
            Backend b = new Backend(JsonParser.parseString(Files.readString(dataFile())).getAsJsonObject());
            b.net = new Net(b);
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private static Path dataFile() {
        Path f = Path.of(System.getProperty("backend.data", "stubs/backend/backend-data.json"));
        try {
            if (!Files.exists(f)) f = Path.of(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .resolve("../../stubs/backend/backend-data.json").normalize();
        } catch (Exception e) {
            // keep the relative path
        }
        return f;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start();
        System.out.println("backend stand-in on 127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }

    public int port() {
        return net.port();
    }

    public void stop() {
        try {
            net.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public synchronized void setVip(String userName, boolean vip) {
        users.get(userName).put("is_vip", vip ? "2" : "1");
    }

    /** Stores a message from one user to another, as if sent through /message/sendMessage. */
    public synchronized void send(String from, String to, String messageType, String contentType, String content) {
        message(from, to, messageType, contentType, content, null, null);
    }

    /** The logs (their json) that the app posted to the path. */
    public synchronized List<String> logs(String path) {
        return new ArrayList<>(logs.getOrDefault(path, List.of()));
    }

    /** The messages waiting for a user's next pull, each as "from_user message_type content". */
    public synchronized List<String> inbox(String user) {
        List<String> l = new ArrayList<>();
        for (Msg m : msgs) if (m.to_user.equals(user) && !m.delivered) l.add(m.from_user + " " + m.message_type + " " + m.content);
        return l;
    }

    /** Whether from has unlocked reading to's letters through /user/open_service. */
    public synchronized boolean opened(String from, String to) {
        return opened.contains(from + ">" + to);
    }

    public synchronized void block(String from, String to, boolean on) {
        edge(blocks, from, to, on);
    }

    /** The version /setting/update offers. */
    public synchronized void setVersion(int code) {
        data.getAsJsonObject("version").addProperty("latest_versioncode", code);
    }

    public synchronized Map<String, Object> order(String id) {
        Map<String, Object> o = orders.get(id);
        return o == null ? null : new LinkedHashMap<>(o);
    }

    /** Contents of the messages sent to the user, oldest first. */
    public synchronized List<String> messagesTo(String userName) {
        List<String> l = new ArrayList<>();
        for (Msg m : msgs) if (m.to_user.equals(userName)) l.add(m.content);
        return l;
    }

    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized Map<String, Object> user(String userName) {
        Map<String, Object> u = users.get(userName);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Adds a user (with a placeholder avatar unless "avatar" is "") from the given fields; returns its user_name. */
    public synchronized String addUser(Map<String, Object> fields) {
        Map<String, Object> u = create(gson.toJsonTree(fields).getAsJsonObject());
        for (String k : fields.keySet()) if (LOCKED.contains(k) && !k.equals("user_name")) u.put(k, "" + fields.get(k));
        u.putIfAbsent("nick_name", "用户" + u.get("user_name"));
        if (!"".equals(fields.get("avatar"))) placeholderAvatar(u);
        return (String) u.get("user_name");
    }

    @Override
    public synchronized Net.Reply handle(String method, String path, Map<String, String> headers, byte[] body) {
        if (method.equals("GET") || method.equals("HEAD")) return get(path);
        Map<String, Net.Part> form = Net.multipart(headers.get("content-type"), body);
        if (path.equals("/upload")) return upload(form);
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Net.Part json = form.get("json");
            JsonObject j = json == null ? new JsonObject() : JsonParser.parseString(json.text()).getAsJsonObject();
            Object result = api(path, j, text(form, "user_name"), text(form, "token"));
            reply.put("code", "200");
            reply.put("message", "成功");
            reply.put("result", result);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
            reply.put("result", Map.of());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", "500");
            reply.put("message", "" + e);
            reply.put("result", Map.of());
        }
        return json(200, reply);
    }

    private Object api(String path, JsonObject j, String formUser, String token) {
        String name = s(j, "user_name") != null ? s(j, "user_name") : formUser;
        Map<String, Object> me = users.get(name);
        if (token != null && me != null && !token.equals(me.get("token")) && !OPEN.contains(path)
                && !path.startsWith("/setting/") && !path.startsWith("/log/")) throw new Fail("-110", "登录已失效");
        if (!OPEN.contains(path) && !PATHS.contains(path) && !path.startsWith("/log/")) {
            System.out.println("[backend] unknown path " + path);
            throw new Fail("404", "未知接口 " + path);
        }
        if (path.startsWith("/log/")) {
            logs.computeIfAbsent(path, k -> new ArrayList<>()).add(j.toString());
            return Map.of();
        }
        Map<String, Object> other = users.get(s(j, j.has("other_name") ? "other_name" : "to_user"));
        switch (path) {
            case "/user/register": {
                Map<String, Object> u = create(j);
                u.put("from_chanel_id", s(j, "chanel_id"));
                return Map.of("userInfo", view(u, u), "fateList", views(first(pool(u, new JsonObject(), true), 6), u));
            }
            case "/user/login": {
                if (me == null || !me.get("password").equals(s(j, "password"))) throw new Fail("201", "账号或密码错误");
                if (!empty(s(j, "jpush_reg_id"))) me.put("jpush_reg_id", s(j, "jpush_reg_id"));
                me.put("last_login_time", time(System.currentTimeMillis()));
                return view(me, me);
            }
            case "/user/find_password": {
                checkCode(j);
                Map<String, Object> u = byMobile(s(j, "mobile"));
                if (u == null || empty(s(j, "password"))) throw new Fail("400", "号码没有被绑定");
                u.put("password", s(j, "password"));
                return Map.of("user_name", u.get("user_name"));
            }
            case "/pay/send_sms": {
                String mobile = s(j, "mobile");
                if (empty(mobile) || "1".equals(s(j, "type")) && byMobile(mobile) == null) throw new Fail("400", "号码没有被绑定");
                String code = "" + (100000 + rnd.nextInt(900000));
                codes.put(mobile, code);
                System.out.println("[backend] SMS code for " + mobile + ": " + code);
                return Map.of();
            }
            case "/setting/config":
                return Map.of("config", data.get("config"));
            case "/setting/update":
                return data.get("version");
            case "/user/get_recommend_users": {
                List<Map<String, Object>> p = pool(me, j, true);
                Collections.shuffle(p, rnd);
                return views(first(byProvince(p, j), n(j, "pagesize", 10)), me);
            }
            case "/user/fate":
                return Map.of("users", views(page(byProvince(pool(me, j, false), j), j), me));
            case "/user/near": {
                double la = dbl(s(j, "latitude")), lo = dbl(s(j, "longitude"));
                if (la == 0 && me != null) {
                    la = dbl(me.get("latitude"));
                    lo = dbl(me.get("longitude"));
                }
                double la0 = la, lo0 = lo;
                List<Map<String, Object>> p = pool(me, j, false);
                p.removeIf(u -> dbl(u.get("latitude")) == 0);
                if (la0 != 0) p.sort(Comparator.comparingDouble(u -> meters(la0, lo0, u)));
                List<Map<String, Object>> l = views(page(p, j), me);
                if (la0 != 0) for (Map<String, Object> v : l) v.put("distance", "" + Math.round(meters(la0, lo0, users.get(v.get("user_name")))));
                return Map.of("users", l);
            }
            case "/user/get5next":
                return Map.of("users", views(page(pool(me, j, false), j), me));
            case "/user/search": {
                List<Map<String, Object>> p = pool(me, j, false);
                String prov = s(j, "province_id");
                if (!empty(prov) && !prov.equals("0")) p.removeIf(u -> !prov.equals(u.get("province_id")));
                return Map.of("users", views(page(p, j), me));
            }
            case "/user/get5pk": {
                List<Map<String, Object>> p = pool(me, j, true);
                Collections.shuffle(p, rnd);
                List<List<Map<String, Object>>> pairs = new ArrayList<>();
                for (int i = 0; i + 1 < p.size() && pairs.size() < 5; i += 2) pairs.add(views(p.subList(i, i + 2), me));
                return Map.of("users", pairs);
            }
            case "/user/profile":
                if (other == null && me == null) throw new Fail("404", "用户不存在");
                return view(other == null ? me : other, me);
            case "/user/images":
                if (other == null && me == null) throw new Fail("404", "用户不存在");
                return Map.of("images", (other == null ? me : other).get("image"));
            default:
                break;
        }
        if (me == null) throw new Fail("-110", "请重新登录");
        String my = (String) me.get("user_name");
        switch (path) {
            case "/user/profile_update":
            case "/user/regist_answer":
                merge(me, j);
                return view(me, me);
            case "/user/changepwd":
                if (!me.get("password").equals(s(j, "old_pwd")) || empty(s(j, "new_pwd"))) throw new Fail("400", "原密码错误");
                me.put("password", s(j, "new_pwd"));
                return Map.of();
            case "/pay/check_sms":
                checkCode(j);
                me.put("mobile", s(j, "mobile"));
                return Map.of();
            case "/user/follow_list": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String f : set(follows, my)) if (users.containsKey(f)) l.add(users.get(f));
                return Map.of("users", views(l, me));
            }
            case "/message/getRecentMessage": {
                List<Msg> l = new ArrayList<>();
                for (Msg m : msgs) {
                    if (m.to_user.equals(my) && !m.delivered && !set(blocks, my).contains(m.from_user)) {
                        m.delivered = true;
                        l.add(0, m); // newest first: the app walks the list from its end
                    }
                }
                return l;
            }
            case "/message/giveMeMessage": {
                List<Map<String, Object>> p = pool(me, j, true);
                Collections.shuffle(p, rnd);
                for (Map<String, Object> u : first(p, 3)) message((String) u.get("user_name"), my, "2", "1", hello(null), null, null);
                return Map.of();
            }
            case "/message/sayHello": {
                JsonElement to = j.get("to_user");
                for (JsonElement e : to != null && to.isJsonArray() ? to.getAsJsonArray() : new JsonArray()) {
                    if (users.containsKey(e.getAsString()) && !set(blocks, e.getAsString()).contains(my)) {
                        message(my, e.getAsString(), "2", "1", hello(s(j, "hello_no")), null, s(j, "ac"));
                    }
                }
                return Map.of();
            }
            case "/message/sendHello": {
                JsonArray hellos = j.has("hellos") ? j.getAsJsonArray("hellos") : new JsonArray();
                if (!j.has("hellos")) hellos.add(j);
                for (JsonElement e : hellos) {
                    JsonObject h = e.getAsJsonObject();
                    String to = s(h, "to_user"), c = s(h, "content");
                    if (users.containsKey(to) && !set(blocks, to).contains(my)) {
                        message(my, to, "2", "1", empty(c) ? hello(s(h, "hello_no")) : c, null, s(h, "ac"));
                    }
                }
                return Map.of();
            }
            case "/pay/yifast_pay": {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("order_id", "O" + System.currentTimeMillis() + (++seq));
                o.put("goods_id", s(j, "goods_id"));
                o.put("user_name", my);
                o.put("os", s(j, "os"));
                o.put("status", "1");
                o.put("create_time", time(System.currentTimeMillis()));
                orders.put((String) o.get("order_id"), o);
                return o;
            }
            case "/pay/order_free": {
                Map<String, Object> o = orders.get(s(j, "order_id"));
                if (o != null && my.equals(o.getOrDefault("user_name", my)) && "1".equals(o.get("status"))) o.put("status", "3");
                return Map.of();
            }
            case "/user/get_history_relation_list": {
                Map<String, Msg> last = new LinkedHashMap<>(), firstMsg = new HashMap<>();
                for (Msg m : msgs) {
                    String peer = m.from_user.equals(my) ? m.to_user : m.to_user.equals(my) ? m.from_user : null;
                    if (peer == null || !users.containsKey(peer) || set(blocks, my).contains(peer)) continue;
                    firstMsg.putIfAbsent(peer, m);
                    last.put(peer, m);
                }
                List<Map<String, Object>> l = new ArrayList<>();
                last.forEach((peer, m) -> {
                    Map<String, Object> r = relation(me, users.get(peer));
                    r.put("from_user", m.from_user);
                    r.put("to_user", m.to_user);
                    r.put("create_time", firstMsg.get(peer).create_time);
                    l.add(r);
                });
                return Map.of("relations", l);
            }
            case "/message/get_history_message_list": {
                List<Msg> l = new ArrayList<>();
                String o = s(j, "other_name");
                if (n(j, "page_num", 1) <= 1) {
                    for (Msg m : msgs) {
                        if (m.from_user.equals(my) && m.to_user.equals(o) || m.from_user.equals(o) && m.to_user.equals(my)) l.add(m);
                    }
                }
                return l;
            }
            case "/user/check_send": {
                Map<String, Object> from = users.getOrDefault(s(j, "from_user"), me), to = users.get(s(j, "to_user"));
                if (to == null) throw new Fail("404", "用户不存在");
                return Map.of("from_info", payInfo(from), "to_info", payInfo(to));
            }
            default:
                break;
        }
        if (other == null) throw new Fail("404", "用户不存在");
        String his = (String) other.get("user_name");
        boolean doIt = !"cancel".equals(s(j, "action"));
        switch (path) {
            case "/user/follow":
                edge(follows, my, his, doIt);
                return Map.of();
            case "/user/pull_black":
                edge(blocks, my, his, doIt);
                return Map.of();
            case "/user/report":
                reports.add(new String[]{my, his, time(System.currentTimeMillis())});
                return Map.of();
            case "/user/open_service":
                opened.add(my + ">" + his);
                return Map.of();
            case "/user/get_relation":
                return relation(me, other);
            case "/message/sendMessage": {
                if (set(blocks, his).contains(my)) throw new Fail("403", "对方已将你拉黑");
                return Map.of("create_time", message(my, his, s(j, "message_type"), s(j, "content_type"), s(j, "content"),
                        s(j, "audio_time"), null).t / 1000); // seconds: the app appends "000"
            }
            default:
                throw new IllegalStateException(path);
        }
    }

    private Map<String, Object> create(JsonObject fields) {
        Map<String, Object> u = new LinkedHashMap<>();
        for (String k : data.getAsJsonObject("defaults").keySet()) u.put(k, s(data.getAsJsonObject("defaults"), k));
        String name = "" + (++seq), now = time(System.currentTimeMillis());
        u.put("user_name", name);
        u.put("image", new ArrayList<Map<String, Object>>());
        merge(u, fields);
        u.put("password", Long.toString(rnd.nextLong() >>> 2 | 1L << 61, 36).substring(0, 8));
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        u.put("create_time", now);
        u.put("last_login_time", now);
        if (!u.containsKey("birthday") && u.containsKey("age")) {
            u.put("birthday", (Integer.parseInt(now.substring(0, 4)) - num(u.get("age"))) + "-01-01");
        }
        users.put(name, u);
        return u;
    }

    private void merge(Map<String, Object> u, JsonObject j) {
        for (String k : j.keySet()) {
            String v = s(j, k);
            if (v == null || LOCKED.contains(k)) continue;
            if (k.equals("avatar") || k.equals("image")) {
                if (!v.isEmpty()) addImage(u, v, k.equals("avatar"));
            } else if (k.equals("hobby_list") || k.equals("character_list")) {
                if (v.matches("\\[(]|\"|\\d).*")) u.put(k, v);
            } else {
                u.put(k.equals("ta_live_place") ? "ta_province_id" : k, v);
            }
        }
        u.put("update_time", time(System.currentTimeMillis()));
    }

    @SuppressWarnings("unchecked")
    private void addImage(Map<String, Object> u, String key, boolean avatar) {
        for (Map<String, Object> i : (List<Map<String, Object>>) u.get("image")) {
            if (i.get("img_url").equals(MEDIA + key)) {
                if (avatar) u.put("avatar", i);
                return;
            }
        }
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("id", "" + (++imageSeq));
        img.put("img_url", MEDIA + key);
        img.put("auth_status", "2");
        img.put("type", avatar ? "1" : "2");
        if (avatar) u.put("avatar", img);
        ((List<Map<String, Object>>) u.get("image")).add(img);
    }

    private void placeholderAvatar(Map<String, Object> u) {
        String key = "a" + u.get("user_name") + ".png";
        files.put(key, png(u.get("user_name").hashCode() & 0xffffff | 0x404040));
        addImage(u, key, true);
    }

    /** The user as others see it, or in full when it is the caller's own record. */
    private Map<String, Object> view(Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        String name = (String) u.get("user_name");
        int followers = 0;
        for (Set<String> s : follows.values()) if (s.contains(name)) followers++;
        v.put("follow_count", "" + followers);
        v.put("image_count", "" + ((List<?>) u.get("image")).size());
        if (u == me) return v;
        v.keySet().removeAll(PRIVATE);
        if (me != null) {
            String my = (String) me.get("user_name");
            v.put("is_follow", set(follows, my).contains(name) ? "2" : "1");
            v.put("is_black", set(blocks, my).contains(name) ? "2" : "1");
            double la1 = dbl(me.get("latitude"));
            if (la1 != 0 && dbl(u.get("latitude")) != 0) v.put("distance", "" + Math.round(meters(la1, dbl(me.get("longitude")), u)));
        }
        return v;
    }

    private static double meters(double la1, double lo1, Map<String, Object> u) {
        double la2 = dbl(u.get("latitude")), lo2 = dbl(u.get("longitude"));
        double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2) + Math.cos(Math.toRadians(la1))
                * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    private List<Map<String, Object>> views(List<Map<String, Object>> l, Map<String, Object> me) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : l) r.add(view(u, me));
        return r;
    }

    private Map<String, Object> relation(Map<String, Object> me, Map<String, Object> o) {
        Map<String, Object> r = view(o, me);
        String my = (String) me.get("user_name"), his = (String) o.get("user_name");
        int count = 0;
        String last = null;
        for (Msg m : msgs) {
            if (m.from_user.equals(his) && m.to_user.equals(my)) count++;
            if (m.from_user.equals(his) && m.to_user.equals(my) || m.from_user.equals(my) && m.to_user.equals(his)) last = m.create_time;
        }
        r.put("count_msg", "" + count);
        r.put("update_time", last != null ? last : o.get("update_time"));
        r.put("create_time", o.get("create_time"));
        r.put("status_chat", opened.contains(my + ">" + his) ? "2" : "1");
        r.put("is_auth", o.get("is_realname"));
        return r;
    }

    /** Users the caller may see: opposite sex, not the caller, no blocks either way, within the age/height ranges. */
    private List<Map<String, Object>> pool(Map<String, Object> me, JsonObject j, boolean withAvatar) {
        String sex = s(j, "sex");
        if (empty(sex) && me != null) sex = (String) me.get("sex");
        String want = empty(sex) ? null : sex.equals("1") ? "2" : "1", my = me == null ? "" : (String) me.get("user_name");
        int a0 = n(j, "min_age", n(j, "ta_age_min", 0)), a1 = n(j, "max_age", n(j, "ta_age_max", 999));
        int h0 = n(j, "min_height", n(j, "ta_height_min", 0)), h1 = n(j, "max_height", n(j, "ta_height_max", 999));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            String name = (String) u.get("user_name");
            int age = num(u.get("age")), h = num(u.get("user_height"));
            if (u == me || want != null && !want.equals(u.get("sex")) || set(blocks, my).contains(name) || set(blocks, name).contains(my)
                    || withAvatar && u.get("avatar") == null || age < a0 || age > a1 || h < h0 || h > h1) continue;
            r.add(u);
        }
        return r;
    }

    private static List<Map<String, Object>> byProvince(List<Map<String, Object>> l, JsonObject j) {
        String prov = s(j, "province_id");
        l.sort(Comparator.comparing(u -> prov == null || !prov.equals(u.get("province_id"))));
        return l;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, JsonObject j) {
        int size = n(j, "pagesize", 10), from = (Math.max(1, n(j, "pageindex", 1)) - 1) * size;
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
    }

    private static <T> List<T> first(List<T> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    private Msg message(String from, String to, String type, String contentType, String content, String audio, String action) {
        Msg m = new Msg();
        m.from_user = from;
        m.to_user = to;
        m.message_type = empty(type) ? "1" : type;
        m.content_type = empty(contentType) ? "1" : contentType;
        m.content = content;
        m.audio_time = audio;
        m.action = action;
        m.t = System.currentTimeMillis();
        m.create_time = time(m.t);
        msgs.add(m);
        return m;
    }

    private String hello(String no) {
        JsonArray g = data.getAsJsonArray("greetings");
        if (g.size() == 0) return s(data.getAsJsonObject("config").getAsJsonObject("sayHelloCfg"), "content");
        return g.get(no == null ? rnd.nextInt(g.size()) : n(no, 0) % g.size()).getAsString();
    }

    private Map<String, Object> payInfo(Map<String, Object> u) {
        return Map.of("is_vip", u.get("is_vip"), "is_monthly", u.get("is_monthly"), "beans", u.get("beans"));
    }

    private void checkCode(JsonObject j) {
        String code = s(j, "auth_code");
        if (code == null || !code.equals(codes.get(s(j, "mobile")))) throw new Fail("400", "验证码错误");
        codes.remove(s(j, "mobile"));
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (mobile != null && mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    private static Set<String> set(Map<String, Set<String>> edges, String from) {
        return edges.getOrDefault(from, Set.of());
    }

    private static void edge(Map<String, Set<String>> edges, String from, String to, boolean add) {
        if (add) edges.computeIfAbsent(from, k -> new HashSet<>()).add(to);
        else edges.getOrDefault(from, new HashSet<>()).remove(to);
    }

    private Net.Reply upload(Map<String, Net.Part> form) {
        Net.Part file = form.get("file");
        JsonObject auth = data.getAsJsonObject("config").getAsJsonObject("authCfg");
        String token = text(form, "token");
        if (file == null || token == null || !token.equals(s(auth, "cowPicToken")) && !token.equals(s(auth, "cowMediaToken"))) {
            return json(401, Map.of("error", file == null ? "no file" : "bad token"));
        }
        byte[] d = file.data();
        String name = file.file() == null ? "" : file.file().toLowerCase(), hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(d)) sb.append(String.format("%02x", b));
            hash = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String ext = d.length > 3 && d[0] == (byte) 0x89 && d[1] == 'P' ? ".png" : d.length > 2 && d[0] == (byte) 0xFF && d[1] == (byte) 0xD8 ? ".jpg"
                : new String(d, 0, Math.min(5, d.length), StandardCharsets.ISO_8859_1).equals("#!AMR") ? ".amr"
                : name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String key = empty(text(form, "key")) ? hash + ext : text(form, "key");
        files.put(key, d);
        return json(200, Map.of("key", key, "hash", hash));
    }

    private Net.Reply get(String path) {
        if (path.startsWith("/wap/") || path.endsWith(".jwml")) return page(path);
        // Fixed pictures the app names: the notification icon, the administrator's and the two default head pictures.
        if (path.endsWith("/call_back.jpg") || path.contains("/administrator_small.") || path.startsWith("/image/") || path.startsWith("/touxiang/"))
            return new Net.Reply(200, "image/png", png(0xff8844));
        String key = path.startsWith("/files/") ? path.substring(7) : null;
        byte[] d = key == null ? null : files.get(key);
        if (d == null) return new Net.Reply(404, "text/plain", ("not found: " + path).getBytes());
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : key.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
        return new Net.Reply(200, type, d);
    }

    /** The web pages the app opens: buy pages (an order for the zfb pay each load) calling the JS bridge, help, safety. */
    private Net.Reply page(String path) {
        String name = path.replaceAll(".*/|\\..*", ""), body;
        if (path.matches("/wap/\\w+Url\\.html")) {
            String id = "Z" + System.currentTimeMillis() + (++seq);
            orders.put(id, new LinkedHashMap<>(Map.of("order_id", id, "goods_id", name, "status", "1")));
            body = "<p id=\"me\"></p><button onclick=\"zfbFactory.payKuaiFu('" + name + "')\">快捷支付</button>"
                    + "<button onclick=\"zfbFactory.pay(payInfo)\">支付宝支付</button><script>var payInfo='partner=\"stand-in\"&out_trade_no=\""
                    + id + "\"&subject=\"" + name + "\"&total_fee=\"30.00\"';document.getElementById('me').textContent="
                    + "zfbFactory.getUserName()+' '+zfbFactory.getSex()+' '+zfbFactory.getRegistTime();</script>";
        } else if (name.equals("help") || name.equals("safety")) {
            body = name.equals("help") ? "<h3>帮助答疑</h3><p>常见问题</p>" : "<h3>安全中心</h3><p>交友安全须知</p>";
        } else if (name.equals("reg_agreement")) {
            body = "<h3>注册协议</h3><p>注册即表示同意本协议</p>";
        } else {
            return new Net.Reply(404, "text/plain", ("not found: " + path).getBytes());
        }
        return new Net.Reply(200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + name
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private Net.Reply json(int status, Object o) {
        return new Net.Reply(status, "application/json; charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** A 32x32 PNG of one colour. */
    private static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 32; y++) {
                    z.write(0);
                    for (int x = 0; x < 32; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(d);
        out.write(ByteBuffer.allocate(4).putInt(d.length).array());
        out.write(type.getBytes());
        out.write(d);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String s(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String text(Map<String, Net.Part> form, String k) {
        return form.containsKey(k) ? form.get(k).text() : null;
    }

    private static int n(JsonObject j, String k, int def) {
        return n(s(j, k), def);
    }

    private static int n(String v, int def) {
        try {
            int i = (int) Double.parseDouble(v);
            return i > 0 ? i : def;
        } catch (Exception e) {
            return def;
        }
    }

    private static int num(Object v) {
        return n(v == null ? null : v.toString(), 0);
    }

    private static double dbl(Object v) {
        try {
            return Double.parseDouble(v.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}

// Stands in for the app's backend server, which can't be had here: a small HTTP server (JDK
// com.sun.net.httpserver + fastjson) answering the app's signed JSON POSTs from in-memory data
// seeded from /seed.json. This class is the transport, the envelope and the shared data helpers;
// the endpoints live in UserApi, MallApi, OrderApi, StoreApi and WalletApi.
package com.quadevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class StubServer {

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A refused request: answered as {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON body, the user behind its token and the message to answer with. */
    static class Req {
        final StubServer s;
        final JSONObject b;
        String msg = "成功";

        Req(StubServer s, JSONObject b) {
            this.s = s;
            this.b = b;
        }

        /** The logged-in user; code 101 for a missing or unknown token. */
        JSONObject user() {
            Integer id = s.tokens.get(b.getString("token"));
            if (id == null) {
                throw new Fail(101, "请先登录");
            }
            return s.find("users", "id", id);
        }

        /** The user when a token is sent, null when none ("" or absent) is. */
        JSONObject userOrNull() {
            String t = b.getString("token");
            return t == null || t.isEmpty() ? null : user();
        }

        /** The logged-in user, who must be store staff. */
        JSONObject staff() {
            JSONObject u = user();
            if (u.getIntValue("user_type") != 2) {
                throw new Fail(1, "您没有权限进行此操作");
            }
            return u;
        }

        int i(String k) {
            return b.getIntValue(k);
        }

        String str(String k) {
            String v = b.getString(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return b.containsKey(k);
        }
    }

    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    // one 1x1 PNG, answered for seeded image URLs that have no uploaded file behind them
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> rootRoutes = new HashSet<>();
    final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    JSONObject db;
    JSONObject config;
    String base;
    private HttpServer http;
    private int lastId;

    public StubServer() {
        new UserApi(this);
        new MallApi(this);
        new OrderApi(this);
        new StoreApi(this);
        new WalletApi(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed data. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        tokens.clear();
        smsCodes.clear();
        files.clear();
        lastId = 1000;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base));
        }
        config = db.getJSONObject("config");
        http.createContext("/", this::exchange);
        http.start();
        System.out.println("[StubServer] listening on " + base);
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to tel for type (1 register, 2 login, 3 reset), or null. */
    public String lastSmsCode(String tel, int type) {
        return smsCodes.get(tel + "/" + type);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** An endpoint whose callers read the answer at the response root as well as under data. */
    void onRoot(String path, Handler h) {
        on(path, h);
        rootRoutes.add(path);
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] file = files.get(name);
                boolean html = name.endsWith(".html");
                if (file == null) {
                    file = html ? ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8) : PIXEL;
                }
                send(ex, file, html ? "text/html; charset=utf-8" : "image/png");
                return;
            }
            JSONObject env = new JSONObject(true);
            try {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                boolean upload = path.equals("/upload_file");
                String body = upload ? "" : new String(in, StandardCharsets.UTF_8);
                String t = q.get("timestamp");
                if (t == null || !sign(body, t).equals(q.get("sign"))) {
                    throw new Fail(403, "签名错误");
                }
                Handler h = routes.get(path);
                if (h == null && !upload) {
                    throw new Fail(404, "接口不存在");
                }
                Req r = new Req(this, body.isEmpty() ? new JSONObject() : JSON.parseObject(body));
                JSONObject data = upload ? upload(ex, in) : h.handle(r);
                env.put("code", 0);
                env.put("msg", r.msg);
                env.put("data", data != null ? data : new JSONObject());
                if (rootRoutes.contains(path)) {
                    env.putAll(data);
                }
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "服务器错误");
            }
            System.out.println("[StubServer] " + path + " -> " + env.get("code") + " " + env.get("msg"));
            send(ex, JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    /** NetworkManager.sign: last 9 characters of md5("salt|body|timestamp"), upper-cased. */
    static String sign(String body, String timestamp) {
        String md5 = md5(SALT + "|" + body + "|" + timestamp);
        return md5.substring(md5.length() - 9).toUpperCase();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the one file of a multipart/form-data body and answers with the URL it is served at. */
    private JSONObject upload(HttpExchange ex, byte[] in) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(in, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        if (b < 0 || name < 0) {
            throw new Fail(1, "没有上传文件");
        }
        String boundary = "\r\n--" + type.substring(b + 9).replace("\"", "");
        String fileName = text.substring(name + 10, text.indexOf('"', name + 10));
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf(boundary, start);
        byte[] file = new byte[end - start];
        System.arraycopy(in, start, file, 0, file.length);
        String key = newId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, file);
        return obj("url", obj("m", base + "/files/" + key));
    }

    private static void send(HttpExchange ex, byte[] out, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- data helpers

    List<JSONObject> all(String table) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> l = all(table);
        l.removeIf(p.negate());
        return l;
    }

    JSONObject find(String table, String key, Object value) {
        for (JSONObject o : all(table)) {
            if (eq(o.get(key), value)) {
                return o;
            }
        }
        return null;
    }

    /** The row, or a refusal with msg. */
    JSONObject must(String table, String key, Object value, String msg) {
        JSONObject o = find(table, key, value);
        if (o == null) {
            throw new Fail(1, msg);
        }
        return o;
    }

    JSONObject add(String table, JSONObject row) {
        db.getJSONArray(table).add(row);
        return row;
    }

    int newId() {
        return ++lastId;
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static boolean has(JSONArray a, Object v) {
        for (Object o : a) {
            if (eq(o, v)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    /** The slice start..start+count of l (everything when no count is sent). */
    static JSONArray page(List<?> l, Req r) {
        int start = Math.max(0, r.i("start"));
        int count = r.has("count") ? r.i("count") : l.size();
        JSONArray a = new JSONArray();
        a.addAll(l.subList(Math.min(start, l.size()), Math.min(l.size(), start + Math.max(0, count))));
        return a;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static void checkTel(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
    }

    String newSmsCode(String tel, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel + "/" + type, code);
        System.out.println("[StubServer] SMS to " + tel + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code last sent to tel for type. */
    void useSmsCode(String tel, int type, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(tel + "/" + type))) {
            throw new Fail(1, "验证码错误");
        }
        smsCodes.remove(tel + "/" + type);
    }

    String login(JSONObject user) {
        String token = md5(user.getString("user_tel") + System.nanoTime() + random.nextInt()).toUpperCase();
        tokens.put(token, user.getIntValue("id"));
        return token;
    }

    void message(int userId, String title, String content, JSONObject payload) {
        add("messages", obj("msg_id", newId(), "user_id", userId, "title", title, "content", content,
                "icon_url", base + "/files/msg.png", "payload", payload.toJSONString(), "state", 0, "create_date", now()));
    }

    // ---------------------------------------------------------------- shared views

    JSONObject userRow(JSONObject u) {
        JSONObject store = find("stores", "store_id", u.get("store_id"));
        return obj("id", u.get("id"), "user_id", u.get("id"), "user_name", u.get("user_name"), "user_img", u.get("user_img"),
                "user_tel", u.get("user_tel"), "user_type", u.get("user_type"), "store_id", u.get("store_id"),
                "store_title", store == null ? null : store.get("store_title"));
    }

    JSONObject sku(JSONObject product, Object skuId) {
        for (Object o : product.getJSONArray("prices")) {
            if (eq(((JSONObject) o).get("id"), skuId)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1, "请选择规格");
    }

    /** A product as the lists and the detail show it: lowest SKU price, favourite and own-store flags. */
    JSONObject productRow(JSONObject p, JSONObject user) {
        JSONObject d = copy(p);
        double min = Double.MAX_VALUE;
        for (Object o : p.getJSONArray("prices")) {
            min = Math.min(min, ((JSONObject) o).getDoubleValue("prod_price"));
        }
        if (min != Double.MAX_VALUE) {
            d.put("prod_price", min);
        }
        d.put("is_favorite", user != null && has(user.getJSONArray("fav_prods"), p.get("prod_id")));
        d.put("is_my_store_prod", user != null && user.getIntValue("user_type") == 2
                && p.getIntValue("prod_type") == 1 && eq(user.get("store_id"), p.get("store_id")));
        return d;
    }

    /** A store as StoreListItem reads it; order_cnt counts the seeded sales and the orders made since. */
    JSONObject storeRow(JSONObject s) {
        JSONObject d = copy(s);
        d.remove("cameras");
        d.put("order_cnt", s.getIntValue("sales")
                + where("orders", o -> eq(o.get("store_id"), s.get("store_id")) && o.getIntValue("order_state") >= 2).size());
        return d;
    }

    /** A cart line (or a line of an order): the product and SKU fields beside the line's own. */
    JSONObject cartRow(JSONObject c) {
        JSONObject d = copy(c);
        d.put("cart_id", c.get("id"));
        JSONObject p = find("products", "prod_id", c.get("prod_id"));
        if (c.getIntValue("cart_type") == 1 || p == null) {
            d.put("prod_status", 88);
            d.put("prod_desc", c.getString("prod_sku_name"));
            d.put("prices", new JSONArray());
            return d;
        }
        JSONObject sku = sku(p, c.get("sku_id"));
        d.put("prod_title", p.get("prod_title"));
        d.put("prod_main_pic", p.get("prod_main_pic"));
        d.put("prod_desc", sku.get("prod_desc"));
        d.put("prod_status", sku.get("prod_status"));
        d.put("prod_price", sku.get("prod_price"));
        d.put("prod_freight_price", sku.get("prod_freight_price"));
        d.put("prices", p.getJSONArray("prices"));
        return d;
    }

    /**
     * An order row: the order with its product, SKU, store and owner fields flat beside it (the
     * screens parse Order, Product and UserContact from the same object) and prod_infos always set.
     */
    JSONObject orderRow(JSONObject o) {
        JSONObject d = copy(o);
        JSONObject p = find("products", "prod_id", o.get("prod_id"));
        if (p != null) {
            JSONObject sku = sku(p, o.get("sku_id"));
            d.put("prod_title", p.get("prod_title"));
            d.put("prod_main_pic", p.get("prod_main_pic"));
            d.put("prod_sub_title", p.get("prod_sub_title"));
            d.put("prod_type", p.get("prod_type"));
            d.put("prod_desc", sku.get("prod_desc"));
            d.put("prod_status", sku.get("prod_status"));
        }
        if (!o.containsKey("prod_infos")) {
            JSONArray infos = new JSONArray();
            if (p != null) {
                infos.add(cartRow(obj("id", o.get("id"), "cart_type", 0, "prod_id", o.get("prod_id"),
                        "sku_id", o.get("sku_id"), "prod_nums", o.get("prod_nums"))));
            } else if (o.getIntValue("order_kind_type") == 1) {
                // the store-order rows read a kind-1 order's service and parts as its product title and SKU
                d.put("prod_title", o.get("service_name"));
                d.put("prod_desc", o.get("parts_name"));
                infos.add(obj("id", o.get("id"), "cart_type", 0, "prod_title", o.get("service_name"), "prod_desc",
                        o.get("parts_name"), "prod_price", o.get("total_price"), "prod_nums", 1, "prices", new JSONArray()));
            }
            d.put("prod_infos", infos);
        }
        JSONObject store = find("stores", "store_id", o.get("store_id"));
        if (store != null) {
            d.put("store_title", store.get("store_title"));
            d.put("store_address", store.get("store_address"));
            d.put("store_tel", store.get("store_tel"));
        }
        JSONObject owner = find("users", "id", o.get("user_id"));
        d.put("phone", owner.get("user_tel"));
        d.putIfAbsent("user_name", owner.get("user_name"));
        d.put("overdue_days", overdueDays(o));
        return d;
    }

    /** Days past the payback date of a wallet-paid order not yet paid back. */
    static int overdueDays(JSONObject o) {
        if (!o.getBooleanValue("pay_state") || o.getBooleanValue("payback_state") || o.getString("payback_date") == null) {
            return 0;
        }
        return (int) Math.max(0, (System.currentTimeMillis() - time(o.getString("payback_date"))) / 86400000L);
    }

    /** PaymentMode rows for the given pay types. */
    JSONArray payModes(List<Integer> types) {
        JSONArray a = new JSONArray();
        for (int t : types) {
            a.add(obj("pay_type", t, "pay_desc", config.getJSONObject("pay_desc").getString(String.valueOf(t))));
        }
        return a;
    }
}

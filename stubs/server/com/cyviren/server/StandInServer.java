/*
 * Stand-in for the app's backend, which these machines cannot reach: the API host behind
 * HttpManager/ApiService (all 37 calls), the unbind host of HttpManager.createUnbindService and the
 * Volley GETs customer/share-content/register-share, customer/share-content/shareRecord and
 * customer/systems. An in-process HTTP server on 127.0.0.1 (ephemeral port), started by tests and by
 * the start command. It makes its own RSA key pair, opens ParamSigner's envelope with it (secret ->
 * RSA -> AES key -> paramContent; sign checked), also takes plain query/form/multipart/JSON
 * parameters, and answers {code, message, data} from in-memory state seeded from seed.json (next to
 * this class). It also serves the images, pages and uploads its answers point at.
 * Sign-in and billing are plain stand-ins: the SMS code is kept (lastCode) and printed; a priced
 * booking answers with WeChat pay_info and stays unpaid until a test calls markPaid.
 */
package com.cyviren.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * One handler answers every request. Paths under /img/ get the generated checkerboard PNG, /files/
 * gets the bytes uploaded through customer/resources, and /pages/ or .html gets a page from the
 * seed. Everything else goes through api, which gathers the parameters, resolves the user from the
 * token, opens the envelope and dispatches in call. All catalogue, user, booking, coupon and
 * follow state sits in this object's maps: it is built from seed.json at construction and lost
 * when the process ends. Because api is synchronized, calls run one at a time, and seeded class
 * times are placed relative to the moment the server started.
 */
public class StandInServer implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Calls that need a signed-in user: an unknown api_token answers 401. */
    private static final Set<String> NEED_USER = new HashSet<>(Arrays.asList(
            "customer/users", "customer/users/setPwd", "customer/users/upPwd",
            "customer/users/modifyBasicInfo", "customer/resources", "customer/training/myTraining",
            "customer/training/appoint", "customer/training/checkIn", "customer/newCourse/myCourse",
            "customer/newCourse/courseCancel", "customer/newCourse/courseAppoint",
            "customer/newCourse/checkIn", "customer/users/myWallet", "customer/users/coupons",
            "customer/coupon/exchangeCoupon", "customer/users/following", "customer/users/follow",
            "customer/users/unfollow", "customer/distribution/qrcode",
            "customer/share-content/shareRecord"));

    private final HttpServer http;
    private final KeyPair keys;
    private final String base;
    private final long startMs = System.currentTimeMillis();
    private final JsonObject seed;
    private final byte[] png;
    private final Map<Integer, JsonObject> coaches = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> trainings = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> sessions = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> templates = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Set<String> follows = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> feedback = new HashMap<>();
    private int nextId = 1;

    static class User {
        int id;
        String phone, password, nickname, avatar, slogn, balance = "0";
        int isFirst = 1;
        final JsonObject basic = new JsonObject();
        final List<Coupon> coupons = new ArrayList<>();
        final List<JsonObject> cashBack = new ArrayList<>(), points = new ArrayList<>();
        final Set<String> usedCodes = new HashSet<>();
        JsonArray shareRecord = new JsonArray();
    }

    static class Coupon {
        int id, status = 1;
        JsonObject t;
        long created, expire;
    }

    static class Booking {
        int id, course, training, couponId;
        String phone, prepayId;
        boolean paid, cancelled;
        long created, updated;
    }

    /** Starts a server on 127.0.0.1 and points the app at it (qinglian.server, qinglian.publicKey). */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            System.setProperty("qinglian.server", server.base);
            System.setProperty("qinglian.publicKey", server.publicKey());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("StandInServer at " + start().baseUrl());
    }

    private StandInServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        seed = new JsonParser().parse(new String(readAll(in), UTF8).replace("{base}", base)).getAsJsonObject();
        in.close();
        png = image();
        load();
        http.createContext("/", this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    /** Base64 X.509 of the server's RSA public key. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The prepay id of this phone's newest unpaid booking, or null. */
    public synchronized String lastPrepayId(String phone) {
        for (int i = bookings.size() - 1; i >= 0; i--) {
            Booking b = bookings.get(i);
            if (b.phone.equals(phone) && !b.paid && b.prepayId != null) {
                return b.prepayId;
            }
        }
        return null;
    }

    /** Marks the booking with this prepay id paid (what WeChat's notify would do); false if none. */
    public synchronized boolean markPaid(String prepayId) {
        for (Booking b : bookings) {
            if (prepayId != null && prepayId.equals(b.prepayId) && !b.paid) {
                paid(b);
                return true;
            }
        }
        return false;
    }

    /** The last feedback message sent for this phone, or null. */
    public synchronized String lastFeedback(String phone) {
        return feedback.get(phone);
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        for (JsonElement e : seed.getAsJsonArray("coaches")) {
            coaches.put(i(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            times(c);
            if (!c.has("cover")) {
                c.addProperty("cover", base + "img/course" + i(c, "id") + ".png");
            }
            courses.put(i(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("trainings")) {
            JsonObject t = e.getAsJsonObject();
            long s = Long.MAX_VALUE, end = 0;
            for (JsonElement te : t.getAsJsonArray("timetable")) {
                JsonObject session = te.getAsJsonObject();
                times(session);
                session.addProperty("_training", i(t, "id"));
                sessions.put(i(session, "id"), session);
                s = Math.min(s, l(session, "_s"));
                end = Math.max(end, l(session, "_e"));
            }
            t.addProperty("_s", s);
            t.addProperty("_e", end);
            trainings.put(i(t, "id"), t);
        }
        for (JsonElement e : seed.getAsJsonArray("couponTemplates")) {
            templates.put(i(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(s(o, "phone"));
            u.password = o.has("password") ? s(o, "password") : null;
            u.nickname = s(o, "nickname");
            u.avatar = s(o, "avatar_url");
            u.slogn = s(o, "slogn");
            u.balance = s(o, "balance");
            u.isFirst = o.has("is_first") ? i(o, "is_first") : 0;
            for (JsonElement c : arr(o, "coupons")) {
                addCoupon(u, c.getAsInt());
            }
            for (JsonElement c : arr(o, "bookings")) {
                paid(booking(u, c.getAsInt(), 0));
            }
            for (JsonElement c : arr(o, "follows")) {
                follows.add(u.phone + "#" + c.getAsInt());
            }
            for (JsonElement c : arr(o, "cashBack")) {
                u.cashBack.add(c.getAsJsonObject());
            }
            u.shareRecord = arr(o, "shareRecord");
        }
    }

    /** Adds _s/_e (start/end in ms) from day+start or in (minutes from the server start). */
    private void times(JsonObject o) {
        long s;
        if (o.has("in")) {
            s = startMs / 60000 * 60000 + l(o, "in") * 60000;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startMs);
            String[] hm = s(o, "start").split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DATE, i(o, "day"));
            s = c.getTimeInMillis();
        }
        o.addProperty("_s", s);
        o.addProperty("_e", s + l(o, "minutes") * 60000);
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = base + "img/avatar.png";
        u.slogn = "";
        users.put(phone, u);
        return u;
    }

    private Coupon addCoupon(User u, int template) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.t = templates.get(template);
        c.created = System.currentTimeMillis();
        c.expire = c.created + l(c.t, "days") * 86400000L;
        u.coupons.add(c);
        return c;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            byte[] out;
            String type = "application/json;charset=UTF-8";
            int status = 200;
            if (path.startsWith("/img/")) {
                out = png;
                type = "image/png";
            } else if (path.startsWith("/files/")) {
                synchronized (this) {
                    out = files.get(path.substring(7));
                }
                type = "image/jpeg";
                if (out == null) {
                    out = new byte[0];
                    status = 404;
                }
            } else if (path.startsWith("/pages/") || path.endsWith(".html")) {
                JsonObject pages = seed.getAsJsonObject("pages");
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                out = ("<html><head><meta charset=\"utf-8\"></head><body>"
                        + (pages.has(name) ? s(pages, name) : "<p>" + name + "</p>") + "</body></html>").getBytes(UTF8);
                type = "text/html;charset=UTF-8";
            } else {
                JsonObject reply = api(ex, path, body);
                if (reply == null) {
                    reply = fail(404, "接口不存在");
                    status = 404;
                }
                out = reply.toString().getBytes(UTF8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private synchronized JsonObject api(HttpExchange ex, String path, byte[] body) throws Exception {
        JsonObject p = new JsonObject();
        form(p, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[][] file = new byte[2][];
        if (type.startsWith("multipart/")) {
            multipart(p, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), file);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(p, new String(body, UTF8));
        } else if (body.length > 0) {
            merge(p, new JsonParser().parse(new String(body, UTF8)));
        }
        String token = p.has("api_token") ? s(p, "api_token") : ex.getRequestHeaders().getFirst("api-token");
        String phone = token == null || token.isEmpty() ? null : tokens.get(token);
        User u = phone == null ? null : users.get(phone);
        String key = path.replaceFirst("^/+", "");
        if (key.endsWith("unBind")) {
            key = "unBind";
        }
        if (NEED_USER.contains(key) && u == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        try {
            if (p.has("paramContent") && p.has("secret")) {
                open(p);
            }
            return call(key, p, u, token, file);
        } catch (Refused r) {
            return fail(400, r.getMessage());
        }
    }

    /** Opens ParamSigner's envelope: the decrypted parameters go into p, after the sign check, in
     *  place of any sent beside the envelope. */
    private void open(JsonObject p) {
        String key, json;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(s(p, "secret"))), UTF8);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            json = new String(aes.doFinal(Base64.getMimeDecoder().decode(s(p, "paramContent"))), UTF8);
        } catch (Exception e) {
            throw new Refused("参数解析失败");
        }
        String expected = md5(key + "&phoneNo=" + (p.has("phoneNo") ? s(p, "phoneNo") : "null")
                + "&timestamp=" + s(p, "timestamp") + "&fromChannel=" + s(p, "fromChannel") + "&" + key);
        refuse(!expected.equalsIgnoreCase(s(p, "sign")), "签名错误");
        p.keySet().retainAll(Arrays.asList("paramContent", "appVersion", "fromChannel", "phoneNo",
                "api_token", "timestamp", "deviceId", "secret", "sign"));
        merge(p, new JsonParser().parse(json));
    }

    private static void merge(JsonObject into, JsonElement from) {
        if (from.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : from.getAsJsonObject().entrySet()) {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject call(String key, JsonObject p, User u, String token, byte[][] file) {
        switch (key) {
            case "customer/verify-code":
            case "customer/qingdou-code": {
                String phone = s(p, "phone").trim();
                refuse(!phone.matches("1\\d{10}"), "手机号格式不正确");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[StandInServer] SMS code for " + phone + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "customer/users/userLogin": {
                String phone = s(p, "phone").trim();
                checkCode(phone, s(p, "verify_code"));
                codes.remove(phone);
                User user = users.containsKey(phone) ? users.get(phone) : newUser(phone);
                return ok(userJson(user, login(user)), "登录成功");
            }
            case "customer/users/userPwdLogin": {
                User user = users.get(s(p, "phone").trim());
                refuse(user == null, "账号不存在");
                refuse(user.password == null, "未设置密码，请使用验证码登录");
                refuse(!user.password.equals(s(p, "password")), "密码错误");
                return ok(userJson(user, login(user)), "登录成功");
            }
            case "customer/users/forgetPwd": {
                String phone = s(p, "phone").trim();
                checkCode(phone, s(p, "verify_code"));
                refuse(!users.containsKey(phone), "账号不存在");
                checkPwd(s(p, "pwd1"), s(p, "pwd2"));
                users.get(phone).password = s(p, "pwd1");
                return ok(null, "密码重置成功");
            }
            case "customer/users/setPwd": {
                checkPwd(s(p, "pwd1"), s(p, "pwd2"));
                u.password = s(p, "pwd1");
                return ok(null, "密码设置成功");
            }
            case "customer/users/upPwd": {
                refuse(u.password == null || !u.password.equals(s(p, "pwd")), "原密码错误");
                checkPwd(s(p, "new_pwd1"), s(p, "new_pwd2"));
                u.password = s(p, "new_pwd1");
                return ok(null, "密码修改成功");
            }
            case "customer/logout":
                tokens.remove(token);
                return ok(null, "已退出登录");
            case "unBind": {
                String phone = s(p, "phoneNo").trim();
                checkCode(phone, s(p, "code"));
                refuse(!users.containsKey(phone), "该手机号未注册");
                users.remove(phone);
                tokens.values().removeAll(Collections.singleton(phone));
                bookings.removeIf(b -> b.phone.equals(phone));
                follows.removeIf(f -> f.startsWith(phone + "#"));
                return ok(null, "解绑成功");
            }
            case "customer/users":
                return ok(userJson(u, token), "成功");
            case "customer/users/modifyBasicInfo": {
                if (p.has("avatar")) {
                    String avatar = s(p, "avatar");
                    refuse(!files.containsKey(avatar) && !avatar.startsWith("http"), "图片不存在，请重新上传");
                    u.avatar = avatar.startsWith("http") ? avatar : base + "files/" + avatar;
                }
                if (p.has("nickname")) {
                    u.nickname = s(p, "nickname");
                }
                for (String k : new String[]{"height", "weight", "sex", "age", "goals"}) {
                    if (p.has(k)) {
                        u.basic.add(k, p.get(k));
                        u.isFirst = 0;
                    }
                }
                return ok(o("nickname", u.nickname, "avatar_url", u.avatar), "修改成功");
            }
            case "customer/resources": {
                refuse(file[1] == null, "请选择要上传的文件");
                String name = file[0] == null ? "" : new String(file[0], UTF8);
                String fileKey = "avatar/" + u.id + "_" + (nextId++) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                files.put(fileKey, file[1]);
                return ok(o("file_key", fileKey, "url", base + "files/" + fileKey), "上传成功");
            }
            case "customer/users/expertedAll":
                return ok(o("experted", seed.get("goals")), "成功");
            case "customer/users/banner":
                return ok(o("banner", seed.get("banners")), "成功");
            case "customer/newCourse/select": {
                JsonArray prices = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("prices")) {
                    prices.add(o("item", s(e, "item"), "value", i(e, "value")));
                }
                return ok(o("type", seed.get("types"), "level", seed.get("levels"), "price", prices, "goal", seed.get("goals")), "成功");
            }
            case "customer/homepage":
                return homepage(p, u);
            case "customer/newCourse/courseList":
                return courseList(p, u);
            case "customer/newCourse/courseInfo": {
                JsonObject c = courses.get(i(p, "id"));
                return c == null ? fail(400, "课程不存在") : ok(course(c, u, true), "成功");
            }
            case "customer/newCourse/courseAppoint":
                return appointCourse(p, u);
            case "customer/newCourse/courseCancel":
                return cancelCourse(p, u);
            case "customer/newCourse/myCourse":
                return myCourse(p, u);
            case "customer/newCourse/checkIn": {
                JsonObject c = courses.get(i(p, "id"));
                refuse(c == null, "课程不存在");
                refuse(find(u, i(c, "id"), 0) == null, "请先预约该课程");
                return ok(checkIn(u, c, coaches.get(i(c, "coach_id"))), "成功");
            }
            case "customer/training/checkIn": {
                JsonObject session = sessions.get(i(p, "id"));
                refuse(session == null, "课程不存在");
                JsonObject t = trainings.get(i(session, "_training"));
                refuse(find(u, 0, i(t, "id")) == null, "请先预约该训练营");
                return ok(checkIn(u, session, coaches.get(i(t, "coach_id"))), "成功");
            }
            case "customer/training/oneInfo":
                return trainingDetail(p, u);
            case "customer/training/appoint":
                return appointTraining(p, u);
            case "customer/training/myTraining": {
                JsonArray list = new JsonArray();
                for (Booking b : mine(u)) {
                    if (b.training != 0) {
                        list.add(training(trainings.get(b.training), u, false));
                    }
                }
                return ok(o("mytraining", list), "成功");
            }
            case "customer/users/myWallet": {
                double cashBack = 0;
                for (JsonObject line : u.cashBack) {
                    cashBack += i(line, "status") == 1 ? Double.parseDouble(s(line, "invite_money")) : 0;
                }
                List<JsonObject> points = new ArrayList<>(u.points);
                Collections.reverse(points);
                return ok(o("cashBack", String.format("%.2f", cashBack), "balance", u.balance,
                        "coupon", String.valueOf(couponCount(u, 1)),
                        "cashBack_list", o("dataList", page(u.cashBack, p, 15)),
                        "balance_list", o("dataList", page(points, p, 15))), "成功");
            }
            case "customer/users/coupons": {
                List<JsonObject> list = new ArrayList<>();
                for (Coupon c : u.coupons) {
                    if (couponStatus(c) == i(p, "status", 1)) {
                        list.add(o("id", c.id, "coupon_id", c.id, "name", s(c.t, "name"), "describe", s(c.t, "describe"),
                                "created_at", date(c.created), "expire_at", date(c.expire), "status", couponStatus(c)));
                    }
                }
                return ok(o("dataList", page(list, p, 10)), "成功");
            }
            case "customer/coupon/exchangeCoupon": {
                String code = s(p, "code").trim();
                JsonObject codes = seed.getAsJsonObject("exchangeCodes");
                refuse(!codes.has(code), "兑换码无效");
                refuse(!u.usedCodes.add(code), "该兑换码已使用");
                addCoupon(u, i(codes, code));
                return ok(null, "兑换成功");
            }
            case "customer/users/following": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : coaches.values()) {
                    if (follows.contains(u.phone + "#" + i(c, "id"))) {
                        list.add(o("coach_id", i(c, "id"), "avatar_url", s(c, "avatar_url"), "name", s(c, "name"), "desc", s(c, "desc")));
                    }
                }
                return ok(o("dataList", page(list, p, 10)), "成功");
            }
            case "customer/users/follow":
            case "customer/users/unfollow": {
                refuse(!coaches.containsKey(i(p, "coach_id")), "教练不存在");
                String f = u.phone + "#" + i(p, "coach_id");
                if (key.endsWith("unfollow")) {
                    follows.remove(f);
                    return ok(null, "已取消关注");
                }
                follows.add(f);
                return ok(null, "关注成功");
            }
            case "customer/coach/coachInfo": {
                JsonObject coach = coaches.get(i(p, "coach_id"));
                refuse(coach == null, "教练不存在");
                JsonArray list = new JsonArray();
                int count = 0;
                for (JsonObject c : coachCourses(coach)) {
                    count++;
                    if (status(c) != 4 && list.size() < 3) {
                        list.add(course(c, u, true));
                    }
                }
                int id = i(coach, "id");
                JsonObject info = o("id", id, "name", s(coach, "name"), "avatar_url", s(coach, "avatar_url"),
                        "desc", s(coach, "desc"), "habit_course_time", s(coach, "habit_course_time"),
                        "life_photos", coach.get("life_photos"), "experted", coach.get("experted"),
                        "course_count", count, "customer_count", i(coach, "customer_count"), "fans_total", fans(coach),
                        "is_followed", u != null && follows.contains(u.phone + "#" + id) ? 1 : 0);
                return ok(o("coach_info", info, "course", list), "成功");
            }
            case "customer/coach/coachCourseAll": {
                JsonObject coach = coaches.get(i(p, "coach_id"));
                refuse(coach == null, "教练不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : coachCourses(coach)) {
                    list.add(course(c, u, true));
                }
                return ok(o("dataList", page(list, p, 15)), "成功");
            }
            case "customer/users/feedback":
                feedback.put(u != null ? u.phone : s(p, "phone"), s(p, "message"));
                return ok(null, "感谢您的反馈");
            case "customer/distribution/qrcode": {
                int courseId = i(p, "course_id", 0), trainingId = i(p, "training_id", 0);
                refuse(courseId != 0 ? !courses.containsKey(courseId) : !trainings.containsKey(trainingId), "课程不存在");
                String what = courseId != 0 ? "course" + courseId : "training" + trainingId;
                return ok(o("url", base + "img/qr_" + what + "_" + u.id + ".png"), "成功");
            }
            case "customer/systems":
                return ok(seed.get("systems"), "成功");
            case "customer/share-content/register-share": {
                JsonObject share = seed.getAsJsonObject("shareContent").deepCopy();
                if (u != null) {
                    JsonObject item = share.getAsJsonObject("share_item");
                    item.addProperty("link", s(item, "link") + "?inviter=" + u.id);
                }
                return ok(share, "成功");
            }
            case "customer/share-content/shareRecord":
                return ok(u.shareRecord, "成功");
            default:
                return null;
        }
    }

    private JsonObject homepage(JsonObject p, User u) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject c : sorted(courses.values())) {
            int st = status(c);
            if (st == 1 || st == 2 || st == 3 || st == 6) {
                open.add(c);
            }
        }
        JsonArray recommend = new JsonArray(), my = new JsonArray(), goodCourse = new JsonArray(), goodTraining = new JsonArray();
        for (JsonObject c : open) {
            if (recommend.size() < 5) {
                recommend.add(course(c, u, true));
            }
            if (find(u, i(c, "id"), 0) != null) {
                my.add(course(c, u, true));
            }
        }
        int page = i(p, "goodsPage", 1), size = i(p, "pageSize", 10);
        for (JsonObject c : slice(open, page, size)) {
            goodCourse.add(course(c, u, true));
        }
        List<JsonObject> openTrainings = new ArrayList<>();
        for (JsonObject t : trainings.values()) {
            if (System.currentTimeMillis() < l(t, "_e")) {
                openTrainings.add(t);
            }
        }
        for (JsonObject t : slice(openTrainings, page, size)) {
            goodTraining.add(training(t, u, true));
        }
        return ok(o("name", u == null ? "" : u.nickname, "sign", u == null ? "" : u.slogn, "recommendCourse", recommend,
                "myCourse", my, "goods", o("goodCourse", goodCourse, "goodTraining", goodTraining)), "成功");
    }

    private JsonObject courseList(JsonObject p, User u) {
        String date = p.has("date") ? s(p, "date") : date(System.currentTimeMillis());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(courses.values())) {
            int hour = Integer.parseInt(hm(l(c, "_s")).substring(0, 2));
            double price = Double.parseDouble(s(c, "price"));
            boolean priceOk = !p.has("price");
            for (String v : ids(p, "price")) {
                for (JsonElement range : seed.getAsJsonArray("prices")) {
                    priceOk |= s(range, "value").equals(v) && price >= d(range, "min") && price <= d(range, "max");
                }
            }
            boolean goalOk = !p.has("goal_id");
            for (JsonElement g : c.getAsJsonArray("goal_ids")) {
                goalOk |= ids(p, "goal_id").contains(g.getAsString());
            }
            String[] times = p.has("times") ? s(p, "times").split("[-~]") : null;
            if (status(c) != 7 && date.equals(date(l(c, "_s"))) && priceOk && goalOk
                    && (!p.has("type_id") || ids(p, "type_id").contains(s(c, "type_id")))
                    && (!p.has("level_id") || ids(p, "level_id").contains(s(c, "level_id")))
                    && (times == null || hour >= Integer.parseInt(times[0].trim()) && hour < Integer.parseInt(times[1].trim()))) {
                list.add(c);
            }
        }
        final int sort = i(p, "price_sort", 0);
        if (sort != 0) {
            list.sort((a, b) -> (sort == 1 ? 1 : -1) * Double.compare(Double.parseDouble(s(a, "price")), Double.parseDouble(s(b, "price"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(course(c, u, false));
        }
        return ok(o("course", out), "成功");
    }

    private JsonObject appointCourse(JsonObject p, User u) {
        JsonObject c = courses.get(i(p, "course_id"));
        refuse(c == null, "课程不存在");
        refuse(find(u, i(c, "id"), 0) != null, "您已预约该课程");
        int st = status(c);
        refuse(st == 5 || st == 7, "课程已下架");
        refuse(st == 4, "课程已结束");
        refuse(st == 6, "课程已满员");
        refuse(p.has("price") && Double.parseDouble(s(p, "price")) != Double.parseDouble(s(c, "price")), "课程价格不符");
        if (i(p, "buy_method", 1) == 2) {
            Coupon coupon = trialCoupon(u);
            refuse(coupon == null, "没有可用的体验券");
            Booking b = booking(u, i(c, "id"), 0);
            coupon.status = 2;
            b.couponId = coupon.id;
            paid(b);
            return ok(new JsonObject(), "预约成功");
        }
        return order(u, booking(u, i(c, "id"), 0), s(c, "price"));
    }

    private JsonObject appointTraining(JsonObject p, User u) {
        JsonObject t = trainings.get(i(p, "training_id"));
        refuse(t == null, "训练营不存在");
        refuse(find(u, 0, i(t, "id")) != null, "您已预约该训练营");
        refuse(System.currentTimeMillis() > l(t, "_e"), "训练营已结束");
        return order(u, booking(u, 0, i(t, "id")), s(t, "price"));
    }

    /** A priced booking answers pay_info and stays unpaid (markPaid); a free one is booked now. */
    private JsonObject order(User u, Booking b, String price) {
        if (Double.parseDouble(price) <= 0) {
            paid(b);
            return ok(new JsonObject(), "预约成功");
        }
        // The prepay id is random hex, not one issued by WeChat Pay's unified order call.
        b.prepayId = "wx" + hex(14);
        String nonce = hex(16), time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject pay = seed.getAsJsonObject("pay");
        // WeChat Pay's v2 app sign appends &key= and the merchant API key before the MD5, whereas
        // this one hashes the six sorted fields alone.
        String sign = md5("appid=" + s(pay, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s(pay, "partnerid") + "&prepayid=" + b.prepayId + "&timestamp=" + time).toUpperCase();
        return ok(o("order_id", b.id, "pay_info", o("appid", s(pay, "appid"), "partnerid", s(pay, "partnerid"),
                "prepayid", b.prepayId, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign)), "请完成支付");
    }

    private JsonObject cancelCourse(JsonObject p, User u) {
        Booking b = find(u, i(p, "course_id"), 0);
        refuse(b == null, "未找到该预约");
        JsonObject c = courses.get(b.course);
        int st = status(c);
        refuse(st == 1 || st == 2 || st == 4, "课程已开始，无法取消");
        b.cancelled = true;
        b.updated = System.currentTimeMillis();
        for (Coupon coupon : u.coupons) {
            if (coupon.id == b.couponId) {
                coupon.status = 1;
            }
        }
        u.points.add(o("course_name", s(c, "name"), "create_at", time(b.updated), "status", 3, "balance", s(c, "price")));
        return ok(null, "取消成功");
    }

    private JsonObject myCourse(JsonObject p, User u) {
        List<JsonObject> list = new ArrayList<>();
        List<Booking> mine = mine(u);
        Collections.reverse(mine);
        for (Booking b : mine) {
            if (b.course == 0) {
                continue;
            }
            JsonObject c = courses.get(b.course);
            int st = status(c);
            int mySt = b.cancelled ? 3 : st == 5 || st == 7 ? 5 : st == 4 ? 2 : 0;
            int want = i(p, "status", -1);
            if (want == -1 || want == mySt) {
                list.add(o("course_id", b.course, "name", s(c, "name"), "cover", s(c, "cover"),
                        "created_at", time(b.created), "updated_at", time(b.updated), "date_str", date(l(c, "_s")),
                        "start_hm", hm(l(c, "_s")), "end_hm", hm(l(c, "_e")), "coach_name", s(coaches.get(i(c, "coach_id")), "name"),
                        "price", s(c, "price"), "status", mySt));
            }
        }
        return ok(o("dataList", page(list, p, 10)), "成功");
    }

    private JsonObject trainingDetail(JsonObject p, User u) {
        JsonObject t = trainings.get(i(p, "training_id"));
        refuse(t == null, "训练营不存在");
        JsonArray timetable = new JsonArray(), like = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("timetable")) {
            JsonObject session = e.getAsJsonObject();
            timetable.add(o("id", i(session, "id"), "name", s(session, "name"), "start_time", l(session, "_s") / 1000,
                    "end_time", l(session, "_e") / 1000, "status", status(session)));
        }
        for (JsonElement e : arr(t, "like")) {
            like.add(course(courses.get(e.getAsInt()), u, true));
        }
        return ok(o("training", training(t, u, false), "timetable", timetable, "likeTimetable", like), "成功");
    }

    // ---------------------------------------------------------------- shapes

    /** The user record (LoginInfoEntity / UserInfoEntity). */
    private JsonObject userJson(User u, String token) {
        JsonObject o = o("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar_url", u.avatar, "api_token", token,
                "cloud_identifier", "user_" + u.id, "user_sign", "sig_" + u.id, "slogn", u.slogn,
                "is_first", u.isFirst, "is_pwd", u.password != null ? 1 : 0, "balance", u.balance,
                "total_balance", u.balance, "gift_balance", "0", "is_bind_wechat", 0);
        merge(o, u.basic);
        return o;
    }

    /**
     * One course in every shape the screens read (course lists, detail, coach pages, home cards,
     * recommended courses). goalList: goal_name as a list of names (else one comma-joined String).
     */
    private JsonObject course(JsonObject c, User u, boolean goalList) {
        JsonObject coach = coaches.get(i(c, "coach_id"));
        long s = l(c, "_s"), e = l(c, "_e");
        List<String> goals = names("goals", c.getAsJsonArray("goal_ids"));
        int bought = find(u, i(c, "id"), 0) != null ? 1 : 0;
        Coupon coupon = trialCoupon(u);
        return o("id", i(c, "id"), "course_id", i(c, "id"), "name", s(c, "name"), "cover", s(c, "cover"), "price", s(c, "price"),
                "coach_id", i(coach, "id"), "coach_name", s(coach, "name"), "coach_avatar", s(coach, "avatar_url"),
                "coach_des", s(coach, "desc"), "coach_main_highlight", s(coach, "main_highlight"),
                "type_id", i(c, "type_id"), "type_name", name("types", i(c, "type_id")),
                "level_id", i(c, "level_id"), "level_name", name("levels", i(c, "level_id")),
                "goal_id", c.get("goal_ids").toString().replaceAll("[\\[\\] ]", ""), "goal_name", goalList ? goals : join(goals), "goal", goals,
                "start_time", s / 1000, "end_time", e / 1000, "duration_time", (e - s) / 1000,
                "date_str", date(s), "start_hm", hm(s), "end_hm", hm(e),
                "trainee_num", i(c, "trainee_num"), "appointment_num", appointments(c, i(c, "id"), 0),
                "students_award", s(c, "students_award"), "desc", s(c, "desc"), "status", status(c),
                "buy_status", bought, "buyStatus", bought, "coupon", o("coupon_id", coupon == null ? 0 : coupon.id),
                "equipment_name", c.get("equipment"));
    }

    /** One training camp in every shape the screens read (home goods, detail, my training camps). */
    private JsonObject training(JsonObject t, User u, boolean goalList) {
        long s = l(t, "_s"), e = l(t, "_e"), now = System.currentTimeMillis();
        int bought = find(u, 0, i(t, "id")) != null ? 1 : 0;
        String level = name("levels", i(t, "level_id")), goal = name("goals", i(t, "goal_id"));
        long days = (e - s) / 86400000L + 1;
        return o("id", i(t, "id"), "name", s(t, "name"), "ads", s(t, "ads"), "cover", s(t, "cover"), "price", s(t, "price"),
                "calorie", i(t, "calorie"), "duration", days, "day", days, "level", level, "level_name", level,
                "goal", goal, "goal_name", goalList ? Collections.singletonList(goal) : goal, "desc", s(t, "desc"), "share_student", s(t, "share_student"),
                "buy_status", bought, "buyStatus", bought, "start_t", s / 1000, "end_t", e / 1000,
                "start_time", String.valueOf(s / 1000), "end_time", String.valueOf(e / 1000),
                "trainee_num", i(t, "trainee_num"), "appointment_num", appointments(t, 0, i(t, "id")),
                "status", now < s ? 0 : now <= e ? 1 : 2, "equipment", t.get("equipment"));
    }

    /** CheckInEntity: result = the class is open (live or about to start). */
    private JsonObject checkIn(User u, JsonObject c, JsonObject coach) {
        int st = status(c);
        int coachId = i(coach, "id");
        return o("result", st == 1 || st == 2, "status", st, "id", i(c, "id"), "room_id", i(c, "id"), "course_name", s(c, "name"),
                "start_time", l(c, "_s") / 1000, "coach_id", coachId, "coach_name", s(coach, "name"),
                "coach_avatar", s(coach, "avatar_url"), "fans_total", fans(coach),
                "is_follow", follows.contains(u.phone + "#" + coachId) ? 1 : 0,
                "cloud_identifier", "user_" + u.id, "user_sign", "sig_" + u.id);
    }

    // ---------------------------------------------------------------- state helpers

    /** 1 live, 2 about to start (10 min), 3 bookable, 4 ended, 6 full; a seeded status (5, 7) stays. */
    private int status(JsonObject c) {
        long now = System.currentTimeMillis(), s = l(c, "_s");
        return c.has("status") ? i(c, "status") : now > l(c, "_e") ? 4 : now >= s ? 1 : now >= s - 600000 ? 2
                : c.has("trainee_num") && appointments(c, i(c, "id"), 0) >= i(c, "trainee_num") ? 6 : 3;
    }

    private int appointments(JsonObject o, int course, int training) {
        int n = i(o, "appointment_num");
        for (Booking b : bookings) {
            n += b.paid && !b.cancelled && b.course == course && b.training == training ? 1 : 0;
        }
        return n;
    }

    /** The user's paid, not cancelled booking of this course or training, or null. */
    private Booking find(User u, int course, int training) {
        for (Booking b : bookings) {
            if (u != null && b.phone.equals(u.phone) && b.paid && !b.cancelled && b.course == course && b.training == training) {
                return b;
            }
        }
        return null;
    }

    private List<Booking> mine(User u) {
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) {
            if (b.phone.equals(u.phone) && b.paid) {
                list.add(b);
            }
        }
        return list;
    }

    /** A new unpaid booking; it replaces the user's earlier unpaid one of the same item. */
    private Booking booking(User u, int course, int training) {
        bookings.removeIf(old -> old.phone.equals(u.phone) && !old.paid && old.course == course && old.training == training);
        Booking b = new Booking();
        b.id = nextId++;
        b.phone = u.phone;
        b.course = course;
        b.training = training;
        b.created = b.updated = System.currentTimeMillis();
        bookings.add(b);
        return b;
    }

    /** The booking is paid (or free): it now counts, and a points line records it. */
    private void paid(Booking b) {
        b.paid = true;
        b.updated = System.currentTimeMillis();
        JsonObject item = b.course != 0 ? courses.get(b.course) : trainings.get(b.training);
        User u = users.get(b.phone);
        if (u != null) {
            u.points.add(o("course_name", s(item, "name"), "create_at", time(b.updated), "status", 0, "balance", s(item, "price")));
        }
    }

    private Coupon trialCoupon(User u) {
        if (u != null) {
            for (Coupon c : u.coupons) {
                if (couponStatus(c) == 1 && c.t.get("trial").getAsBoolean()) {
                    return c;
                }
            }
        }
        return null;
    }

    /** 1 unused, 2 used, 3 expired. */
    private int couponStatus(Coupon c) {
        return c.status == 2 ? 2 : c.expire < System.currentTimeMillis() ? 3 : 1;
    }

    private int couponCount(User u, int status) {
        int n = 0;
        for (Coupon c : u.coupons) {
            n += couponStatus(c) == status ? 1 : 0;
        }
        return n;
    }

    private int fans(JsonObject coach) {
        int n = i(coach, "fans_total");
        for (String f : follows) {
            n += f.endsWith("#" + i(coach, "id")) ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> coachCourses(JsonObject coach) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(courses.values())) {
            if (i(c, "coach_id") == i(coach, "id") && status(c) != 7) {
                list.add(c);
            }
        }
        return list;
    }

    private String login(User u) {
        String token = hex(32);
        tokens.put(token, u.phone);
        return token;
    }

    private void checkCode(String phone, String code) {
        refuse(!codes.containsKey(phone), "请先获取验证码");
        refuse(!codes.get(phone).equals(code.trim()), "验证码错误");
    }

    private static void checkPwd(String pwd1, String pwd2) {
        refuse(pwd1.isEmpty(), "密码不能为空");
        refuse(!pwd1.equals(pwd2), "两次输入的密码不一致");
    }

    // ---------------------------------------------------------------- small helpers

    /** A refusal the user should see: the call answers code 400 with this message. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static void refuse(boolean when, String message) {
        if (when) {
            throw new Refused(message);
        }
    }

    private static JsonObject ok(JsonElement data, String message) {
        return o("code", 200, "message", message, "data", data == null ? JsonNull.INSTANCE : data);
    }

    private static JsonObject fail(int code, String message) {
        return o("code", code, "message", message, "data", JsonNull.INSTANCE);
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonElement o, String key) {
        return i(o, key, 0);
    }

    private static int i(JsonElement o, String key, int dflt) {
        String v = s(o, key).trim();
        return v.isEmpty() ? dflt : (int) Double.parseDouble(v);
    }

    private static long l(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsLong();
    }

    private static double d(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsDouble();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> ids(JsonObject p, String key) {
        return Arrays.asList(s(p, key).replace(" ", "").split(","));
    }

    private String name(String list, int value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (i(e, "value") == value) {
                return s(e, "item");
            }
        }
        return "";
    }

    private List<String> names(String list, JsonArray values) {
        List<String> out = new ArrayList<>();
        for (JsonElement v : values) {
            out.add(name(list, v.getAsInt()));
        }
        return out;
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(sb.length() > 0 ? "," : "").append(s);
        }
        return sb.toString();
    }

    private static List<JsonObject> sorted(Collection<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items);
        list.sort((a, b) -> Long.compare(l(a, "_s"), l(b, "_s")));
        return list;
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static JsonArray page(List<JsonObject> list, JsonObject p, int size) {
        JsonArray out = new JsonArray();
        for (JsonObject o : slice(list, i(p, "page", 1), i(p, "pageSize", size))) {
            out.add(o);
        }
        return out;
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String hm(long ms) {
        return new SimpleDateFormat("HH:mm").format(new Date(ms));
    }

    private static String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(JsonObject p, String query) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Plain fields go into p; the file part's name and bytes into file[0] and file[1]. */
    private static void multipart(JsonObject p, byte[] body, String boundary, byte[][] file) {
        byte[] mark = ("--" + boundary).getBytes(UTF8);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headStart = at + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, UTF8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                file[0] = fileName.group(1).getBytes(UTF8);
                file[1] = data;
            } else if (name.find()) {
                p.addProperty(name.group(1), new String(data, UTF8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = from; k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++) {
                if (data[k + j] != what[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    /** The one picture served for every image URL (covers, avatars, banners, QR codes). */
    private static byte[] image() throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0 ? new Color(0x3FBF9F) : Color.WHITE).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

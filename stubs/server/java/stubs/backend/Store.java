// Stand-in for the app's backend (which can't be had here): the state and the rules of the replacement server —
// accounts, tokens, image captchas, SMS codes (kept in a local outbox, no gateway), real-name records, content from
// seed.json, carts and order counts per user, uploads. Everything is in memory; a restart resets it. This is a stand-in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Store {

    public static final int OK = 200;
    public static final int TOKEN_INVALID = 401;
    public static final int RULE = 400;
    public static final int NOT_FOUND = 404;

    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final List<String> SMS_TYPES = List.of("SignIn", "SetPwd", "Withdrawal", "ModifyPhone");
    static final List<String> ORDER_STATES =
            List.of("WaitingPay", "WaitingDelivery", "WaitingReceive", "WaitingComment", "afterSale");

    /** A rule error answered as {"code": code, "message": message}. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        long id;
        String phone, pwdSalt, pwdHash, paySalt, payHash, nickname, username, level, inviteCode, inviterPhone;
        String money, score, integral, contributeValue, totalPrice, couponCount, createdAt;
        int totalLike, totalComment, cartCount, shareCount;
        User parent;
        boolean verify, deleted;
        String realName, idCard;
        byte[] livenessData, faceImage;
        Double latitude, longitude;
        String province, city, district;
        Map<String, Integer> orderSummary;
    }

    private static final class Pending {
        final String answer;
        final long expiresAt;

        Pending(String answer, long expiresAt) {
            this.answer = answer;
            this.expiresAt = expiresAt;
        }
    }

    static final class Upload {
        final byte[] bytes;
        final String contentType;

        Upload(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject seed;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Pending> captchas = new HashMap<>();
    private final Map<String, Pending> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> versions = new HashMap<>();
    private long nextUserId = 1;

    Store(String base, Path seedFile) {
        this.base = base;
        try {
            this.seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed data not readable: " + seedFile.toAbsolutePath(), e);
        }
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            categories.put(s(c.getAsJsonObject(), "id"), c.getAsJsonObject());
        }
        long id = 1001;
        for (JsonElement group : seed.getAsJsonArray("goods")) {
            JsonObject g = group.getAsJsonObject();
            for (JsonElement row : g.getAsJsonArray("items")) {
                JsonArray r = row.getAsJsonArray();
                goods.add(goodsBean(id++, r.get(0).getAsString(), r.get(1).getAsString(), r.get(2).getAsString(),
                        s(g, "cat"), s(g, "type")));
            }
        }
        for (JsonElement v : seed.getAsJsonArray("versions")) {
            versions.put(s(v.getAsJsonObject(), "device"), v.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(s(u, "phone"), s(u, "password"), s(u, "payPassword"), s(u, "inviteCode"));
            user.nickname = s(u, "nickname");
            user.username = s(u, "username");
            user.level = s(u, "level");
            user.verify = u.has("verify") && u.get("verify").getAsBoolean();
            user.realName = s(u, "realName");
            user.idCard = s(u, "idCard");
            if (u.has("parentInviteCode")) user.parent = byInviteCode(s(u, "parentInviteCode"));
            user.money = s(u, "money");
            user.score = s(u, "score");
            user.integral = s(u, "integral");
            user.contributeValue = s(u, "contributeValue");
            user.totalPrice = s(u, "totalPrice");
            user.couponCount = s(u, "couponCount");
            user.totalLike = u.has("totalLike") ? u.get("totalLike").getAsInt() : 0;
            user.totalComment = u.has("totalComment") ? u.get("totalComment").getAsInt() : 0;
            if (u.has("cartCount")) user.cartCount = u.get("cartCount").getAsInt();
            if (u.has("orderSummary")) {
                for (Map.Entry<String, JsonElement> c : u.getAsJsonObject("orderSummary").entrySet()) {
                    user.orderSummary.put(c.getKey(), c.getValue().getAsInt());
                }
            }
        }
    }

    static Path defaultSeedFile() {
        String p = System.getProperty("yuyue.backend.seed");
        return Paths.get(p != null && !p.isEmpty() ? p : "stubs/server/java/stubs/backend/seed.json");
    }

    // ---------------------------------------------------------------- accessors for tests and the console

    /** The last SMS code sent to phone for type (SignIn / SetPwd / Withdrawal / ModifyPhone), null if none. */
    public synchronized String lastSmsCode(String phone, String type) {
        return lastCodes.get(phone + "|" + type);
    }

    /** Every SMS "sent" so far, as "[sms] <phone> <type> <code>". */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The text shown by the image captcha of token, null when unknown or used. */
    public synchronized String captchaAnswer(String token) {
        Pending p = captchas.get(token);
        return p == null ? null : p.answer;
    }

    /** Makes (code, "1.0.(code-1)", desc, not forced) the newest release for device. */
    public void setLatestVersion(String device, int code, String desc) {
        setLatestVersion(device, code, "1.0." + (code - 1), desc, false);
    }

    public synchronized void setLatestVersion(String device, int code, String name, String desc, boolean force) {
        JsonObject v = new JsonObject();
        v.addProperty("device", device);
        v.addProperty("versionCode", code);
        v.addProperty("versionName", name);
        v.addProperty("upgradeDesc", desc);
        v.addProperty("forceUpgrade", force);
        versions.put(device, v);
    }

    public synchronized void setCartCount(String phone, int count) {
        known(phone).cartCount = count;
    }

    /** key: WaitingPay, WaitingDelivery, WaitingReceive, WaitingComment or afterSale. */
    public synchronized void setOrderCount(String phone, String key, int count) {
        known(phone).orderSummary.put(key, count);
    }

    public synchronized int shareCount(String phone) {
        return known(phone).shareCount;
    }

    public synchronized boolean isVerified(String phone) {
        return known(phone).verify;
    }

    /** True when phone belongs to a live (not deleted) account. */
    public synchronized boolean hasUser(String phone) {
        return byPhone.containsKey(phone);
    }

    /** True when token was issued at a login and not revoked since. */
    public synchronized boolean isTokenValid(String token) {
        return token != null && tokens.containsKey(token);
    }

    private User known(String phone) {
        User u = byPhone.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    // ---------------------------------------------------------------- codes

    synchronized Map<String, Object> imageCode() {
        String token = hex(16);
        String answer = Captcha.randomText(4);
        captchas.put(token, new Pending(answer, System.currentTimeMillis() + CODE_TTL_MS));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("data", Base64.getEncoder().encodeToString(Captcha.render(answer)));
        return m;
    }

    synchronized Object sendCode(String phone, String type, String imgToken, String imgCode) {
        Pending p = imgToken == null ? null : captchas.remove(imgToken);
        if (p == null || p.expiresAt < System.currentTimeMillis() || imgCode == null
                || !p.answer.equalsIgnoreCase(imgCode.trim())) {
            throw rule("图形验证码错误");
        }
        checkPhone(phone);
        if (!SMS_TYPES.contains(type)) throw rule("验证码类型错误");
        if ("SetPwd".equals(type) && !byPhone.containsKey(phone)) throw rule("用户不存在");
        if ("ModifyPhone".equals(type) && byPhone.containsKey(phone)) throw rule("手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + type, new Pending(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(phone + "|" + type, code);
        String line = "[sms] " + phone + " " + type + " " + code;
        outbox.add(line);
        System.out.println(line);
        return empty();
    }

    private void checkCode(String phone, String type, String code, boolean consume) {
        String key = phone + "|" + type;
        Pending p = codes.get(key);
        if (p == null || code == null || !p.answer.equals(code.trim())) throw rule("验证码错误");
        if (p.expiresAt < System.currentTimeMillis()) {
            codes.remove(key);
            throw rule("验证码已过期");
        }
        if (consume) codes.remove(key);
    }

    // ---------------------------------------------------------------- accounts

    synchronized Object register(String phone, String code, String password, String payPassword,
                                 String inviteCode, String parent) {
        checkPhone(phone);
        if (byPhone.containsKey(phone)) throw rule("手机号已注册");
        checkCode(phone, "SignIn", code, false);
        checkPassword(password);
        checkPayPassword(payPassword);
        User owner = blank(inviteCode) ? null : byInviteCode(inviteCode.trim());
        if (owner == null) throw rule("邀请码不存在");
        User referrer = blank(parent) ? null : byPhone.get(parent.trim());
        if (referrer == null) throw rule("推荐人不存在");
        checkCode(phone, "SignIn", code, true);
        User u = newUser(phone, password, payPassword, null);
        u.parent = owner;
        u.inviterPhone = referrer.phone;
        return empty();
    }

    synchronized Map<String, Object> login(String type, String phone, String password, String code) {
        checkPhone(phone);
        User u = byPhone.get(phone);
        if ("Passport".equals(type)) {
            if (u == null) throw rule("用户不存在");
            if (u.pwdHash == null || !matches(password, u.pwdSalt, u.pwdHash)) throw rule("密码错误");
        } else if ("Mobile".equals(type)) {
            if (u == null) throw rule("用户不存在");
            checkCode(phone, "SignIn", code, true);
        } else {
            throw rule("登录方式错误");
        }
        String token = hex(24);
        tokens.put(token, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("bindParent", u.parent != null);
        m.put("forceBindMobile", false);
        return m;
    }

    synchronized Object findPassword(String phone, String password, String code) {
        checkPhone(phone);
        User u = byPhone.get(phone);
        if (u == null) throw rule("用户不存在");
        checkCode(phone, "SetPwd", code, false);
        checkPassword(password);
        checkCode(phone, "SetPwd", code, true);
        setPassword(u, password);
        return empty();
    }

    /** The user of a valid token; ApiError 401 otherwise. */
    synchronized User user(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null || u.deleted) throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    synchronized Object exit(String token) {
        user(token);
        tokens.remove(token);
        return empty();
    }

    synchronized Object delete(User u) {
        u.deleted = true;
        byPhone.remove(u.phone);
        tokens.values().removeIf(t -> t == u);
        return empty();
    }

    synchronized Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", img("avatar_" + u.id));
        m.put("bindParent", u.parent != null);
        m.put("setupLoginPassword", u.pwdHash != null);
        m.put("setupAssetPassword", u.payHash != null);
        m.put("bindPhone", true);
        m.put("blockAddress", u.province == null ? null : u.province + u.city + u.district);
        m.put("contributeValue", u.contributeValue);
        m.put("couponCount", u.couponCount);
        m.put("integral", u.integral);
        m.put("inviteCode", u.inviteCode);
        m.put("level", u.level);
        m.put("mobile", u.phone);
        m.put("money", u.money);
        m.put("nickname", u.nickname);
        m.put("score", u.score);
        m.put("status", "Normal");
        m.put("totalPrice", u.totalPrice);
        m.put("username", u.username);
        m.put("verify", u.verify);
        m.put("totalComment", u.totalComment);
        m.put("totalLike", u.totalLike);
        m.put("ipArea", u.province == null ? null : u.province + u.city);
        m.put("parentMobile", u.parent == null ? null : u.parent.phone);
        m.put("inviterMobile", u.inviterPhone);
        return m;
    }

    synchronized Object putPassword(User u, String password, String code) {
        checkCode(u.phone, "SetPwd", code, false);
        checkPassword(password);
        checkCode(u.phone, "SetPwd", code, true);
        setPassword(u, password);
        return empty();
    }

    synchronized Object putPayPassword(User u, String password, String code) {
        checkCode(u.phone, "SetPwd", code, false);
        checkPayPassword(password);
        checkCode(u.phone, "SetPwd", code, true);
        setPayPassword(u, password);
        return empty();
    }

    synchronized Object modifyPassword(User u, String oldPassword, String newPassword) {
        if (u.pwdHash == null || !matches(oldPassword, u.pwdSalt, u.pwdHash)) throw rule("原密码错误");
        checkPassword(newPassword);
        setPassword(u, newPassword);
        return empty();
    }

    synchronized Object modifyPayPassword(User u, String oldPassword, String newPassword) {
        if (u.payHash == null) throw rule("尚未设置支付密码");
        if (!matches(oldPassword, u.paySalt, u.payHash)) throw rule("原支付密码错误");
        checkPayPassword(newPassword);
        setPayPassword(u, newPassword);
        return empty();
    }

    synchronized Object verify(User u, String name, String idCard, String liveness, String face) {
        if (u.verify) throw rule("已完成实名认证");
        if (name == null || name.trim().length() < 2) throw rule("请输入正确的姓名");
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (!validIdCard(id)) throw rule("身份证号码错误");
        byte[] data = decodeBase64(liveness);
        byte[] image = decodeBase64(face);
        if (data == null || image == null) throw rule("活体检测数据错误");
        for (User other : users) {
            if (other != u && !other.deleted && id.equals(other.idCard)) throw rule("身份证号已被使用");
        }
        u.realName = name.trim();
        u.idCard = id;
        u.livenessData = data;
        u.faceImage = image;
        u.verify = true;
        return empty();
    }

    synchronized Map<String, Object> verifyInfo(User u) {
        if (!u.verify || u.idCard == null) throw rule("尚未实名认证");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("idCard", u.idCard.substring(0, 4) + "**********" + u.idCard.substring(14));
        m.put("name", u.realName);
        m.put("status", "1");
        return m;
    }

    synchronized Object positionSync(User u, String latitude, String longitude, String province, String city,
                                     String district) {
        try {
            u.latitude = Double.valueOf(latitude);
            u.longitude = Double.valueOf(longitude);
        } catch (RuntimeException e) {
            throw rule("定位信息错误");
        }
        u.province = province == null ? "" : province;
        u.city = city == null ? "" : city;
        u.district = district == null ? "" : district;
        return empty();
    }

    synchronized Object modifyPhone(User u, String phone, String code) {
        checkPhone(phone);
        if (byPhone.containsKey(phone)) throw rule("手机号已注册");
        checkCode(phone, "ModifyPhone", code, true);
        byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u);
        return empty();
    }

    synchronized Object bindParent(User u, String inviteCode) {
        User owner = blank(inviteCode) ? null : byInviteCode(inviteCode.trim());
        if (owner == null) throw rule("邀请码不存在");
        if (owner == u) throw rule("不能绑定自己的邀请码");
        if (u.parent != null) throw rule("已绑定邀请人");
        for (User p = owner; p != null; p = p.parent) {
            if (p == u) throw rule("不能绑定自己的下级");
        }
        u.parent = owner;
        return empty();
    }

    // ---------------------------------------------------------------- per-user commerce

    synchronized Object cartNum(User u) {
        return u.cartCount;
    }

    synchronized Map<String, Integer> orderSummary(User u) {
        return new LinkedHashMap<>(u.orderSummary);
    }

    synchronized Object share(User u) {
        u.shareCount++;
        return empty();
    }

    synchronized Map<String, Object> upload(String fileName, String contentType, byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw rule("请选择上传的文件");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.'))
                .replaceAll("[^.A-Za-z0-9]", "") : ".bin";
        String name = "upload_" + hex(8) + ext;
        uploads.put(name, new Upload(bytes, contentType == null ? "application/octet-stream" : contentType));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("absolutePath", base + "/files/" + name);
        m.put("path", "/files/" + name);
        return m;
    }

    synchronized Upload file(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- content

    synchronized List<Map<String, Object>> banners(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "type").equals(type) && "1".equals(s(b, "status"))) list.add(banner(b));
        }
        list.sort(Comparator.comparingInt(b -> Integer.parseInt((String) b.get("sort"))));
        return list;
    }

    synchronized Map<String, Object> home(String type) {
        if (!"Normal".equals(type) && !"Featured".equals(type)) throw rule("专区类型错误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("advertiseList", banners(type));
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (type.equals(g.get("type")) && hot.size() < 6) hot.add(g);
        }
        m.put("hotProductList", hot);
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("recommend").getAsJsonArray(type)) {
            JsonObject r = e.getAsJsonObject();
            List<Map<String, Object>> products = new ArrayList<>();
            BigDecimal min = null;
            for (JsonElement id : r.getAsJsonArray("goods")) {
                Map<String, Object> g = goodsById(id.getAsString());
                products.add(g);
                BigDecimal price = new BigDecimal((String) g.get("price"));
                if (min == null || price.compareTo(min) < 0) min = price;
            }
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("icon", img(s(r, "icon")));
            block.put("pic", img(s(r, "pic")));
            block.put("price", min);
            block.put("productList", products);
            block.put("subTitle", s(r, "subTitle"));
            block.put("title", s(r, "title"));
            blocks.add(block);
        }
        m.put("marketingRecommendCategories", blocks);
        List<Map<String, Object>> menu = new ArrayList<>();
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            if (!type.equals(s(c, "zone"))) continue;
            ("0".equals(s(c, "level")) ? tabs : menu).add(category(c));
        }
        m.put("homeCategories", menu);
        m.put("bottomCategories", tabs);
        List<Map<String, Object>> brands = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (!type.equals(s(b, "type")) || !"1".equals(s(b, "status"))) continue;
            Map<String, Object> brand = new LinkedHashMap<>();
            brand.put("createTime", "2025-01-01 00:00:00");
            brand.put("icon", img(s(b, "icon")));
            brand.put("id", s(b, "id"));
            brand.put("img", img(s(b, "img")));
            brand.put("name", s(b, "name"));
            brand.put("sort", s(b, "sort"));
            brand.put("status", s(b, "status"));
            brand.put("subTitle", s(b, "subTitle"));
            brand.put("type", s(b, "type"));
            brand.put("updateTime", "2025-01-01 00:00:00");
            brands.add(brand);
        }
        brands.sort(Comparator.comparingInt(b -> Integer.parseInt((String) b.get("sort"))));
        m.put("brands", brands);
        m.put("activityAdvertise", banner(seed.getAsJsonObject("activityAdvertise").getAsJsonObject(type)));
        return m;
    }

    synchronized List<Map<String, Object>> categoryList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : categories.values()) list.add(category(c));
        return list;
    }

    /** Published goods of catId and its sub-categories, of zone type when given, by id, paged. */
    synchronized List<Map<String, Object>> goodsList(String catId, String type, int pageNum, int pageSize) {
        Set<String> cats = new HashSet<>();
        if (catId != null && categories.containsKey(catId)) cats.add(catId);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (JsonObject c : categories.values()) {
                if (cats.contains(s(c, "parentId")) && cats.add(s(c, "id"))) grown = true;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (cats.contains(g.get("productCategoryId")) && (blank(type) || type.equals(g.get("type")))) list.add(g);
        }
        return page(list, pageNum, pageSize);
    }

    synchronized List<Map<String, Object>> posters(int pageNum, int pageSize) {
        JsonObject p = seed.getAsJsonObject("posters");
        JsonArray types = p.getAsJsonArray("types");
        long start = parseTime(s(p, "start"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = p.get("count").getAsInt(); i >= 1; i--) {
            Map<String, Object> m = new LinkedHashMap<>();
            String time = formatTime(start + (i - 1) * 86_400_000L);
            m.put("createTime", time);
            m.put("id", String.valueOf(i));
            m.put("type", types.get((i - 1) % types.size()).getAsString());
            m.put("updateTime", time);
            m.put("url", img("poster_" + i));
            list.add(m);
        }
        return page(list, pageNum, pageSize);
    }

    synchronized List<Map<String, Object>> messages(int pageNum, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", s(o, "content"));
            m.put("createdAt", s(o, "createdAt"));
            m.put("id", s(o, "id"));
            m.put("sort", s(o, "sort"));
            m.put("status", o.get("status").getAsBoolean());
            m.put("title", s(o, "title"));
            list.add(m);
        }
        list.sort(Comparator.comparingInt(m -> Integer.parseInt((String) m.get("sort"))));
        return page(list, pageNum, pageSize);
    }

    synchronized Map<String, Object> customerService() {
        JsonObject o = seed.getAsJsonObject("customerService");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", img(s(o, "content")));
        for (String k : new String[]{"createdAt", "id", "name", "updatedAt", "version"}) m.put(k, s(o, k));
        return m;
    }

    synchronized Map<String, Object> version(String device) {
        JsonObject v = versions.get(device);
        if (v == null) throw new ApiError(NOT_FOUND, "暂无版本信息");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("device", device);
        m.put("version", String.valueOf(v.get("versionCode").getAsInt()));
        m.put("versionCode", v.get("versionCode").getAsInt());
        m.put("versionName", s(v, "versionName"));
        m.put("upgradeDesc", s(v, "upgradeDesc"));
        m.put("downloadLick", base + "/download/yuyue-" + s(v, "versionName") + ".apk");
        m.put("forceUpgrade", v.get("forceUpgrade").getAsBoolean());
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String phone, String password, String payPassword, String inviteCode) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.username = "yuyue" + String.format("%04d", u.id);
        String code = inviteCode != null ? inviteCode : String.format("YY%04d", u.id);
        while (byInviteCode(code) != null) code = "YY" + (1000 + random.nextInt(9000));
        u.inviteCode = code;
        u.level = s(seed.getAsJsonObject("newUser"), "level");
        u.orderSummary = new LinkedHashMap<>();
        for (String state : ORDER_STATES) u.orderSummary.put(state, 0);
        u.money = "0.00";
        u.score = "0";
        u.integral = "0";
        u.contributeValue = "0";
        u.totalPrice = "0.00";
        u.couponCount = "0";
        u.createdAt = formatTime(System.currentTimeMillis());
        // An account made by SMS code alone (seeded) has neither password until it sets them.
        if (password != null) setPassword(u, password);
        if (payPassword != null) setPayPassword(u, payPassword);
        users.add(u);
        byPhone.put(phone, u);
        return u;
    }

    private User byInviteCode(String code) {
        for (User u : users) {
            if (!u.deleted && u.inviteCode.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    private void setPassword(User u, String password) {
        u.pwdSalt = hex(16);
        u.pwdHash = hash(password, u.pwdSalt);
    }

    private void setPayPassword(User u, String password) {
        u.paySalt = hex(16);
        u.payHash = hash(password, u.paySalt);
    }

    private static String hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10_000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(String password, String salt, String hash) {
        return password != null && hash(password, salt).equals(hash);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) throw rule("手机号格式错误");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20 || password.matches(".*\\s.*")) {
            throw rule("密码须为6-20位字符");
        }
    }

    private static void checkPayPassword(String password) {
        if (password == null || !password.matches("^\\d{6}$")) throw rule("支付密码须为6位数字");
    }

    /** GB 11643: 17 digits and a check character from the weighted sum mod 11. */
    static boolean validIdCard(String id) {
        if (!id.matches("^\\d{17}[\\dX]$")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static byte[] decodeBase64(String value) {
        if (value == null) return null;
        String v = value.replaceAll("\\s", "");
        if (v.isEmpty()) return null;
        try {
            return Base64.getDecoder().decode(v);
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(v);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }

    private Map<String, Object> goodsBean(long id, String name, String subTitle, String price, String cat, String type) {
        Map<String, Object> g = new LinkedHashMap<>();
        String created = formatTime(parseTime("2025-01-01 08:00:00") + (id - 1001) * 3_600_000L);
        g.put("albumPics", img("goods_" + id));
        g.put("createdAt", created);
        g.put("deleteStatus", 0);
        g.put("deliveryName", "快递配送");
        g.put("freight", "0.00");
        g.put("id", String.valueOf(id));
        g.put("name", name);
        g.put("newStatus", "0");
        g.put("pic", img("goods_" + id));
        g.put("previewStatus", 1);
        g.put("price", price);
        g.put("productCategoryId", cat);
        g.put("productCategoryName", s(categories.get(cat), "name"));
        g.put("productSn", "YY" + id);
        g.put("promotionPrice", price);
        g.put("publishStatus", 1);
        g.put("recommendStatus", 1);
        g.put("sale", String.valueOf(100 + (id * 37) % 900));
        g.put("skuId", id * 10);
        g.put("spuId", id);
        g.put("subTitle", subTitle);
        g.put("type", type);
        g.put("unit", "件");
        g.put("weight", "0.50");
        return g;
    }

    private Map<String, Object> goodsById(String id) {
        for (Map<String, Object> g : goods) {
            if (id.equals(g.get("id"))) return g;
        }
        throw new IllegalStateException("seed.json: no goods " + id);
    }

    private Map<String, Object> banner(JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("createdAt", "2025-01-01 00:00:00");
        m.put("id", s(b, "id"));
        m.put("linkType", s(b, "linkType"));
        m.put("name", s(b, "name"));
        m.put("pic", img(s(b, "pic")));
        m.put("sort", s(b, "sort"));
        m.put("status", s(b, "status"));
        m.put("type", s(b, "type"));
        m.put("updatedAt", "2025-01-01 00:00:00");
        m.put("url", s(b, "url"));
        return m;
    }

    private Map<String, Object> category(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banner", img("cat_banner_" + s(c, "id")));
        m.put("frontName", s(c, "name"));
        m.put("id", s(c, "id"));
        m.put("keywords", s(c, "keywords"));
        m.put("level", s(c, "level"));
        m.put("name", s(c, "name"));
        m.put("navStatus", "1");
        m.put("openStatus", "1");
        m.put("parentId", s(c, "parentId"));
        m.put("showStatus", "1");
        m.put("icon", img("cat_" + s(c, "id")));
        return m;
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int size = pageSize < 1 ? 20 : Math.min(pageSize, 100);
        int from = (Math.max(pageNum, 1) - 1) * size;
        if (from >= list.size()) return Collections.emptyList();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private static Map<String, Object> empty() {
        return new LinkedHashMap<>();
    }

    static ApiError rule(String message) {
        return new ApiError(RULE, message);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}

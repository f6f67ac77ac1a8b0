package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): service status, device sign-in with a private key,
 * token refresh, SMS codes and sign-in, WeChat/QQ sign-in, binding and sign-out.
 */
public class AuthApi {
    /** The key the app signs SMS requests with (its BusinessConstants.HMAC_KEY), HmacSHA256. */
    public static final String HMAC_KEY = "YOUR_HMAC_KEY";
    private static volatile boolean serviceUp = true;

    private final Store store;
    /** The server: handlers run holding its lock, so the test hooks take it too. */
    private final Object lock;
    private final Random random = new Random();
    /** private key -> app id it was issued for */
    private final Map<String, String> privateKeys = new HashMap<>();
    /** mobile -> the last code sent and its rnd */
    private final Map<String, String[]> smsCodes = new HashMap<>();

    public AuthApi(StubServer server) {
        this.store = server.store;
        this.lock = server;
        server.route("GET", "/rest/serviceStatus", r -> ok(serviceUp));
        server.route("POST", "/rest/user/anonymous", this::anonymous);
        server.route("POST", "/rest/user/loginWithPK", this::loginWithPK);
        server.route("POST", "/rest/user/token", this::refresh);
        server.route("POST", "/rest/sms/verify", this::smsVerify);
        server.route("POST", "/rest/user/sms", r -> smsLogin(r, false));
        server.route("POST", "/rest/user/sms/mobile", r -> smsLogin(r, false));
        server.route("POST", "/rest/user/sms/bind", r -> smsLogin(r, true));
        server.route("POST", "/rest/user/wechat", r -> thirdLogin(r, true, null));
        server.route("POST", "/rest/user/qq", r -> thirdLogin(r, false, null));
        server.route("POST", "/rest/user/wechat/bind", r -> thirdLogin(r, true, store.requireMember(r)));
        server.route("POST", "/rest/user/qq/bind", r -> thirdLogin(r, false, store.requireMember(r)));
        server.route("GET", "/rest/user/bind/status", this::bindStatus);
        server.route("POST", "/rest/user/logout", this::logout);
    }

    /** Test switch: false makes serviceStatus answer false (the app then shows maintenance). */
    public static void setServiceUp(boolean up) {
        serviceUp = up;
    }

    /** The code last sent to this phone number, or null: what the user would read in the SMS. */
    public String lastCode(String mobile) {
        synchronized (lock) {
            String[] c = smsCodes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    /** Test hook: makes the token stop working, as an expired one would. */
    public void expireToken(String token) {
        synchronized (lock) {
            store.expireToken(token);
        }
    }

    public void expireAllTokens() {
        synchronized (lock) {
            store.expireAllTokens();
        }
    }

    private Object anonymous(StubServer.Request r) {
        String appId = decodeBase64(bodyString(r));
        if (appId == null || appId.trim().isEmpty()) {
            return fail(-2, "invalid app id");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        privateKeys.put(key, appId);
        return ok(key);
    }

    private Object loginWithPK(StubServer.Request r) {
        JsonObject b = r.json();
        String deviceId = str(b, "deviceId");
        String digest = str(b, "pwdDigest", "pwd", "password", "digest");
        String key = str(b, "privateKey", "key");
        if (deviceId == null || deviceId.isEmpty() || digest == null) {
            return fail(-2, "missing device id");
        }
        if (key == null) {
            // The key is not sent: find the issued key that the digest was made with.
            for (String k : privateKeys.keySet()) {
                if (md5(deviceId + k).equalsIgnoreCase(digest)) {
                    key = k;
                }
            }
        }
        if (key == null || !privateKeys.containsKey(key) || !md5(deviceId + key).equalsIgnoreCase(digest)) {
            return fail(-2, "device check failed");
        }
        privateKeys.remove(key);
        User u = null;
        for (User x : store.users.values()) {
            if (deviceId.equals(x.deviceId) && x.anonymous) {
                u = x;
            }
        }
        if (u == null) {
            u = store.newUser(null);
            u.nickname = "游客" + u.id;
            u.deviceId = deviceId;
            u.anonymous = true;
        }
        return ok(store.issue(u));
    }

    private Object refresh(StubServer.Request r) {
        String refresh = str(r.json(), "refreshToken");
        Map<String, Object> identity = store.refresh(refresh);
        return identity == null ? fail(1001, "refresh token invalid") : ok(identity);
    }

    private Object smsVerify(StubServer.Request r) {
        JsonObject b = r.json();
        String mobile = str(b, "mobile");
        if (!validMobile(mobile)) {
            return fail(-2, "手机号格式不正确");
        }
        if (!signed(b, mobile + str(b, "timestamp"))) {
            return fail(-2, "签名错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String rnd = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, new String[]{code, rnd});
        return ok(rnd);
    }

    /** user/sms (sign in) and user/sms/bind (bind the phone to the caller's account). */
    private Object smsLogin(StubServer.Request r, boolean bind) {
        JsonObject b = r.json();
        String mobile = str(b, "mobile");
        String code = str(b, "code");
        String rnd = str(b, "rnd");
        if (!validMobile(mobile)) {
            return fail(-2, "手机号格式不正确");
        }
        if (!signed(b, mobile + code + rnd + str(b, "timestamp"))) {
            return fail(-2, "签名错误");
        }
        String[] sent = smsCodes.get(mobile);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            return fail(-2, "验证码错误");
        }
        if (rnd != null && !rnd.equals(sent[1])) {
            return fail(-2, "验证码已失效，请重新获取");
        }
        smsCodes.remove(mobile);
        User owner = null;
        for (User x : store.users.values()) {
            if (mobile.equals(x.mobile)) {
                owner = x;
            }
        }
        if (bind) {
            User me = store.require(r);
            if (owner != null && owner != me) {
                if ((me.wxOpenId != null && owner.wxOpenId != null) || (me.qqOpenId != null && owner.qqOpenId != null)) {
                    return fail(-2, "该手机号已经与其他卦天账户绑定");
                }
                // The phone's account takes over the third-party binding of the caller.
                if (me.wxOpenId != null) {
                    owner.wxOpenId = me.wxOpenId;
                }
                if (me.qqOpenId != null) {
                    owner.qqOpenId = me.qqOpenId;
                }
                store.revokeUser(me.id);
                store.users.remove(me.id);
                return ok(store.issue(owner));
            }
            me.mobile = mobile;
            me.anonymous = false;
            return ok(store.issue(me));
        }
        if (owner == null) {
            owner = store.newUser("用户" + mobile.substring(mobile.length() - 4));
            owner.mobile = mobile;
            store.addPoints(owner, 20, "注册奖励");
        }
        if (owner.lastLoginTime / 86400000L != System.currentTimeMillis() / 86400000L || owner.anonymous) {
            store.addPoints(owner, 5, "每日登录");
        }
        owner.anonymous = false;
        return ok(store.issue(owner));
    }

    /** user/wechat, user/qq and their /bind forms. */
    private Object thirdLogin(StubServer.Request r, boolean wechat, User bindTo) {
        JsonObject b = r.json();
        String openId;
        if (wechat) {
            String code = str(b, "code");
            if (code == null || code.isEmpty()) {
                return fail(-2, "微信授权失败");
            }
            // The WeChat auth code becomes the open id as it stands, with no exchange through
            // WeChat's OAuth service. WeChat gives a user the same openid for an app on every
            // sign-in, while here each new code finds no owner below and so makes a new account.
            openId = "wx-" + code;
        } else {
            openId = str(b, "openId", "openid");
            if (openId == null || openId.isEmpty() || str(b, "accessToken") == null) {
                return fail(-2, "QQ授权失败");
            }
        }
        User owner = null;
        for (User x : store.users.values()) {
            if (openId.equals(wechat ? x.wxOpenId : x.qqOpenId)) {
                owner = x;
            }
        }
        if (bindTo != null) {
            if (owner != null && owner != bindTo) {
                return fail(-2, (wechat ? "该微信" : "该QQ") + "已经与其他卦天账户绑定");
            }
            if (wechat) {
                bindTo.wxOpenId = openId;
            } else {
                bindTo.qqOpenId = openId;
            }
            return ok(store.issue(bindTo));
        }
        if (owner == null) {
            owner = store.newUser((wechat ? "微信用户" : "QQ用户") + (store.users.size() + 1));
            if (wechat) {
                owner.wxOpenId = openId;
            } else {
                owner.qqOpenId = openId;
            }
        }
        owner.anonymous = false;
        return ok(store.issue(owner));
    }

    private Object bindStatus(StubServer.Request r) {
        User u = store.require(r);
        return ok(Store.map("mobile", u.mobile != null && !u.mobile.isEmpty(),
                "wechat", u.wxOpenId != null, "qq", u.qqOpenId != null, "faceId", false));
    }

    private Object logout(StubServer.Request r) {
        User u = store.current(r);
        if (u != null) {
            store.revokeUser(u.id);
        }
        return ok("ok");
    }

    // ---- helpers ----

    /** Whether the body's sign is the HMAC of the text. */
    static boolean signed(JsonObject b, String text) {
        String sign = str(b, "sign");
        return sign != null && sign.equalsIgnoreCase(hmac(text));
    }

    static String hmac(String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A body sent as a JSON string (Gson quotes it) or as plain text. */
    static String bodyString(StubServer.Request r) {
        String t = r.text().trim();
        if (t.startsWith("\"")) {
            return StubServer.GSON.fromJson(t, String.class);
        }
        return t;
    }

    static String decodeBase64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The first of the named members that is present, as a string. */
    static String str(JsonObject o, String... names) {
        if (o == null) {
            return null;
        }
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

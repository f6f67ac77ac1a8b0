/*
 * Answers the profile, profile-edit, feedback, error-report and points routes from the shared
 * in-memory Store, where most handlers first require a logged-in user; profile edits change that
 * Store user in place, feedback and reports are kept only in this object's two public lists, and
 * today's points add up the log entries whose creationTime falls on the current UTC day.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.AuthApi.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): profiles, profile edits, feedback, error reports
 * and bonus points.
 */
public class UserApi {
    private final Store store;
    private final UploadApi uploads;
    /** Feedback received, newest last: description, contact, userId, creationTime. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** classify/reportError bodies received, with the reporter. */
    public final List<Map<String, Object>> errorReports = new ArrayList<>();

    public UserApi(StubServer server, UploadApi uploads) {
        this.store = server.store;
        this.uploads = uploads;
        server.route("GET", "/rest/user/info", r -> ok(store.detail(store.require(r), null)));
        server.route("GET", "/rest/user/info/{id}", this::other);
        server.route("GET", "/rest/user/infoWithFollows/{id}", this::withFollows);
        server.route("POST", "/rest/user/updateUser", this::update);
        server.route("POST", "/rest/feedbacks", this::feedback);
        server.route("POST", "/rest/classify/reportError", this::reportError);
        server.route("GET", "/rest/account/selectUserAccount", this::account);
        server.route("GET", "/rest/accountLog/selectByUserAccountLog", this::accountLog);
        // pages the app opens in a web view
        server.route("GET", "/m/terms", r -> WeatherApi.html("瓜田用户协议", "你发布的提问、回答和图片由你负责，"
                + "请勿发布违法或侵犯他人权利的内容。手机号只用于登录和绑定，位置只用于天气和附近的提问。"));
        server.route("GET", "/manage/mobile/game/my-activities.html", r -> {
            User u = store.user(Store.longParam(r, "userId", -1));
            return u == null ? new StubServer.Status(404, fail(404, "用户不存在")) : WeatherApi.html(u.nickname + "的活动", "暂无活动");
        });
    }

    private Object other(StubServer.Request r) {
        User u = store.user(r.longParam("id"));
        return u == null ? fail(-2, "用户不存在") : ok(store.detail(u, store.current(r)));
    }

    private Object withFollows(StubServer.Request r) {
        User u = store.user(r.longParam("id"));
        if (u == null) {
            return fail(-2, "用户不存在");
        }
        return ok(Store.map("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "rank", u.rank,
                "signature", u.signature, "followingCount", store.followCount(u.id),
                "followersCount", store.followerCount(u.id), "followStatus", store.followStatus(store.current(r), u.id)));
    }

    private Object update(StubServer.Request r) {
        User u = store.require(r);
        JsonObject b = r.json();
        String nickname = str(b, "nickname");
        if (nickname != null) {
            int len = nickname.trim().getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            if (nickname.trim().isEmpty() || len > 60) {
                return fail(-2, "昵称不合法");
            }
            for (User x : store.users.values()) {
                if (x != u && nickname.trim().equals(x.nickname)) {
                    return fail(-2, "昵称已被使用");
                }
            }
            u.nickname = nickname.trim();
        }
        String signature = str(b, "signature");
        if (signature != null) {
            u.signature = signature;
        }
        String gender = str(b, "gender");
        if (gender != null) {
            u.gender = (int) Double.parseDouble(gender);
        }
        String region = str(b, "regionCode");
        if (region != null) {
            u.regionCode = region;
        }
        String avatar = str(b, "avatar");
        if (avatar != null) {
            String url = uploads.urlOf(avatar, r);
            u.avatar = url != null ? url : avatar;
        }
        u.lastModifiedTime = System.currentTimeMillis();
        return ok(store.detail(u, null));
    }

    private Object feedback(StubServer.Request r) {
        User u = store.require(r);
        JsonObject b = r.json();
        String text = str(b, "description");
        if (text == null || text.trim().isEmpty()) {
            return fail(-2, "反馈内容不能为空");
        }
        Map<String, Object> f = Store.map("id", store.nextId(), "userId", u.id, "description", text,
                "contact", str(b, "contact"), "creationTime", System.currentTimeMillis());
        feedbacks.add(f);
        return ok(f);
    }

    private Object reportError(StubServer.Request r) {
        User u = store.require(r);
        JsonObject b = r.json();
        Map<String, Object> m = Store.map("id", store.nextId(), "userId", u.id, "targetId", str(b, "targetId"),
                "type", str(b, "type"), "description", str(b, "description"));
        errorReports.add(m);
        return ok(m);
    }

    private Object account(StubServer.Request r) {
        User u = store.require(r);
        List<Map<String, Object>> log = store.pointLog.get(u.id);
        int today = 0;
        long day = System.currentTimeMillis() / 86400000L;
        if (log != null) {
            for (Map<String, Object> e : log) {
                if (((Number) e.get("creationTime")).longValue() / 86400000L == day) {
                    today += ((Number) e.get("changeNum")).intValue();
                }
            }
        }
        return ok(Store.map("userId", u.id, "totalPoints", u.points, "todayPoints", today));
    }

    private Object accountLog(StubServer.Request r) {
        User u = store.require(r);
        List<Map<String, Object>> log = store.pointLog.get(u.id);
        return ok(Store.page(Store.reversed(log == null ? new ArrayList<>() : log), r));
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.User;

import static stubserver.AuthApi.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): the community — questions (feed, search, by user,
 * by topic, nearby), answers and replies, likes, identification votes, follows of users,
 * collected questions (collect type 1), topics and reports.
 */
public class CommunityApi {
    static final int QUESTION = 1, USER = 3;

    static class Post {
        long id;
        long userId;
        long questionId;
        long parentId;
        int type;
        String description;
        final List<String> pictures = new ArrayList<>();
        final List<Object> links = new ArrayList<>();
        String regionCode = "";
        String regionFullName = "";
        Double latitude;
        Double longitude;
        boolean adopted;
        boolean visible = true;
        long creationTime = System.currentTimeMillis();
        final Set<Long> voters = new HashSet<>();
        /** identification option id -> {name, voter ids} */
        final Map<Long, Object[]> identifications = new LinkedHashMap<>();
    }

    private final Store store;
    private final UploadApi uploads;
    private final Object lock;
    public final Map<Long, Post> questions = new LinkedHashMap<>();
    public final Map<Long, Post> answers = new LinkedHashMap<>();
    /** Reports received: type, targetId, reason, reporter. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** user id -> topics the user pays attention to */
    final Map<Long, Set<Long>> topics = new HashMap<>();

    public CommunityApi(StubServer server, UploadApi uploads) {
        this.store = server.store;
        this.uploads = uploads;
        this.lock = server;
        server.route("GET", "/rest/questions", r -> ok(page(r, all(null))));
        server.route("GET", "/rest/questions/search", this::search);
        server.route("GET", "/rest/questions/favorites", this::favorites);
        server.route("GET", "/rest/questions/topic", this::topic);
        server.route("GET", "/rest/questions/user/{userId}", r -> ok(page(r, all(r.longParam("userId")))));
        server.route("GET", "/rest/questions/{id}", r -> ok(question(find(r.longParam("id")), r, store.current(r))));
        server.route("POST", "/rest/questions", this::publish);
        server.route("POST", "/rest/questions/{id}/delete", this::deleteQuestion);
        server.route("POST", "/rest/questions/{id}/vote", this::vote);
        server.route("GET", "/rest/questions/{id}/answers", this::answers);
        server.route("POST", "/rest/answers", this::answer);
        server.route("POST", "/rest/answers/{id}/delete", this::deleteAnswer);
        server.route("POST", "/rest/answers/{id}/adopt", this::adopt);
        server.route("POST", "/rest/questions/{questionId}/identifications/{identificationId}", this::identify);
        server.route("POST", "/rest/identifications/{id}/delete", this::unidentify);
        server.route("POST", "/rest/topics/{id}/attention", r -> ok(topics.computeIfAbsent(store.requireMember(r).id, k -> new HashSet<>()).add(r.longParam("id"))));
        server.route("POST", "/rest/topics/{id}/attention/delete", r -> ok(topics.computeIfAbsent(store.require(r).id, k -> new HashSet<>()).remove(r.longParam("id"))));
        server.route("POST", "/rest/reports/{type}/{id}", this::report);
        server.route("GET", "/rest/nearby/questions", this::nearby);
        // follows of users (type 3); these come before CollectApi's follows/{type}/{id}
        server.route("GET", "/rest/follows/count", r -> {
            User u = store.require(r);
            return ok(Store.map("followingCount", store.followCount(u.id), "followersCount", store.followerCount(u.id)));
        });
        server.route("GET", "/rest/follows/{type}", this::follows);
        server.route("POST", "/rest/follows/user/{id}", r -> ok(Store.map("followStatus", follow(store.requireMember(r), r.longParam("id")))));
        // shared pages: a question, and the app (the latest questions)
        server.route("GET", "/m/questions/{id}", r -> {
            Post q = questions.get(Store.longParam(r, "id", -1));
            User author = q == null ? null : store.user(q.userId);
            return q == null ? new StubServer.Status(404, StubServer.fail(404, "没有这个提问"))
                    : WeatherApi.html(author == null ? "瓜田" : author.nickname + "的提问", q.description);
        });
        server.route("GET", "/manage/mobile/wechat/share_app.html", r -> {
            StringBuilder latest = new StringBuilder("我在用瓜田看天气、做观测，一起来吧！");
            for (Post q : all(null)) {
                latest.append("<br>").append(q.description);
            }
            return WeatherApi.html("瓜田", latest.toString());
        });
    }

    // ---- follows ----

    /** Follows a user; answers the FollowStatus value after it. */
    int follow(User me, long whom) {
        if (store.user(whom) == null || whom == me.id) {
            throw Store.refuse("不能关注该用户");
        }
        List<Long> l = store.follows.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (!l.contains(whom)) {
            l.add(whom);
            store.notify(whom, "system", me, me.nickname + " 关注了你", "新的关注", null, null, null);
        }
        return store.followStatus(me, whom);
    }

    boolean unfollow(User me, long whom) {
        List<Long> l = store.follows.get(me.id);
        return l != null && l.remove(whom);
    }

    private Object follows(StubServer.Request r) {
        User u = store.require(r);
        int type = Store.intParam(r, "type", USER);
        List<Object> l = new ArrayList<>();
        if (type == USER) {
            for (Long id : Store.reversed(store.follows.getOrDefault(u.id, new ArrayList<>()))) {
                User f = store.user(id);
                if (f != null) {
                    l.add(Store.map("id", f.id, "targetId", f.id, "type", USER,
                            "followStatus", store.followStatus(u, f.id), "basicUserInfo", store.basic(f)));
                }
            }
        } else {
            for (Long id : store.collectedIds(u.id, type)) {
                l.add(Store.map("id", id, "targetId", id, "type", type, "followStatus", 1));
            }
        }
        return ok(Store.page(l, r));
    }

    // ---- questions ----

    private Post find(long id) {
        Post q = questions.get(id);
        if (q == null) {
            throw new Store.Reply(fail(-2, "问题不存在或已被删除"));
        }
        return q;
    }

    private List<Post> all(Long userId) {
        List<Post> l = new ArrayList<>();
        for (Post q : questions.values()) {
            if (userId == null || q.userId == userId) {
                l.add(q);
            }
        }
        return Store.reversed(l);
    }

    /** A page of questions; later pages keep to the ids at or below the maxId of page 0. */
    private Map<String, Object> page(StubServer.Request r, List<Post> posts) {
        User viewer = store.current(r);
        long maxId = Store.intParam(r, "currentPage", 0) > 0 ? Store.longParam(r, "maxId", 0) : 0;
        List<Object> l = new ArrayList<>();
        for (Post q : posts) {
            if (maxId <= 0 || q.id <= maxId) {
                l.add(question(q, r, viewer));
            }
        }
        return Store.page(l, r);
    }

    Map<String, Object> question(Post q, StubServer.Request r, User viewer) {
        int answerCount = 0;
        for (Post a : answers.values()) {
            if (a.questionId == q.id) {
                answerCount++;
            }
        }
        List<Object> options = new ArrayList<>();
        for (Map.Entry<Long, Object[]> e : q.identifications.entrySet()) {
            @SuppressWarnings("unchecked") Set<Long> voters = (Set<Long>) e.getValue()[1];
            options.add(Store.map("id", e.getKey(), "name", e.getValue()[0], "count", voters.size(),
                    "identified", viewer != null && voters.contains(viewer.id)));
        }
        Map<String, Object> m = common(q, r, viewer);
        m.put("type", q.type);
        m.put("state", 0);
        m.put("pictures", q.pictures);
        m.put("plantIdentificationOptions", options);
        m.put("answerCount", answerCount);
        m.put("latitude", q.latitude == null ? 0 : q.latitude);
        m.put("longitude", q.longitude == null ? 0 : q.longitude);
        m.put("regionCode", q.regionCode);
        return m;
    }

    private Map<String, Object> common(Post p, StubServer.Request r, User viewer) {
        List<Object> infos = new ArrayList<>();
        for (String url : p.pictures) {
            int[] size = uploads.sizeOf(url);
            infos.add(Store.map("smallUrl", url, "mediumUrl", url, "largeUrl", url, "width", size[0], "height", size[1]));
        }
        User author = store.user(p.userId);
        return Store.map("id", p.id, "userId", p.userId, "description", p.description, "links", p.links,
                "pictureInfos", infos, "user", author == null ? null : store.basic(author),
                "vote", Store.map("voted", viewer != null && p.voters.contains(viewer.id),
                        "followed", store.collected(viewer, QUESTION, p.id), "totalPoints", p.voters.size()),
                "creationTime", p.creationTime, "regionFullName", p.regionFullName);
    }

    private Object search(StubServer.Request r) {
        String key = r.param("key");
        if (key == null || key.trim().isEmpty()) {
            return ok(page(r, all(null)));
        }
        String k = key.trim().toLowerCase();
        List<Post> hits = new ArrayList<>();
        for (Post q : all(null)) {
            User author = store.user(q.userId);
            if ((q.description != null && q.description.toLowerCase().contains(k))
                    || (author != null && author.nickname.toLowerCase().contains(k))
                    || q.regionFullName.toLowerCase().contains(k)) {
                hits.add(q);
            }
        }
        return ok(page(r, hits));
    }

    private Object topic(StubServer.Request r) {
        String topic = r.param("topic") == null ? "" : r.param("topic").trim();
        List<Post> hits = new ArrayList<>();
        for (Post q : all(null)) {
            boolean named = false;
            for (Object[] o : q.identifications.values()) {
                named |= topic.equals(o[0]);
            }
            if (!topic.isEmpty() && (named || (q.description != null && q.description.contains(topic)))) {
                hits.add(q);
            }
        }
        if ("false".equals(r.param("desc"))) {
            hits = Store.reversed(hits);
        }
        return ok(page(r, hits));
    }

    private Object favorites(StubServer.Request r) {
        User viewer = store.current(r);
        long userId = Store.longParam(r, "userId", 0);
        if (userId <= 0) {
            userId = store.require(r).id;
        }
        List<Post> l = new ArrayList<>();
        for (Long id : store.collectedIds(userId, QUESTION)) {
            if (questions.containsKey(id)) {
                l.add(questions.get(id));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Post q : l) {
            out.add(question(q, r, viewer));
        }
        return ok(Store.page(out, r));
    }

    /** Reads the fields that QuestionPublish and post.Answer share. */
    private void fill(Post p, JsonObject b, StubServer.Request r) {
        p.description = str(b, "description") == null ? "" : str(b, "description").trim();
        for (String key : new String[]{"pictures"}) {
            JsonElement e = b.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    String url = uploads.urlOf(x.getAsString(), r);
                    p.pictures.add(url != null ? url : x.getAsString());
                }
            }
        }
        JsonElement links = b.get("links");
        if (links != null && links.isJsonArray()) {
            for (JsonElement x : (JsonArray) links) {
                p.links.add(StubServer.GSON.fromJson(x, Map.class));
            }
        }
        p.regionCode = str(b, "regionCode") == null ? "" : str(b, "regionCode");
        p.regionFullName = str(b, "regionFullName") == null ? "" : str(b, "regionFullName");
    }

    private Object publish(StubServer.Request r) {
        User u = store.requireMember(r);
        JsonObject b = r.json();
        Post q = new Post();
        fill(q, b, r);
        if (q.description.isEmpty() && q.pictures.isEmpty()) {
            return fail(-2, "问题内容不能为空");
        }
        q.id = store.nextId();
        q.userId = u.id;
        q.type = b.has("type") && !b.get("type").isJsonNull() ? b.get("type").getAsInt() : 0;
        if (b.has("latitude") && !b.get("latitude").isJsonNull()) {
            q.latitude = b.get("latitude").getAsDouble();
            q.longitude = b.get("longitude").getAsDouble();
        }
        questions.put(q.id, q);
        store.addPoints(u, 10, "发布问题");
        return ok(String.valueOf(q.id));
    }

    private Object deleteQuestion(StubServer.Request r) {
        User u = store.require(r);
        Post q = find(r.longParam("id"));
        if (q.userId != u.id) {
            return fail(-2, "只能删除自己的问题");
        }
        questions.remove(q.id);
        answers.values().removeIf(a -> a.questionId == q.id);
        return ok(true);
    }

    private Object vote(StubServer.Request r) {
        User u = store.requireMember(r);
        Post q = find(r.longParam("id"));
        if (q.voters.add(u.id) && q.userId != u.id) {
            store.notify(q.userId, "vote", u, u.nickname + " 赞了你的问题", q.description,
                    q.pictures.isEmpty() ? null : q.pictures.get(0), q.id, null);
        }
        return ok(String.valueOf(q.voters.size()));
    }

    // ---- answers ----

    private Object answers(StubServer.Request r) {
        User viewer = store.current(r);
        Post q = find(r.longParam("id"));
        long maxId = Store.intParam(r, "currentPage", 0) > 0 ? Store.longParam(r, "maxId", 0) : 0;
        List<Object> l = new ArrayList<>();
        for (Post a : answers.values()) {
            boolean shown = a.visible || (viewer != null && (viewer.id == a.userId || viewer.id == q.userId));
            if (a.questionId == q.id && shown && (maxId <= 0 || a.id <= maxId)) {
                Map<String, Object> m = common(a, r, viewer);
                m.put("questionId", a.questionId);
                m.put("parentId", a.parentId);
                m.put("thumbnails", a.pictures);
                m.put("adopted", a.adopted);
                l.add(m);
            }
        }
        return ok(Store.page(l, r));
    }

    private Object answer(StubServer.Request r) {
        User u = store.requireMember(r);
        JsonObject b = r.json();
        Post a = new Post();
        fill(a, b, r);
        String qid = str(b, "questionId");
        String parent = str(b, "parentId");
        a.parentId = parent == null ? 0 : (long) Double.parseDouble(parent);
        if (qid == null && a.parentId > 0 && answers.containsKey(a.parentId)) {
            qid = String.valueOf(answers.get(a.parentId).questionId);
        }
        if (qid == null) {
            return fail(-2, "缺少问题");
        }
        Post q = find((long) Double.parseDouble(qid));
        if (a.description.isEmpty() && a.pictures.isEmpty()) {
            return fail(-2, "回答内容不能为空");
        }
        if (a.parentId > 0 && !answers.containsKey(a.parentId)) {
            return fail(-2, "回复的回答不存在");
        }
        a.id = store.nextId();
        a.questionId = q.id;
        a.userId = u.id;
        a.visible = !b.has("visible") || b.get("visible").isJsonNull() || b.get("visible").getAsBoolean();
        answers.put(a.id, a);
        long to = a.parentId > 0 ? answers.get(a.parentId).userId : q.userId;
        if (to != u.id) {
            store.notify(to, "comment", u, a.description, q.description,
                    q.pictures.isEmpty() ? null : q.pictures.get(0), q.id, null);
        }
        store.addPoints(u, 5, "回答问题");
        return ok(String.valueOf(a.id));
    }

    private Object deleteAnswer(StubServer.Request r) {
        User u = store.require(r);
        Post a = answers.get(r.longParam("id"));
        if (a == null) {
            return fail(-2, "回答不存在");
        }
        if (a.userId != u.id) {
            return fail(-2, "只能删除自己的回答");
        }
        answers.remove(a.id);
        answers.values().removeIf(x -> x.parentId == a.id);
        return ok(true);
    }

    private Object adopt(StubServer.Request r) {
        User u = store.require(r);
        Post a = answers.get(r.longParam("id"));
        if (a == null || find(a.questionId).userId != u.id) {
            return fail(-2, "只有提问者可以采纳");
        }
        a.adopted = true;
        return ok(true);
    }

    // ---- identification votes on a question's options ----

    /** Test and seed hook: a question by a user, as if published; answers its id. */
    public long addQuestion(long userId, String description, String regionFullName, Double latitude, Double longitude) {
        synchronized (lock) {
            Post q = new Post();
            q.id = store.nextId();
            q.userId = userId;
            q.description = description;
            q.regionFullName = regionFullName == null ? "" : regionFullName;
            q.latitude = latitude;
            q.longitude = longitude;
            questions.put(q.id, q);
            return q.id;
        }
    }

    /** How many users liked the question. */
    public int votes(long questionId) {
        synchronized (lock) {
            return find(questionId).voters.size();
        }
    }

    /** Test and seed hook: an answer by a user to a question; answers its id. */
    public long addAnswer(long questionId, long userId, String description) {
        synchronized (lock) {
            Post a = new Post();
            a.id = store.nextId();
            a.questionId = find(questionId).id;
            a.userId = userId;
            a.description = description;
            answers.put(a.id, a);
            return a.id;
        }
    }

    /** Adds an identification option (a plant or cloud name) to a question; answers its id. */
    public long addIdentification(long questionId, String name) {
        synchronized (lock) {
            long id = store.nextId();
            find(questionId).identifications.put(id, new Object[]{name, new HashSet<Long>()});
            return id;
        }
    }

    @SuppressWarnings("unchecked")
    private Object identify(StubServer.Request r) {
        User u = store.requireMember(r);
        Post q = find(r.longParam("questionId"));
        Object[] o = q.identifications.get(r.longParam("identificationId"));
        if (o == null) {
            return fail(-2, "没有这个鉴定选项");
        }
        return ok(((Set<Long>) o[1]).add(u.id));
    }

    @SuppressWarnings("unchecked")
    private Object unidentify(StubServer.Request r) {
        User u = store.require(r);
        long id = r.longParam("id");
        for (Post q : questions.values()) {
            Object[] o = q.identifications.get(id);
            if (o != null) {
                return ok(((Set<Long>) o[1]).remove(u.id));
            }
        }
        return fail(-2, "没有这个鉴定选项");
    }

    // ---- reports and nearby ----

    private Object report(StubServer.Request r) {
        User u = store.requireMember(r);
        int type = Store.intParam(r, "type", 0);
        long id = r.longParam("id");
        boolean exists = type == QUESTION ? questions.containsKey(id) : type == 2 ? answers.containsKey(id)
                : type == USER && store.user(id) != null;
        if (!exists) {
            return fail(-2, "举报的内容不存在");
        }
        Map<String, Object> m = Store.map("id", store.nextId(), "type", type, "targetId", id,
                "reason", r.param("reason"), "userId", u.id, "creationTime", System.currentTimeMillis());
        reports.add(m);
        return ok(String.valueOf(m.get("id")));
    }

    private Object nearby(StubServer.Request r) {
        User viewer = store.current(r);
        double lat = Double.parseDouble(r.param("latitude"));
        double lon = Double.parseDouble(r.param("longitude"));
        int distance = Store.intParam(r, "distance", 5000);
        List<Object> l = new ArrayList<>();
        for (Post q : all(null)) {
            if (q.latitude != null && meters(lat, lon, q.latitude, q.longitude) <= distance) {
                l.add(question(q, r, viewer));
            }
        }
        return ok(l);
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

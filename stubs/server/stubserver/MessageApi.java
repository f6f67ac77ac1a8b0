package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.User;

import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): the user's messages (system notices, comments on
 * and likes of the user's questions), unread counts, marking read and deleting.
 */
public class MessageApi {
    private final Store store;

    public MessageApi(StubServer server) {
        this.store = server.store;
        for (String type : new String[]{"system", "comment", "vote"}) {
            server.route("GET", "/rest/messages/" + type, r -> list(r, type));
        }
        server.route("GET", "/rest/messages/viewed", r -> ok(Store.page(viewed(store.require(r)), r)));
        server.route("POST", "/rest/messages/viewedAll", this::markRead);
        server.route("GET", "/rest/messages/all/fetchUnViewedCount", this::counts);
        // one type's unread count (1 system, 2 comment, 3 vote), as text
        server.route("GET", "/rest/messages/{type}/fetchUnViewedCount", r -> ok(String.valueOf(
                unread(store.require(r), new String[]{"system", "comment", "vote"}[(int) r.longParam("type") - 1]))));
        server.route("POST", "/rest/messages/deleteAll", this::deleteAll);
        server.route("POST", "/rest/messages/delete", this::delete);
        // the page a system notice opens (its action)
        server.route("GET", "/m/notice/{id}", r -> {
            for (Map<String, Object> m : store.messages) {
                if (String.valueOf(m.get("id")).equals(r.param("id"))) {
                    return WeatherApi.html(String.valueOf(m.get("targetText")), String.valueOf(m.get("text")));
                }
            }
            return new StubServer.Status(404, StubServer.fail(404, "没有这条通知"));
        });
    }

    private List<Map<String, Object>> of(User u, String type, long maxId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : store.messages) {
            if (((Number) m.get("userId")).longValue() == u.id && (type == null || type.equals(m.get("kind")))
                    && (maxId <= 0 || ((Number) m.get("id")).longValue() <= maxId)) {
                l.add(m);
            }
        }
        return Store.reversed(l);
    }

    private Object list(StubServer.Request r, String type) {
        User u = store.require(r);
        // maxId keeps later pages on the list as it was when page 0 was read.
        long maxId = Store.intParam(r, "currentPage", 0) > 0 ? Store.longParam(r, "maxId", 0) : 0;
        List<Map<String, Object>> l = of(u, type, maxId);
        for (Map<String, Object> m : l) {
            if (m.get("action") == null && "system".equals(m.get("kind"))) {
                m.put("action", Store.hostUrl(r) + "/m/notice/" + m.get("id"));
            }
        }
        return ok(Store.page(l, r));
    }

    private List<Map<String, Object>> viewed(User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : of(u, null, 0)) {
            if (Boolean.TRUE.equals(m.get("viewed"))) {
                l.add(m);
            }
        }
        return l;
    }

    private Object markRead(StubServer.Request r) {
        User u = store.require(r);
        String type = r.param("type");
        long maxId = Store.longParam(r, "maxId", 0);
        int n = 0;
        for (Map<String, Object> m : of(u, type == null || type.isEmpty() || "all".equals(type) ? null : type, maxId)) {
            if (!Boolean.TRUE.equals(m.get("viewed"))) {
                m.put("viewed", true);
                n++;
            }
        }
        return ok(n);
    }

    private int unread(User u, String type) {
        int n = 0;
        for (Map<String, Object> m : of(u, type, 0)) {
            if (!Boolean.TRUE.equals(m.get("viewed"))) {
                n++;
            }
        }
        return n;
    }

    private Object counts(StubServer.Request r) {
        User u = store.require(r);
        int system = unread(u, "system");
        int comment = unread(u, "comment");
        int vote = unread(u, "vote");
        return ok(Store.map("system", system, "comment", comment, "vote", vote, "total", system + comment + vote));
    }

    private Object deleteAll(StubServer.Request r) {
        User u = store.require(r);
        Map<String, String> form = form(r);
        String type = form.containsKey("type") ? form.get("type") : r.param("type");
        String max = form.containsKey("maxId") ? form.get("maxId") : r.param("maxId");
        long maxId = max == null || max.isEmpty() ? 0 : Long.parseLong(max);
        List<Map<String, Object>> gone = of(u, type == null || type.isEmpty() ? null : type, maxId);
        store.messages.removeAll(gone);
        return ok(gone.size());
    }

    private Object delete(StubServer.Request r) {
        User u = store.require(r);
        Set<Long> ids = new HashSet<>();
        JsonElement body = StubServer.GSON.fromJson(r.text(), JsonElement.class);
        JsonArray arr = body == null ? null : body.isJsonArray() ? body.getAsJsonArray()
                : firstArray(body.getAsJsonObject());
        if (arr != null) {
            for (JsonElement e : arr) {
                ids.add(e.getAsLong());
            }
        }
        int before = store.messages.size();
        store.messages.removeIf(m -> ((Number) m.get("userId")).longValue() == u.id
                && ids.contains(((Number) m.get("id")).longValue()));
        return ok(before - store.messages.size());
    }

    private static JsonArray firstArray(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        return null;
    }

    /** An application/x-www-form-urlencoded body as a map. */
    static Map<String, String> form(StubServer.Request r) {
        Map<String, String> m = new java.util.HashMap<>();
        String t = r.text();
        if (t.isEmpty() || t.trim().startsWith("{")) {
            return m;
        }
        try {
            for (String pair : t.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }
}

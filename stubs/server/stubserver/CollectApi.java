package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): collecting (favourites) of any kind of target —
 * type 1 a question, type 4 a course (type 3, a user, is a follow) — by follows/{type}/{id},
 * removing, and the user's list.
 */
public class CollectApi {
    /** Renders a target of one type for the viewer, or null when there is no such target. */
    public interface Target {
        Map<String, Object> find(long id, StubServer.Request r, User viewer);
    }

    private final Store store;
    private final CommunityApi community;
    private final Map<Integer, Target> targets = new HashMap<>();
    /** "userId:type:id" -> collection id and time */
    private final Map<String, long[]> entries = new HashMap<>();

    public CollectApi(StubServer server, CommunityApi community) {
        this.store = server.store;
        this.community = community;
        // follows/{id}/delete first: follows/{type}/{id} would take it too
        server.route("POST", "/rest/follows/{id}/delete", this::deleteById);
        server.route("POST", "/rest/follows/{type}/{id}", this::collect);
        server.route("POST", "/rest/follows/{type}/{id}/delete", this::delete);
        server.route("GET", "/rest/follows", this::list);
    }

    public void register(int type, Target target) {
        targets.put(type, target);
    }

    private Map<String, Object> target(int type, long id, StubServer.Request r, User viewer) {
        Target t = targets.get(type);
        return t == null ? null : t.find(id, r, viewer);
    }

    private Object collect(StubServer.Request r) {
        User u = store.requireMember(r);
        int type = Store.intParam(r, "type", 0);
        long id = r.longParam("id");
        if (type == CommunityApi.USER) {
            return ok(String.valueOf(community.follow(u, id)));
        }
        if (target(type, id, r, u) == null) {
            return fail(-2, "收藏的内容不存在");
        }
        List<String> mine = store.collects.computeIfAbsent(u.id, k -> new ArrayList<>());
        String key = type + ":" + id;
        if (!mine.contains(key)) {
            mine.add(key);
            entries.put(u.id + ":" + key, new long[]{store.nextId(), System.currentTimeMillis()});
        }
        return ok(String.valueOf(entries.get(u.id + ":" + key)[0]));
    }

    private Object delete(StubServer.Request r) {
        User u = store.require(r);
        if (Store.intParam(r, "type", 0) == CommunityApi.USER) {
            return community.unfollow(u, r.longParam("id")) ? ok(true) : fail(-2, "没有关注过");
        }
        String key = Store.intParam(r, "type", 0) + ":" + r.longParam("id");
        List<String> mine = store.collects.get(u.id);
        if (mine == null || !mine.remove(key)) {
            return fail(-2, "没有收藏过");
        }
        entries.remove(u.id + ":" + key);
        return ok(true);
    }

    private Object deleteById(StubServer.Request r) {
        User u = store.require(r);
        long cid = r.longParam("id");
        for (Map.Entry<String, long[]> e : entries.entrySet()) {
            if (e.getValue()[0] == cid && e.getKey().startsWith(u.id + ":")) {
                store.collects.get(u.id).remove(e.getKey().substring(e.getKey().indexOf(':') + 1));
                entries.remove(e.getKey());
                return ok(true);
            }
        }
        return fail(-2, "没有收藏过");
    }

    private Object list(StubServer.Request r) {
        User u = store.require(r);
        List<Object> l = new ArrayList<>();
        for (String key : Store.reversed(store.collects.getOrDefault(u.id, new ArrayList<>()))) {
            int type = Integer.parseInt(key.substring(0, key.indexOf(':')));
            long id = Long.parseLong(key.substring(key.indexOf(':') + 1));
            long[] entry = entries.get(u.id + ":" + key);
            l.add(Store.map("id", entry[0], "type", type, "targetId", id, "creationTime", entry[1],
                    "target", target(type, id, r, u)));
        }
        return ok(Store.page(l, r));
    }
}

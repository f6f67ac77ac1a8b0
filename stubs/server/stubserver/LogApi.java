package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): the client error-log endpoint (log/client), which
 * keeps each ClientLog it receives, readable by a test through {@link #logs}.
 */
public class LogApi {
    /** Logs received, oldest first: lType, logContent, reportTime, userId. */
    public final List<Map<String, Object>> logs = new ArrayList<>();
    private final Store store;

    public LogApi(StubServer server) {
        this.store = server.store;
        server.route("POST", "/rest/log/client", this::client);
    }

    private Object client(StubServer.Request r) {
        JsonObject b = r.json();
        if (b == null || !b.has("logContent")) {
            return fail(-2, "日志内容为空");
        }
        User u = store.current(r);
        Map<String, Object> m = Store.map("id", store.nextId(), "lType", b.has("lType") ? b.get("lType").getAsInt() : 0,
                "logContent", StubServer.GSON.fromJson(b.get("logContent"), Object.class),
                "reportTime", AuthApi.str(b, "reportTime"), "userId", u == null ? 0 : u.id);
        logs.add(m);
        return ok(m.get("id"));
    }
}

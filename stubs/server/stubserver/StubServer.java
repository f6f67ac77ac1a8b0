package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back end (not the real service): a small HTTP server on this machine
 * that answers the paths the app's Retrofit services declare, working on its own in-memory data.
 * Each area of the API registers its routes from its own class (AuthApi, ...).
 * Start it alone with {@code main}; tests start it on the port of the app's server_host setting.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8765;
    public static final Gson GSON = new Gson();

    /** One route's work: returns the object sent back as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What a handler sees of a request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(text(), type);
        }

        /** The body as a JSON object, or null when it is not one. */
        public JsonObject json() {
            JsonElement e = GSON.fromJson(text(), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        /** A path parameter ({name} in the route) or else a query parameter. */
        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : query.get(name);
        }

        public long longParam(String name) {
            return Long.parseLong(param(name));
        }

        /** The parts of a multipart/form-data body, in order. */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            String type = header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary;
            int pos = raw.indexOf(delim);
            while (pos >= 0) {
                int start = pos + delim.length();
                if (raw.startsWith("--", start)) {
                    break;
                }
                int headEnd = raw.indexOf("\r\n\r\n", start);
                int next = raw.indexOf("\r\n" + delim, headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = raw.substring(start, headEnd);
                Part p = new Part();
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                p.name = n.find() ? n.group(1) : "";
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                p.filename = f.find() ? f.group(1) : null;
                Matcher t = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(head);
                p.contentType = t.find() ? t.group(1).trim() : null;
                p.bytes = raw.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(p);
                pos = next + 2;
            }
            return parts;
        }
    }

    /** One part of a multipart body. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** A reply with a status other than 200. */
    public static class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A reply that is not JSON (a stored file, a page). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    /** Every request that reached the server, as "METHOD path", in order. */
    public final List<String> log = new ArrayList<>();
    /** State shared by the areas (users, tokens, follows). */
    public final Store store = new Store();
    public final AuthApi auth;
    public final UploadApi uploads;
    public final UserApi users;
    public final MessageApi messages;
    public final CommunityApi community;
    public final CollectApi collects;
    public final CourseApi courses;
    public final ExamApi exams;
    public final WeatherApi weather;
    public final FlowerApi flowers;
    public final LogApi logs;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        auth = new AuthApi(this);
        uploads = new UploadApi(this);
        users = new UserApi(this, uploads);
        messages = new MessageApi(this);
        community = new CommunityApi(this, uploads);
        collects = new CollectApi(this, community);
        collects.register(CommunityApi.QUESTION, (id, r, viewer) -> community.questions.containsKey(id)
                ? community.question(community.questions.get(id), r, viewer) : null);
        courses = new CourseApi(this);
        collects.register(CourseApi.COLLECT_TYPE, (id, r, viewer) -> courses.course(id, r, viewer));
        exams = new ExamApi(this);
        weather = new WeatherApi(this);
        flowers = new FlowerApi(this, uploads);
        logs = new LogApi(this);
    }

    /** Registers a route; path may hold {name} parts, read back with Request.param. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Registers a route ahead of the others, so that it answers in their place (a test's failing answer). */
    public void override(String method, String path, Handler handler) {
        routes.add(0, new Route(method, path, handler));
    }

    /** The app's envelope: code 0 and the payload. */
    public static Map<String, Object> ok(Object payload) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        m.put("payload", payload);
        return m;
    }

    /** The app's envelope for a refused request. */
    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** The address to give the app as its host (BusinessConstants.HOST), e.g. http://127.0.0.1:8765. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            // A doubled slash in a path counts as one, as web servers take it (read from the
            // request's text: URI takes "//name/..." for a host).
            String path = ex.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/{2,}", "/");
            Request req = new Request(ex.getRequestMethod(), path, ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    req.query.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (log) {
                log.add(req.method + " " + path);
            }
            Object result = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(req.method) && m.matches()) {
                    for (int i = 0; i < r.names.size(); i++) {
                        req.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    synchronized (this) {
                        try {
                            result = r.handler.handle(req);
                        } catch (Store.Reply reply) {
                            result = reply.body;
                        }
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                send(ex, 404, fail(404, "no such path: " + req.method + " " + path));
            } else if (result instanceof Raw) {
                ex.getResponseHeaders().set("Content-Type", ((Raw) result).contentType);
                ex.sendResponseHeaders(200, ((Raw) result).bytes.length == 0 ? -1 : ((Raw) result).bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(((Raw) result).bytes);
                }
            } else if (result instanceof Status) {
                send(ex, ((Status) result).code, ((Status) result).body);
            } else {
                send(ex, 200, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail(-1, String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body
                : body instanceof JsonElement ? body.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Fills the community with a little made-up content (two users, their questions and answers)
     * so that a started app shows more than empty lists. Tests start from an empty server instead.
     */
    public synchronized StubServer seedDemo() {
        Store.User a = store.newUser("观云小站");
        Store.User b = store.newUser("气象爱好者");
        a.signature = "每天记录天空";
        b.professional = true;
        long q1 = community.addQuestion(a.id, "今天傍晚西边的云像鱼鳞一样，是卷积云吗？", "北京市 海淀区", 39.96, 116.30);
        long q2 = community.addQuestion(b.id, "早上能见度不到500米，这算大雾还是霾？", "河北省 邢台市", 37.07, 114.50);
        community.addQuestion(a.id, "雨量筒放在楼顶合适吗？", "北京市 朝阳区", 39.92, 116.49);
        community.addAnswer(q1, b.id, "看起来是卷积云，常被称作鱼鳞天。");
        community.addAnswer(q2, a.id, "湿度高时多半是雾，湿度低则更可能是霾。");
        store.follows.computeIfAbsent(a.id, k -> new ArrayList<>()).add(b.id);
        courses.seed();
        return this;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port).seedDemo().start();
        System.out.println("stub server on " + server.host());
    }
}

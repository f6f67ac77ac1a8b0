package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): multipart picture uploads kept in memory and served
 * back under /files/{name}.
 */
public class UploadApi {
    private final Store store;
    /** file name -> stored file */
    public final Map<String, StubServer.Part> files = new LinkedHashMap<>();
    /** file name -> {width, height} of a stored picture that ImageIO can read */
    final Map<String, int[]> sizes = new LinkedHashMap<>();

    /** A 1x1 grey PNG: the placeholder picture for covers and icons. */
    static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGPYAAAAsgCxVQroKgAAAABJRU5ErkJggg==");

    public UploadApi(StubServer server) {
        this.store = server.store;
        server.route("POST", "/rest/picture/upload/image", r -> upload(r, "image"));
        server.route("POST", "/rest/picture/upload/avatar", r -> upload(r, "avatar"));
        server.route("POST", "/rest/resources/reUpload/image", r -> upload(r, "large"));
        for (String kind : new String[]{"tianyan", "mapR", "mapT", "guatian"}) {
            server.route("POST", "/rest/picture/share/" + kind, this::share);
        }
        server.route("GET", "/static/{name}", r -> new StubServer.Raw("image/png", PIXEL));
        server.route("GET", "/files/{name}", r -> {
            StubServer.Part p = files.get(r.param("name"));
            return p == null ? new StubServer.Status(404, fail(404, "no such file"))
                    : new StubServer.Raw(p.contentType != null ? p.contentType : "application/octet-stream", p.bytes);
        });
    }

    /** The address a stored file is served at, or null when no file has that name. */
    public String urlOf(String name, StubServer.Request r) {
        if (name == null || !files.containsKey(name)) {
            return null;
        }
        String host = r.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + StubServer.DEFAULT_PORT) + "/files/" + name;
    }

    /** {width, height} of the stored picture at this address, or {0, 0} when unknown. */
    public int[] sizeOf(String url) {
        int[] size = url == null ? null : sizes.get(url.substring(url.lastIndexOf('/') + 1));
        return size != null ? size : new int[]{0, 0};
    }

    private List<StubServer.Part> store(StubServer.Request r, String kind) {
        List<StubServer.Part> saved = new ArrayList<>();
        for (StubServer.Part p : r.parts()) {
            if (p.bytes.length == 0) {
                continue;
            }
            String ext = ".jpg";
            String original = p.filename != null ? p.filename : p.name;
            int dot = original == null ? -1 : original.lastIndexOf('.');
            if (dot >= 0 && original.length() - dot <= 5) {
                ext = original.substring(dot);
            }
            p.name = kind + "_" + store.nextId() + ext;
            files.put(p.name, p);
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(p.bytes));
                if (image != null) {
                    sizes.put(p.name, new int[]{image.getWidth(), image.getHeight()});
                }
            } catch (java.io.IOException e) {
                // not a picture: no size
            }
            saved.add(p);
        }
        return saved;
    }

    /** Answers Map<String, List<UploadResult>>: the uploaded files under "files". */
    private Object upload(StubServer.Request r, String kind) {
        store.require(r);
        List<StubServer.Part> saved = store(r, kind);
        if (saved.isEmpty()) {
            return fail(-2, "没有收到文件");
        }
        List<Object> results = new ArrayList<>();
        for (StubServer.Part p : saved) {
            results.add(Store.map("fileName", p.name, "url", urlOf(p.name, r), "fileToken", p.name));
        }
        return ok(Store.map("files", results));
    }

    /** The share uploads answer with the stored picture's id. */
    private Object share(StubServer.Request r) {
        List<StubServer.Part> saved = store(r, "share");
        if (saved.isEmpty()) {
            return fail(-2, "没有收到文件");
        }
        String name = saved.get(0).name;
        return ok(Long.parseLong(name.replaceAll("\\D", "")));
    }
}

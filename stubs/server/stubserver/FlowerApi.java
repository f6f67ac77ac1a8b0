package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.AuthApi.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): picture identification. Recognising clouds is what
 * no served package does here, so this answers from a small catalogue, choosing entries from the
 * bytes of the image it receives (the same image gives the same answer); each identification is
 * kept under an id with its picture. Also the entries' descriptions and identifications nearby.
 */
public class FlowerApi {
    /** Catalogue: id, category (1 cloud, marked on the photo; 2 weather; 3 sky), name, description. */
    static final Object[][] CATALOGUE = {
            {1L, 1, "积云", "积云是垂直向上发展的、顶部呈圆弧形或圆拱形重叠凸起、底部几乎水平的云块，多见于夏季晴天。"},
            {2L, 1, "积雨云", "积雨云云体浓厚庞大，垂直发展极盛，常伴有雷电、阵雨、大风，有时有冰雹。"},
            {3L, 1, "层积云", "层积云为团块、薄片或条形云组成的云群或云层，常呈灰白色或灰色。"},
            {4L, 1, "高积云", "高积云云块较小，轮廓分明，常呈扁圆形、瓦块状、鱼鳞片或水波状排列。"},
            {5L, 1, "卷云", "卷云具有丝缕状结构、柔丝般光泽，分离散乱，由冰晶组成。"},
            {6L, 1, "卷积云", "卷积云似鳞片或球状细小云块组成的云片或云层，常排列成行或成群，很像轻风吹过水面所引起的小波纹。"},
            {7L, 1, "雨层云", "雨层云是厚而均匀的降水云层，云底常因降水而模糊不清，能完全遮蔽日月。"},
            {8L, 2, "晴", "天空云量不足三成，阳光充足。"},
            {9L, 2, "轻雾", "空气中悬浮的微小水滴使能见度降至1至10千米。"},
            {10L, 2, "霾", "大量极细微的干尘粒等均匀地浮游在空中，使水平能见度小于10千米。"},
            {11L, 3, "少云", "天空被云遮蔽的部分在一至三成。"},
            {12L, 3, "多云", "天空被云遮蔽的部分在四至七成。"},
            {13L, 3, "阴天", "天空被云遮蔽的部分在八成以上。"},
    };

    private final Store store;
    private final UploadApi uploads;
    /** Identifications made, by id: userId, image name, results, position, time. */
    public final Map<Long, Map<String, Object>> identifications = new java.util.LinkedHashMap<>();
    /** Test switch: while true every identification fails (as a broken recogniser would). */
    public volatile boolean down;

    public FlowerApi(StubServer server, UploadApi uploads) {
        this.store = server.store;
        this.uploads = uploads;
        server.route("POST", "/rest/classify/image", this::identify);
        server.route("GET", "/rest/classify/desc", this::describe);
        server.route("GET", "/rest/classify/detail", r -> {
            Object[] e = entry(Store.longParam(r, "id", -1));
            return e == null ? fail(-2, "没有这个条目") : ok(Store.map("id", e[0], "name", e[2], "description", e[3],
                    "imageUrl", Store.hostUrl(r) + "/static/classify_" + e[0] + ".png"));
        });
        server.route("GET", "/rest/nearby/classifyLogs", this::nearby);
    }

    private static Object[] entry(long id) {
        for (Object[] e : CATALOGUE) {
            if ((Long) e[0] == id) {
                return e;
            }
        }
        return null;
    }

    private Object identify(StubServer.Request r) throws Exception {
        if (down) {
            return new StubServer.Status(500, fail(-1, "识别服务暂不可用"));
        }
        JsonObject b = r.json();
        String data = str(b, "image");
        byte[] image;
        try {
            image = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) {
            return fail(-2, "无法识别的图片");
        }
        byte[] h = MessageDigest.getInstance("SHA-256").digest(image);
        List<Object> results = new ArrayList<>();
        // one or two clouds, marked on the photo
        int clouds = 1 + (h[0] & 1);
        List<Long> used = new ArrayList<>();
        for (int i = 0; i < clouds; i++) {
            long id = 1 + ((h[1 + i] & 0xff) % 7);
            if (used.contains(id)) {
                continue;
            }
            used.add(id);
            results.add(result(entry(id), 60 + (h[3 + i] & 0xff) % 39, 0.1 + ((h[5 + i] & 0xff) % 60) / 100.0,
                    0.1 + ((h[7 + i] & 0xff) % 60) / 100.0));
        }
        results.add(result(entry(8 + (h[9] & 0xff) % 3), 50 + (h[10] & 0xff) % 45, 0, 0));
        results.add(result(entry(11 + (h[11] & 0xff) % 3), 50 + (h[12] & 0xff) % 45, 0, 0));
        StubServer.Part p = new StubServer.Part();
        p.name = "classify_" + store.nextId() + (png ? ".png" : ".jpg");
        p.contentType = png ? "image/png" : "image/jpeg";
        p.bytes = image;
        uploads.files.put(p.name, p);
        long id = store.nextId();
        User u = store.current(r);
        double[] at = position(str(b, "position"));
        identifications.put(id, Store.map("id", id, "userId", u == null ? 0 : u.id, "image", p.name,
                "imagePath", uploads.urlOf(p.name, r), "list", results, "latitude", at == null ? null : at[0],
                "longitude", at == null ? null : at[1], "creationTime", System.currentTimeMillis()));
        return ok(Store.map("id", id, "image", p.name, "imagePath", uploads.urlOf(p.name, r), "list", results));
    }

    private static Map<String, Object> result(Object[] e, double score, double x, double y) {
        return Store.map("name", e[2], "category", e[1], "score", score, "posX", x, "posY", y);
    }

    /** "lat,lon" (or "lon,lat", told apart by range) from the position text; null without one. */
    static double[] position(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.split("[,，\\s]+");
        if (parts.length < 2) {
            return null;
        }
        try {
            double a = Double.parseDouble(parts[0]);
            double c = Double.parseDouble(parts[1]);
            return Math.abs(a) > 90 ? new double[]{c, a} : new double[]{a, c};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object describe(StubServer.Request r) {
        String name = r.param("name");
        for (Object[] e : CATALOGUE) {
            if (e[2].equals(name)) {
                return ok("<html><head><meta charset=\"utf-8\"></head><body><h3>" + e[2] + "</h3><p>" + e[3]
                        + "</p></body></html>");
            }
        }
        return fail(-2, "没有" + name + "的介绍");
    }

    private Object nearby(StubServer.Request r) {
        double lat = Double.parseDouble(r.param("latitude"));
        double lon = Double.parseDouble(r.param("longitude"));
        int distance = Store.intParam(r, "distance", 5000);
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> m : identifications.values()) {
            if (m.get("latitude") == null) {
                continue;
            }
            double d = CommunityApi.meters(lat, lon, (Double) m.get("latitude"), (Double) m.get("longitude"));
            if (d <= distance) {
                User u = store.user(((Number) m.get("userId")).longValue());
                @SuppressWarnings("unchecked") List<Map<String, Object>> res = (List<Map<String, Object>>) m.get("list");
                String url = (String) m.get("imagePath");
                l.add(Store.map("id", m.get("id"), "userId", m.get("userId"), "title", res.get(0).get("name"),
                        "user", u == null ? null : store.basic(u), "creationTime", m.get("creationTime"),
                        "distance", (int) d, "latitude", m.get("latitude"), "longitude", m.get("longitude"),
                        "pictureList", java.util.Collections.singletonList(Store.map("smallUrl", url, "mediumUrl", url,
                                "largeUrl", url, "width", 0, "height", 0))));
            }
        }
        return ok(l);
    }
}

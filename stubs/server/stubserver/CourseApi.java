package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): training courses by type and category, course
 * categories, drills, each user's drill records and collected courses (collect type 4). It starts
 * empty; addCategory/addCourse/addDrill/addRecord fill it (seedDemo loads the tables of ExamData).
 */
public class CourseApi {
    static final int COLLECT_TYPE = 4;
    private final Store store;
    private final long created = System.currentTimeMillis();
    /** id, name */
    public final List<Object[]> categories = new ArrayList<>();
    /** id, category, type (1 text, 2 video), title, description */
    public final List<Object[]> courses = new ArrayList<>();
    /** id, kind (0 picture drill, 1 video drill), name, description, page path */
    public final List<Object[]> drills = new ArrayList<>();
    /** user id -> the user's drill records: record id, drill id, creation time */
    public final Map<Long, List<long[]>> records = new HashMap<>();

    public CourseApi(StubServer server) {
        this.store = server.store;
        server.route("GET", "/rest/courses/list", this::list);
        server.route("GET", "/rest/coursesCategory/findList", r -> {
            List<Object> l = new ArrayList<>();
            for (Object[] c : categories) {
                l.add(Store.map("id", c[0], "name", c[1]));
            }
            return ok(l);
        });
        server.route("GET", "/rest/drillType/findList", r -> ok(Store.page(drills(r, -1), r)));
        server.route("GET", "/rest/drill/findList", r -> ok(Store.page(records(r, Store.intParam(r, "type", -1)), r)));
        server.route("GET", "/rest/courses/favorites", this::favorites);
        server.route("GET", "/manage/mobile/obtemplate/{kind}/index.html", this::drillPage);
        server.route("POST", "/rest/drill/record", this::submit);
        server.route("GET", "/detail/subject_detail.html", r -> {
            Object[] c = row(Store.longParam(r, "id", -1));
            return c == null ? new StubServer.Status(404, StubServer.fail(404, "没有这门课程"))
                    : WeatherApi.html((String) c[3], (String) c[4]);
        });
        server.route("GET", "/m/articles", r -> {
            StringBuilder titles = new StringBuilder();
            for (Object[] c : courses) {
                titles.append(c[3]).append("<br>");
            }
            return WeatherApi.html("小知识", titles.length() == 0 ? "暂无文章" : titles.toString());
        });
    }

    public int addCategory(String name) {
        categories.add(new Object[]{categories.size() + 1, name});
        return categories.size();
    }

    public long addCourse(int category, int type, String title, String description) {
        long id = store.nextId();
        courses.add(new Object[]{id, category, type, title, description});
        return id;
    }

    public long addDrill(int kind, String name, String description, String path) {
        long id = store.nextId();
        drills.add(new Object[]{id, kind, name, description, path});
        return id;
    }

    /** The user did the drill: a record of it, kept for the user; answers the record's id. */
    public long addRecord(User user, long drill) {
        long id = store.nextId();
        records.computeIfAbsent(user.id, k -> new ArrayList<>()).add(new long[]{id, drill, System.currentTimeMillis()});
        return id;
    }

    /** Loads the tables that the server ships (ExamData). */
    void seed() {
        for (Object[] c : ExamData.COURSE_CATEGORIES) {
            int id = addCategory((String) c[1]);
            for (Object[] course : ExamData.COURSES) {
                if (course[1].equals(c[0])) {
                    addCourse(id, (Integer) course[2], (String) course[3], (String) course[4]);
                }
            }
        }
        for (Object[] d : ExamData.DRILLS) {
            addDrill((Integer) d[1], (String) d[2], (String) d[3], (String) d[4]);
        }
    }

    boolean exists(long id) {
        return row(id) != null;
    }

    private Object[] row(long id) {
        for (Object[] c : courses) {
            if ((Long) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    /** A course as the app's CourseInfo; a video course carries its video as cover. */
    Map<String, Object> course(Object[] c, StubServer.Request r, User viewer) {
        long id = (Long) c[0];
        int type = (Integer) c[2];
        return Store.map("id", id, "title", c[3], "description", c[4], "coverInfo", Store.picture(r, "course_" + id),
                "cover", type == 2 ? Store.hostUrl(r) + "/static/course_" + id + ".mp4" : null, "type", type, "itemType", type,
                "problemNumber", 0, "paperId", 0L, "favorite", store.collected(viewer, COLLECT_TYPE, id),
                "creationTime", created - id * 3600000L);
    }

    Map<String, Object> course(long id, StubServer.Request r, User viewer) {
        Object[] c = row(id);
        return c == null ? null : course(c, r, viewer);
    }

    /** courses/list?type&courseCategoryId: 0 as the category means every category. */
    private Object list(StubServer.Request r) {
        User viewer = store.current(r);
        int type = Store.intParam(r, "type", 0);
        int category = Store.intParam(r, "courseCategoryId", 0);
        List<Object> l = new ArrayList<>();
        for (Object[] c : courses) {
            if ((type <= 0 || (Integer) c[2] == type) && (category <= 0 || (Integer) c[1] == category)) {
                l.add(course(c, r, viewer));
            }
        }
        return ok(Store.page(l, r));
    }

    private List<Object> drills(StubServer.Request r, int kind) {
        List<Object> l = new ArrayList<>();
        for (Object[] d : drills) {
            if (kind < 0 || (Integer) d[1] == kind) {
                l.add(Store.map("id", d[0], "name", d[2], "description", d[3],
                        "imgUrl", Store.hostUrl(r) + "/static/drill_" + d[0] + ".png", "url", d[4],
                        "creationTime", created - (Long) d[0] * 86400000L));
            }
        }
        return l;
    }

    /** drill/findList: the caller's own drill records, newest first, of the given kind unless -1. */
    private List<Object> records(StubServer.Request r, int kind) {
        List<Object> l = new ArrayList<>();
        for (long[] rec : records.getOrDefault(store.require(r).id, new ArrayList<>())) {
            for (Object[] d : drills) {
                if ((Long) d[0] == rec[1] && (kind < 0 || (Integer) d[1] == kind)) {
                    l.add(0, Store.map("id", rec[0], "name", d[2], "description", d[3],
                            "imgUrl", Store.hostUrl(r) + "/static/drill_" + d[0] + ".png", "url", d[4], "creationTime", rec[2]));
                }
            }
        }
        return l;
    }

    /**
     * A drill page: a photo input, the buttons that call the app's `control` object, and 提交, which
     * sends the drill to drill/record with the token that the app hands to getUserInfo (as
     * getUserInfo(token) or getUserInfo(uid, token, refreshToken)).
     */
    private Object drillPage(StubServer.Request r) {
        String name = r.param("kind");
        Object id = -1;
        for (Object[] d : drills) {
            if (r.path.equals(d[4])) {
                name = (String) d[2];
                id = d[0];
            }
        }
        String picture = Store.hostUrl(r) + "/static/drill_" + r.param("kind") + ".png";
        return WeatherApi.html(name, "<input type=\"file\" accept=\"image/*\"><p id=\"user\"></p>"
                + "<button onclick=\"submitDrill()\">提交</button> "
                + "<button onclick=\"control.share(location.href, document.title, '" + picture + "')\">分享</button> "
                + "<button onclick=\"control.backFunc('')\">返回</button>"
                + "<script>var token='';"
                + "function getUserInfo(){token=arguments[arguments.length > 1 ? 1 : 0];"
                + "document.getElementById('user').textContent='已登录';}"
                + "function submitDrill(){fetch('/rest/drill/record?drillId=" + id + "',{method:'POST',headers:{token:token}})"
                + ".then(function(a){return a.json();}).then(function(a){"
                + "document.getElementById('user').textContent=a.code==0?'已提交':a.message;});}</script>");
    }

    /** drill/record?drillId: the caller did the drill; stores a record for the caller. */
    private Object submit(StubServer.Request r) {
        User user = store.require(r);
        long drill = Store.longParam(r, "drillId", -1);
        for (Object[] d : drills) {
            if ((Long) d[0] == drill) {
                return ok(Store.map("id", addRecord(user, drill)));
            }
        }
        throw Store.refuse("没有这个演练");
    }

    private Object favorites(StubServer.Request r) {
        User viewer = store.current(r);
        long userId = Store.longParam(r, "userId", viewer == null ? -1 : viewer.id);
        List<Object> l = new ArrayList<>();
        for (Long id : store.collectedIds(userId, COLLECT_TYPE)) {
            Map<String, Object> c = course(id, r, viewer);
            if (c != null) {
                l.add(c);
            }
        }
        return ok(Store.page(l, r));
    }
}

/*
 * Registers HTTP routes on the given server and answers them from a list of places built from
 * WeatherData.PLACES, computing conditions, forecasts, air values and sunrise times as pure
 * functions of a place's fixed figures, the day of the year and the current hour, so repeated
 * calls in the same hour give the same numbers. Old-API handlers run inside responseTwo, which
 * rejects calls without a signature header and turns a thrown Store.Reply into a code and msg
 * body. Per-user read flags for warnings live in readWarnings, keyed 0 when no user is signed in.
 * While down is set, place and nearest throw before any lookup.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.Store.User;

import static stubserver.AuthApi.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): weather, air quality, city choice and warnings for
 * the places in WeatherData, for both the app's /rest/weather API and the older /api/v1/weather
 * one (envelope ResponseTwo: code, msg, obj). Values follow each place's climate, the date and
 * the hour; selection is by locId, station number or the nearest place to coordinates.
 */
public class WeatherApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String OLD = "/api/v1/weather";

    static class Place {
        String id, provinceCode, cityCode, province, city, district, station, wind;
        double lat, lon;
        int high, low, aqi;
        int[] codes;

        String name() {
            return district.isEmpty() ? city : district;
        }
    }

    private final Store store;
    final List<Place> places = new ArrayList<>();
    /** user id (0 without a user) -> ids of warnings read */
    final Map<Long, Set<Long>> readWarnings = new HashMap<>();
    /** Shares made: locId, city, imageUrl, kind. */
    public final List<Map<String, Object>> shares = new ArrayList<>();
    /** Test switch: while true every weather lookup fails (as a broken weather back end would). */
    public volatile boolean down;

    public WeatherApi(StubServer server) {
        this.store = server.store;
        for (Object[] r : WeatherData.PLACES) {
            Place p = new Place();
            p.id = (String) r[0];
            p.provinceCode = (String) r[1];
            p.cityCode = (String) r[2];
            p.province = (String) r[3];
            p.city = (String) r[4];
            p.district = (String) r[5];
            p.lat = (Double) r[6];
            p.lon = (Double) r[7];
            p.station = (String) r[8];
            p.high = (Integer) r[9];
            p.low = (Integer) r[10];
            p.aqi = (Integer) r[11];
            p.wind = (String) r[12];
            p.codes = (int[]) r[13];
            places.add(p);
        }
        // the app's weather API
        server.route("GET", "/rest/weather/minute", r -> {
            // WeatherForecast: the conditions now with the next two hours in words
            Place p = place(r, "locId");
            Map<String, Object> m = now(p);
            m.put("minuteDesc", minute(p));
            return ok(m);
        });
        server.route("GET", "/rest/weather/all", this::all);
        server.route("POST", "/rest/weather/share/radar", r -> share(r, "radar"));
        server.route("POST", "/rest/weather/share/temp", r -> share(r, "temp"));
        server.route("GET", "/rest/weather/now", r -> ok(now(place(r, "locId"))));
        server.route("GET", "/rest/weather/location", this::locate);
        server.route("GET", "/rest/weather/location/latlon", r -> {
            Place p = place(r, "locId");
            return ok(Store.map("locId", p.id, "lat", p.lat, "lon", p.lon));
        });
        server.route("GET", "/rest/weather/daily", r -> ok(daily(place(r, "locId"), 7)));
        server.route("GET", "/rest/weather/hourly", r -> ok(hourly(place(r, "locId"))));
        server.route("GET", "/rest/weather/provinces", r -> {
            List<Object> l = new ArrayList<>();
            for (String[] p : WeatherData.PROVINCES) {
                l.add(Store.map("code", p[0], "name", p[1]));
            }
            return ok(l);
        });
        server.route("GET", "/rest/weather/cities", this::cities);
        server.route("GET", "/rest/weather/districts", this::districts);
        server.route("GET", "/rest/weather/lookup", this::lookup);
        server.route("GET", "/rest/weather/warnings", this::warningSlice);
        server.route("GET", "/rest/weather/air", r -> ok(air(place(r, "locId"))));
        server.route("GET", "/rest/weather/warning/list", this::warnList);
        server.route("GET", "/rest/weather/details", this::details);
        server.route("GET", "/rest/weather/warning", this::newWarnings);
        server.route("GET", "/rest/weather/warning/unviewed", r -> ok(unread(r, place(r, "locId"))));
        server.route("POST", "/rest/weather/warning/read", this::read);
        server.route("GET", "/rest/address/code", r -> {
            Place p = match(r.param("city"), r.param("district"));
            return p != null ? ok(p.id) : fail(10001, "没有该城市");
        });
        server.route("GET", "/m/warning/{id}", r -> {
            for (Object[] w : WeatherData.WARNINGS) {
                if (String.valueOf(w[0]).equals(r.param("id"))) {
                    return html(WeatherData.WARN_TYPES[(Integer) w[2]] + WeatherData.WARN_LEVELS[(Integer) w[3]] + "预警",
                            issued(w) + "<br/>" + w[5]);
                }
            }
            return new StubServer.Status(404, fail(404, "没有这条预警"));
        });
        server.route("GET", "/rest/activities/recommend", r -> ok(Store.map("have", false, "title", "", "url", "")));
        // the older weather API
        server.route("GET", OLD + "/token/getToken", this::token);
        server.route("POST", OLD + "/element/station/getLlLocation", r -> responseTwo(r, () -> {
            Place p = nearest(r);
            return Store.map("stationNum", p.station, "distance", Math.round(CommunityApi.meters(
                    coordinate(r, "latitude"), coordinate(r, "longitude"), p.lat, p.lon)), "namecn", p.name(),
                    "districtcn", p.district, "provcn", p.province);
        }));
        server.route("POST", OLD + "/element/hourdata/getHourdataInfo", r -> responseTwo(r, () -> hourdata(place(r, "stationNum"))));
        server.route("POST", OLD + "/element/temperature/getTemperature", r -> responseTwo(r, () -> apparent(place(r, "stationNum"), 0)));
        server.route("GET", OLD + "/element/temperature/getYesDayTemp", this::yesterday);
        server.route("POST", OLD + "/element/forecastday/getForecastDay", r -> responseTwo(r, () -> forecastDays(place(r, "stationNum"), 7)));
        server.route("POST", OLD + "/element/forecastday/getFifteenDayInfo", r -> responseTwo(r, () -> fifteen(place(r, "stationNum"))));
        server.route("POST", OLD + "/element/sun/getSunLowUp", r -> responseTwo(r, () -> sun(coordinate(r, "latitude"), coordinate(r, "longitude"))));
        server.route("POST", OLD + "/element/pmstationinfoupdatenew/getElementInfo", r -> responseTwo(r, () -> element(nearest(r))));
        server.route("POST", OLD + "/element/elementhour/getCityEnvironment", r -> responseTwo(r, () -> environment(place(r, "stationNum"))));
        server.route("POST", OLD + "/element/elementhour/getAqiRanking", r -> responseTwo(r, () -> ranking(place(r, "stationNum"))));
        server.route("POST", OLD + "/element/elementhour/getCityContaminants", r -> responseTwo(r, () -> contaminants(place(r, "stationNum"))));
        server.route("POST", OLD + "/rpc/environmentalAir/getAirDataByPoint", r -> responseTwo(r, () -> byPoint(nearest(r))));
    }

    /** A small page (the warning and course pages the app's web views open). */
    static StubServer.Raw html(String title, String body) {
        return new StubServer.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- selection ----

    /** The place named by a request parameter: a locId, a station number or a name. */
    Place place(StubServer.Request r, String param) {
        return place(r.param(param));
    }

    Place place(String key) {
        checkUp();
        for (Place p : places) {
            if (p.id.equals(key) || p.station.equals(key) || p.name().equals(key)) {
                return p;
            }
        }
        throw new Store.Reply(fail(10001, "没有该城市"));
    }

    private void checkUp() {
        if (down) {
            throw new Store.Reply(fail(10006, "天气服务暂不可用"));
        }
    }

    private Place nearest(StubServer.Request r) {
        checkUp();
        double lat = coordinate(r, "latitude");
        double lon = coordinate(r, "longitude");
        Place best = null;
        double d = Double.MAX_VALUE;
        for (Place p : places) {
            double x = CommunityApi.meters(lat, lon, p.lat, p.lon);
            if (x < d) {
                d = x;
                best = p;
            }
        }
        return best;
    }

    private static double coordinate(StubServer.Request r, String name) {
        String v = r.param(name);
        if (v == null) {
            throw new Store.Reply(fail(10007, "经纬度错误"));
        }
        return Double.parseDouble(v);
    }

    private interface Body {
        Object get();
    }

    /** The older API's envelope; calls there must carry a signature header. */
    private Object responseTwo(StubServer.Request r, Body body) {
        if (r.header("signature") == null || r.header("signature").isEmpty()) {
            return Store.map("code", 401, "msg", "签名错误");
        }
        try {
            return Store.map("code", 0, "msg", "ok", "obj", body.get());
        } catch (Store.Reply reply) {
            Object msg = ((Map<?, ?>) reply.body).get("message");
            return Store.map("code", ((Map<?, ?>) reply.body).get("code"), "msg", msg);
        }
    }

    private Object token(StubServer.Request r) {
        if (r.param("appKey") == null || r.param("appKey").isEmpty()) {
            return Store.map("code", 401, "msg", "appKey错误");
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        return Store.map("code", 0, "msg", "ok", "obj", Store.map("token", t, "expiresIn", 7200));
    }

    // ---- values ----

    private static LocalDateTime thisHour() {
        return LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
    }

    private int code(Place p, int day) {
        return p.codes[Math.floorMod(day + LocalDate.now().getDayOfYear(), p.codes.length)];
    }

    private int high(Place p, int day) {
        int c = code(p, day);
        return p.high + (int) Math.round(3 * Math.sin((LocalDate.now().getDayOfYear() + day) / 2.0)) - (c >= 3 ? 3 : c == 2 ? 1 : 0);
    }

    private int low(Place p, int day) {
        return p.low + (int) Math.round(2 * Math.sin((LocalDate.now().getDayOfYear() + day) / 2.0 + 1));
    }

    /** Temperature at an hour of a day: lowest near 05:00, highest near 14:00. */
    private double temp(Place p, int day, int hour) {
        double shape = (1 - Math.cos(Math.PI * Math.max(0, Math.min(9, hour - 5)) / 9)) / 2;
        if (hour > 14) {
            shape = (1 + Math.cos(Math.PI * (hour - 14) / 15)) / 2;
        }
        return Math.round((low(p, day) + (high(p, day) - low(p, day)) * shape) * 10) / 10.0;
    }

    private int humidity(Place p, int day, int hour) {
        int c = code(p, day);
        return Math.min(98, 30 + (c >= 3 ? 40 : c * 10) + (int) (10 * Math.cos(Math.PI * hour / 12)));
    }

    private int windLevel(Place p, int day) {
        return 1 + Math.floorMod(p.id.hashCode() + day + LocalDate.now().getDayOfYear(), 4);
    }

    private int aqi(Place p, int hourOffset) {
        int hour = (LocalDateTime.now().getHour() + hourOffset) % 24;
        int c = code(p, 0);
        return Math.max(10, p.aqi + (hour % 6) * 3 - (c >= 3 && c <= 12 ? 30 : 0) + (c == 18 ? 40 : 0));
    }

    static String aqiDesc(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染";
    }

    static int aqiLevel(int aqi) {
        return aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
    }

    static String primary(int aqi) {
        return aqi <= 50 ? "" : aqi > 120 ? "PM2.5" : "PM10";
    }

    private static String name(int code) {
        return code >= 0 && code < WeatherData.CODE_NAMES.length ? WeatherData.CODE_NAMES[code] : "未知";
    }

    // ---- the app's API ----

    private String minute(Place p) {
        int c = code(p, 0);
        if (c >= 3 && c <= 12) {
            return p.name() + "正在下" + name(c) + "，预计1小时后减弱";
        }
        return code(p, 1) >= 3 && code(p, 1) <= 12 ? p.name() + "未来两小时不会下雨，明天有" + name(code(p, 1))
                : p.name() + "未来两小时不会下雨";
    }

    private Map<String, Object> now(Place p) {
        int hour = LocalDateTime.now().getHour();
        return Store.map("locId", p.id, "obTime", thisHour().format(TIME), "weather", String.format("%02d", code(p, 0)),
                "wDesc", name(code(p, 0)), "tmp", String.valueOf(Math.round(temp(p, 0, hour))),
                "humidity", String.valueOf(humidity(p, 0, hour)), "precip", code(p, 0) >= 3 && code(p, 0) <= 12 ? "1.2" : "0",
                "windDir", p.wind, "windLevel", windLevel(p, 0) + "级");
    }

    private Map<String, Object> air(Place p) {
        int aqi = aqi(p, 0);
        return Store.map("aqi", aqi, "aqiDesc", aqiDesc(aqi), "primaryPol", primary(aqi),
                "pm25", Math.round(aqi * 0.7), "pm10", Math.round(aqi * 1.1), "obTime", thisHour().format(TIME));
    }

    private List<Object> daily(Place p, int days) {
        List<Object> l = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            int c = code(p, d);
            int n = code(p, d + 1) == 0 ? 0 : Math.min(2, code(p, d));
            l.add(Store.map("targetDate", LocalDate.now().plusDays(d).format(DAY), "weatherDay", String.format("%02d", c),
                    "wDayDesc", name(c), "weatherNight", String.format("%02d", n), "wNightDesc", name(n),
                    "tempHigh", high(p, d), "tempLow", low(p, d), "precipMax", c >= 3 && c <= 12 ? 80 : 10,
                    "precipMin", c >= 3 && c <= 12 ? 40 : 0, "visibility", c == 18 ? 500L : 15000L,
                    "windDirDay", p.wind, "windDirDegDay", deg(p.wind), "windDirNight", p.wind, "windDirDegNight", deg(p.wind),
                    "windLevelDay", windLevel(p, d) + "级", "windLevelNight", Math.max(1, windLevel(p, d) - 1) + "级",
                    "windSpeedDay", windLevel(p, d) * 2.5f, "windSpeedNight", Math.max(1, windLevel(p, d) - 1) * 2.5f));
        }
        return l;
    }

    private List<Object> hourly(Place p) {
        List<Object> l = new ArrayList<>();
        LocalDateTime t = thisHour();
        for (int i = 0; i < 24; i++) {
            LocalDateTime h = t.plusHours(i);
            int day = (int) (h.toLocalDate().toEpochDay() - LocalDate.now().toEpochDay());
            int c = code(p, day);
            l.add(Store.map("targetTime", h.format(TIME), "weather", String.format("%02d", c), "wDesc", name(c),
                    "temp", (float) temp(p, day, h.getHour()), "precip", c >= 3 && c <= 12 ? 1 : 0,
                    "visibility", c == 18 ? 500L : 15000L, "windDir", p.wind, "windDirDeg", deg(p.wind),
                    "windLevel", windLevel(p, day) + "级", "windSpeed", windLevel(p, day) * 2.5f));
        }
        return l;
    }

    private static int deg(String wind) {
        String[] names = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
        for (int i = 0; i < names.length; i++) {
            if (wind.endsWith(names[i]) || wind.equals("偏" + names[i])) {
                return i * 45;
            }
        }
        return 0;
    }

    private Object all(StubServer.Request r) {
        Place p = place(r, "locId");
        List<Object> warnings = new ArrayList<>();
        for (Object[] w : warningsOf(p, false)) {
            warnings.add(warnInfo(w));
        }
        return ok(Store.map("now", now(p), "air", air(p), "hourly", hourly(p), "daily", daily(p, 7), "warnings", warnings));
    }

    private Object details(StubServer.Request r) {
        Place p = place(r, "locId");
        Map<String, Object> now = now(p);
        return ok(Store.map("locId", p.id, "wDesc", now.get("wDesc"), "tmp", now.get("tmp"), "aqiDesc", aqiDesc(aqi(p, 0)),
                "windDir", now.get("windDir"), "windLevel", now.get("windLevel"), "humidity", now.get("humidity"),
                "daily", daily(p, 3)));
    }

    private Object share(StubServer.Request r, String kind) {
        store.require(r);
        JsonObject b = r.json();
        Place p = place(str(b, "locId"));
        Map<String, Object> s = Store.map("id", store.nextId(), "kind", kind, "locId", p.id,
                "city", str(b, "city"), "imageUrl", str(b, "imageUrl"));
        shares.add(s);
        return ok(Store.map("url", Store.hostUrl(r) + "/m/share/" + kind + "/" + s.get("id")));
    }

    private Map<String, Object> cityInfo(Place p) {
        return Store.map("id", p.id, "province", p.province, "city", p.city, "district", p.district, "lat", p.lat, "lon", p.lon);
    }

    /** weather/location?region=city&space=district: the district if known, else the city. */
    private Object locate(StubServer.Request r) {
        Place p = match(r.param("region"), r.param("space"));
        return p != null ? ok(cityInfo(p)) : fail(10001, "没有该城市");
    }

    /** The place of a city and district name (either may carry a suffix such as 市 or 区). */
    private Place match(String city, String district) {
        city = city == null ? "" : city;
        district = district == null ? "" : district;
        Place cityMatch = null;
        for (Place p : places) {
            boolean sameCity = !city.isEmpty() && (city.contains(p.city) || p.city.contains(city));
            if (sameCity && !p.district.isEmpty() && !district.isEmpty()
                    && (district.contains(p.district) || p.district.contains(district))) {
                return p;
            }
            if (sameCity && p.district.isEmpty()) {
                cityMatch = p;
            }
        }
        return cityMatch;
    }

    private Object cities(StubServer.Request r) {
        String province = r.param("province");
        List<Object> l = new ArrayList<>();
        for (Place p : places) {
            if (p.provinceCode.equals(province) && p.district.isEmpty()) {
                l.add(cityInfo(p));
            }
        }
        return l.isEmpty() ? fail(10001, "没有该省份") : ok(Store.map("provinceCode", province, "cities", l));
    }

    private Object districts(StubServer.Request r) {
        String city = r.param("city");
        List<Object> l = new ArrayList<>();
        for (Place p : places) {
            if (p.cityCode.equals(city) && !p.district.isEmpty()) {
                l.add(cityInfo(p));
            }
        }
        return ok(Store.map("cityCode", city, "counties", l));
    }

    private Object lookup(StubServer.Request r) {
        String q = r.param("query") == null ? "" : r.param("query").trim();
        List<Object> l = new ArrayList<>();
        for (Place p : places) {
            if (!q.isEmpty() && (p.city.contains(q) || (!p.district.isEmpty() && p.district.contains(q))
                    || q.contains(p.name()) || p.id.equals(q))) {
                l.add(cityInfo(p));
            }
        }
        return ok(l);
    }

    // ---- warnings ----

    /** The warnings of a place, newest first; with wholeCity, those of every place of its city. */
    private List<Object[]> warningsOf(Place p, boolean wholeCity) {
        List<Object[]> l = new ArrayList<>();
        for (Object[] w : WeatherData.WARNINGS) {
            Place at = null;
            for (Place x : places) {
                if (x.id.equals(w[1])) {
                    at = x;
                }
            }
            if (at != null && (at == p || (wholeCity && at.cityCode.equals(p.cityCode)))) {
                l.add(w);
            }
        }
        l.sort((a, b) -> Integer.compare((Integer) a[6], (Integer) b[6]));
        return l;
    }

    private static String issued(Object[] w) {
        return thisHour().minusHours((Integer) w[6]).format(TIME);
    }

    private Map<String, Object> warnInfo(Object[] w) {
        return Store.map("id", w[0], "signalType", WeatherData.WARN_TYPES[(Integer) w[2]],
                "signalLevel", WeatherData.WARN_LEVELS[(Integer) w[3]], "typeCode", String.format("%02d", w[2]),
                "levelCode", String.format("%02d", w[3]), "issueContent", w[5], "issueTime", issued(w));
    }

    private Object warnList(StubServer.Request r) {
        Place p = place(r, "locId");
        // the map page's tab (MapCategoryLayout's tag): 1 temperature, 2 rain, 3 wind; any other value lists all
        int category = Store.intParam(r, "category", -1);
        boolean all = category < 1 || category > 3;
        List<Object> l = new ArrayList<>();
        for (Object[] w : warningsOf(p, "city".equals(r.param("scope")))) {
            if (all || (Integer) w[4] == category) {
                l.add(warnInfo(w));
            }
        }
        return ok(Store.page(l, r));
    }

    private Object warningSlice(StubServer.Request r) {
        Place p = place(r, "locId");
        int start = Math.max(0, Store.intParam(r, "start", 0));
        int num = Math.max(0, Store.intParam(r, "num", 10));
        List<Object[]> all = warningsOf(p, true);
        List<Object> l = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + num); i++) {
            Object[] w = all.get(i);
            l.add(Store.map("id", w[0], "title", WeatherData.WARN_TYPES[(Integer) w[2]] + WeatherData.WARN_LEVELS[(Integer) w[3]] + "预警",
                    "type", WeatherData.WARN_TYPES[(Integer) w[2]], "level", WeatherData.WARN_LEVELS[(Integer) w[3]],
                    "content", w[5], "issueTime", issued(w)));
        }
        return ok(Store.map("start", start, "total", all.size(), "list", l));
    }

    private Set<Long> readIds(StubServer.Request r, boolean create) {
        User u = store.current(r);
        long key = u == null ? 0 : u.id;
        return create ? readWarnings.computeIfAbsent(key, k -> new HashSet<>()) : readWarnings.getOrDefault(key, new HashSet<>());
    }

    /** weather/warning?locId=station&from&max: the city's warnings with the caller's read flag. */
    private Object newWarnings(StubServer.Request r) {
        Place p = place(r, "locId");
        int from = Math.max(0, Store.intParam(r, "from", 0));
        int max = Math.max(0, Store.intParam(r, "max", 10));
        Set<Long> read = readIds(r, false);
        List<Object[]> all = warningsOf(p, true);
        List<Object> l = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + max); i++) {
            Object[] w = all.get(i);
            Place at = null;
            for (Place x : places) {
                if (x.id.equals(w[1])) {
                    at = x;
                }
            }
            l.add(Store.map("id", w[0], "addTime", issued(w), "city", at.name(),
                    "type", WeatherData.WARN_TYPES[(Integer) w[2]], "level", WeatherData.WARN_LEVELS[(Integer) w[3]],
                    "icon", Store.hostUrl(r) + "/static/warn" + String.format("%02d%02d", w[2], w[3]) + ".png",
                    "read", read.contains(w[0]) ? 1 : 0));
        }
        return ok(l);
    }

    private int unread(StubServer.Request r, Place p) {
        Set<Long> read = readIds(r, false);
        int n = 0;
        for (Object[] w : warningsOf(p, true)) {
            if (!read.contains(w[0])) {
                n++;
            }
        }
        return n;
    }

    private Object read(StubServer.Request r) {
        long id = Store.longParam(r, "wId", -1);
        for (Object[] w : WeatherData.WARNINGS) {
            if ((Long) w[0] == id) {
                readIds(r, true).add(id);
                return Store.map("code", 0, "msg", "ok", "obj", true);
            }
        }
        return Store.map("code", 404, "msg", "没有这条预警");
    }

    // ---- the older API ----

    private List<Object> hourdata(Place p) {
        List<Object> l = new ArrayList<>();
        LocalDateTime t = thisHour();
        for (int i = 0; i < 24; i += 3) {
            LocalDateTime h = t.plusHours(i);
            int day = (int) (h.toLocalDate().toEpochDay() - LocalDate.now().toEpochDay());
            int c = code(p, day);
            l.add(Store.map("jf", h.format(TIME), "code", c, "ja", name(c),
                    "jb", String.valueOf(Math.round(temp(p, day, h.getHour()))), "jc", p.wind, "jd", windLevel(p, day) + "级"));
        }
        return l;
    }

    /** Apparent temperature for each hour of a day (0 today, -1 yesterday). */
    private List<Object> apparent(Place p, int day) {
        List<Object> l = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            l.add(Store.map("hour", h, "apparenttem", (float) apparentAt(p, day, h)));
        }
        return l;
    }

    private double apparentAt(Place p, int day, int h) {
        double t = temp(p, day, h);
        return Math.round((t + (humidity(p, day, h) - 50) * 0.05 - windLevel(p, day) * 0.7) * 10) / 10.0;
    }

    private Object yesterday(StubServer.Request r) {
        Place p = place(r, "locId");
        int h = LocalDateTime.now().getHour();
        return ok(Store.map("hour", h, "apparenttem", apparentAt(p, 0, h), "apparentYesterday", apparentAt(p, -1, h)));
    }

    private List<Object> forecastDays(Place p, int days) {
        List<Object> l = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            int c = code(p, d);
            int n = code(p, d + 1) == 0 ? 0 : Math.min(2, c);
            l.add(Store.map("time", LocalDate.now().plusDays(d).format(DAY), "temp12", (double) high(p, d),
                    "temp24", (double) low(p, d), "weathercode12", c, "weathercode24", n,
                    "winds12", windLevel(p, d) + "级", "winds24", Math.max(1, windLevel(p, d) - 1) + "级",
                    "weathertext12", name(c), "weathertext24", name(n), "windd12", p.wind, "windd24", p.wind));
        }
        return l;
    }

    /** Fifteen days from yesterday (the app's list labels its rows yesterday, today, tomorrow, ...). */
    private Map<String, Object> fifteen(Place p) {
        List<Object> l = new ArrayList<>();
        for (int d = -1; d < 14; d++) {
            int c = code(p, d);
            int n = code(p, d + 1) == 0 ? 0 : Math.min(2, c);
            l.add(Store.map("fi", LocalDate.now().plusDays(d).format(DAY), "fa", c, "faValue", name(c), "fb", n,
                    "fbValue", name(n), "fc", String.valueOf(high(p, d)), "fd", String.valueOf(low(p, d)),
                    "feValue", p.wind, "ffValue", p.wind, "fgValue", windLevel(p, d) + "级",
                    "fhValue", Math.max(1, windLevel(p, d) - 1) + "级"));
        }
        return Store.map("resultArray", l);
    }

    /** Sunrise and sunset (local solar time, China standard time) for the day and place. */
    static Map<String, Object> sun(double lat, double lon) {
        int n = LocalDate.now().getDayOfYear();
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (n + 10) / 365));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        double noon = 12 + (120 - lon) / 15;
        return Store.map("sunrise", hm(noon - halfDay), "sunset", hm(noon + halfDay));
    }

    private static String hm(double hours) {
        int m = (int) Math.round(hours * 60);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    private Map<String, Object> element(Place p) {
        int aqi = aqi(p, 0);
        Map<String, Object> c = contaminants(p);
        return Store.map("o3", ((Number) c.get("o3")).intValue(), "city", p.city, "pm10", ((Number) c.get("pm10")).intValue(),
                "no2", ((Number) c.get("no2")).intValue(), "aqi_class", aqiDesc(aqi), "aqiClass", aqiDesc(aqi),
                "stationNum", p.station, "aqi_lev", String.valueOf(aqiLevel(aqi)), "aqiLev", String.valueOf(aqiLevel(aqi)),
                "pm25", ((Number) c.get("pm25")).intValue(), "so2", ((Number) c.get("so2")).intValue(), "farea", p.province,
                "stationName", p.name(), "startTime", thisHour().format(TIME), "aqi_val", aqi, "aqiVal", aqi,
                "primary_pol", primary(aqi), "primaryPol", primary(aqi));
    }

    private Map<String, Object> environment(Place p) {
        int aqi = aqi(p, 0);
        int h = LocalDateTime.now().getHour();
        return Store.map("city", p.name(), "startTime", thisHour().format(TIME), "aqi_class", aqiDesc(aqi), "aqi_val", aqi,
                "tmpt", temp(p, 0, h), "humidity", humidity(p, 0, h), "windVelocity10m", windLevel(p, 0) * 2.5);
    }

    private Map<String, Object> contaminants(Place p) {
        int aqi = aqi(p, 0);
        return Store.map("pm25", Math.round(aqi * 7) / 10.0, "pm10", Math.round(aqi * 11) / 10.0,
                "so2", 8 + aqi / 20.0, "no2", 20 + aqi / 5.0, "co", Math.round((0.5 + aqi / 200.0) * 10) / 10.0,
                "o3", 40 + (100 - Math.min(100, aqi)) / 2.0);
    }

    /** The place's rank by AQI (1 = cleanest) among the cities of its province and of the country. */
    private Map<String, Object> ranking(Place p) {
        int aqi = aqi(p, 0);
        int provinceCount = 1, provinceTotal = 0, countryCount = 1, countryTotal = 0;
        for (Place x : places) {
            if (!x.district.isEmpty() && x != p) {
                continue;
            }
            int a = aqi(x, 0);
            countryTotal++;
            if (x != p && a < aqi) {
                countryCount++;
            }
            if (x.provinceCode.equals(p.provinceCode)) {
                provinceTotal++;
                if (x != p && a < aqi) {
                    provinceCount++;
                }
            }
        }
        return Store.map("provinceCount", provinceCount, "provinceTotal", provinceTotal,
                "countryCount", countryCount, "countryTotal", countryTotal);
    }

    private Map<String, Object> byPoint(Place p) {
        int aqi = aqi(p, 0);
        Map<String, Object> c = contaminants(p);
        Map<String, Object> m = Store.map("aqi", String.valueOf(aqi), "aqiClass", aqiDesc(aqi), "dataTime", thisHour().format(TIME));
        for (String k : new String[]{"pm25", "pm10", "so2", "no2", "co", "o3"}) {
            m.put(k, String.valueOf(c.get(k)));
        }
        return m;
    }
}

package stubserver;

/**
 * Stand-in back end (not the real service): the small weather tables it ships — provinces,
 * places (cities and their districts) with their station, climate and air, and warnings.
 */
final class WeatherData {
    private WeatherData() {
    }

    static final String[][] PROVINCES = {
            {"110000", "北京市"},
            {"130000", "河北省"},
    };

    /**
     * Places: locId, province code, city code (the locId of its city), province, city, district
     * ("" for the city itself), lat, lon, station number, usual high and low (°C), usual AQI,
     * prevailing wind, then the weather codes of the coming days (WeatherUtil codes).
     */
    static final Object[][] PLACES = {
            {"101010100", "110000", "101010100", "北京市", "北京", "", 39.90, 116.40, "54511", 12, 1, 85, "北风",
                    new int[]{0, 1, 2, 7, 1, 0, 0, 1, 2, 3, 1, 0, 1, 2, 0}},
            {"101010200", "110000", "101010100", "北京市", "北京", "海淀区", 39.96, 116.30, "54399", 11, 0, 78, "西北风",
                    new int[]{0, 1, 1, 7, 2, 0, 0, 1, 2, 3, 1, 0, 0, 2, 1}},
            {"101010300", "110000", "101010100", "北京市", "北京", "朝阳区", 39.92, 116.49, "54433", 12, 1, 92, "北风",
                    new int[]{1, 1, 2, 7, 1, 0, 1, 1, 2, 3, 0, 0, 1, 2, 0}},
            {"101090101", "130000", "101090101", "河北省", "石家庄", "", 38.04, 114.51, "53698", 14, 3, 135, "南风",
                    new int[]{18, 2, 2, 1, 0, 0, 7, 8, 1, 0, 1, 2, 2, 1, 0}},
            {"101090102", "130000", "101090101", "河北省", "石家庄", "长安区", 38.05, 114.54, "53690", 14, 3, 128, "偏南风",
                    new int[]{18, 2, 1, 1, 0, 0, 7, 8, 1, 0, 1, 2, 2, 1, 0}},
            {"101090901", "130000", "101090901", "河北省", "邢台", "", 37.07, 114.50, "53798", 15, 4, 150, "东南风",
                    new int[]{2, 18, 2, 1, 1, 0, 7, 7, 1, 0, 0, 2, 1, 1, 0}},
            {"101090902", "130000", "101090901", "河北省", "邢台", "襄都区", 37.07, 114.51, "53799", 15, 4, 155, "东南风",
                    new int[]{2, 18, 2, 1, 1, 0, 7, 7, 1, 0, 0, 2, 1, 1, 0}},
            {"101090903", "130000", "101090901", "河北省", "邢台", "信都区", 37.06, 114.47, "53797", 15, 3, 149, "西南风",
                    new int[]{2, 18, 1, 1, 1, 0, 7, 8, 1, 0, 0, 2, 1, 1, 0}},
    };

    /** Weather code -> its name (WeatherUtil's list). */
    static final String[] CODE_NAMES = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨冰雹", "雨夹雪", "小雨", "中雨",
            "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨"};

    /** Warning type code -> name; level code -> colour. */
    static final String[] WARN_TYPES = {"", "台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电",
            "冰雹", "霜冻", "大雾", "霾", "道路结冰"};
    static final String[] WARN_LEVELS = {"", "蓝色", "黄色", "橙色", "红色"};

    /**
     * Warnings: id, locId, type code, level code, map category (MapCategoryLayout's tags: 1
     * temperature, 2 rain, 3 wind; 0 others, listed only under "all"), text, hours since issue.
     */
    static final Object[][] WARNINGS = {
            {1L, "101010100", 5, 1, 3, "北京市气象台发布大风蓝色预警：预计今天白天至夜间有4级左右偏北风，阵风7级。", 3},
            {2L, "101010200", 4, 2, 1, "海淀区气象台发布寒潮黄色预警：未来48小时最低气温将下降10℃以上。", 6},
            {3L, "101090901", 13, 2, 0, "邢台市气象台发布霾黄色预警：预计未来24小时将出现中度霾。", 2},
            {4L, "101090902", 12, 3, 0, "襄都区气象台发布大雾橙色预警：预计未来12小时将出现能见度低于200米的浓雾。", 1},
            {5L, "101090101", 13, 1, 0, "石家庄市气象台发布霾蓝色预警：预计未来24小时将出现轻度霾。", 5},
            {6L, "101010300", 3, 1, 2, "朝阳区气象台发布暴雪蓝色预警：预计未来12小时降雪量将达4毫米以上。", 4},
    };
}

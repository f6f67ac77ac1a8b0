package stubserver;

/**
 * Stand-in back end (not the real service): the small data tables it ships for observation
 * learning — question categories and bank, built-in papers, course categories, courses and drills.
 */
final class ExamData {
    private ExamData() {
    }

    /** Question categories: id, name. Category 5 has no questions yet. */
    static final Object[][] CATEGORIES = {
            {1L, "云的识别"},
            {2L, "能见度"},
            {3L, "天气现象"},
            {4L, "降水观测"},
            {5L, "雷电观测"},
    };

    /**
     * Question bank: id, category, type (1 single, 2 multiple, 3 true/false), level (1-4 = A-D),
     * points, title, analysis, then the options, each "text" with a leading '*' on right ones and
     * an optional "|name" of the option's picture (served as /static/option_name.png).
     */
    static final Object[][] QUESTIONS = {
            {101L, 1L, 1, 1, 5, "底部平坦、顶部凸起、像棉花团一样的云是？", "淡积云底平顶凸，是晴天的标志。",
                    "*淡积云", "卷云", "层云", "雨层云"},
            {102L, 1L, 1, 2, 5, "能产生雷暴的云是？", "积雨云垂直发展旺盛，常伴雷暴。",
                    "高积云", "*积雨云", "卷层云", "层积云"},
            {103L, 1L, 2, 3, 10, "下列属于高云族的有？", "卷云、卷积云、卷层云都是高云。",
                    "*卷云", "*卷积云", "高层云", "*卷层云"},
            {104L, 1L, 3, 1, 5, "卷层云常出现晕的现象。", "卷层云由冰晶组成，日月光经折射形成晕。",
                    "*正确", "错误"},
            {201L, 2L, 1, 1, 5, "能见度小于1千米的雾称为？", "能见度小于1千米的称为雾，1至10千米称为轻雾。",
                    "轻雾", "*雾", "霾", "浮尘"},
            {202L, 2L, 1, 2, 5, "白天观测能见度时应选择的目标物颜色？", "深色目标物在天空背景下最易辨认。",
                    "*深色", "浅色", "白色", "任意"},
            {203L, 2L, 3, 3, 5, "霾天相对湿度通常高于雾天。", "霾天空气较干，雾天相对湿度接近饱和。",
                    "正确", "*错误"},
            {301L, 3L, 1, 1, 5, "冰雹多出现在哪个季节？", "冰雹多见于春夏之交和夏季的强对流天气。",
                    "冬季", "*夏季", "秋季", "任何季节均等"},
            {302L, 3L, 2, 2, 10, "下列属于视程障碍现象的有？", "雾、霾、沙尘暴都会降低能见度。",
                    "*雾", "*霾", "露", "*沙尘暴"},
            {303L, 3L, 3, 4, 5, "雨凇是过冷雨滴落在物体上冻结而成。", "雨凇即冻雨冻结形成的透明冰层。",
                    "*正确", "错误"},
            {304L, 3L, 1, 2, 5, "下列图片中哪一张是冰雹？", "冰雹是坚硬的球状或块状冰粒。",
                    "雪花|snow", "*冰雹|hail", "霰|graupel", "冰针|needle"},
            {401L, 4L, 1, 1, 5, "24小时降水量10.0至24.9毫米为？", "小雨<10，中雨10-24.9，大雨25-49.9毫米。",
                    "小雨", "*中雨", "大雨", "暴雨"},
            {402L, 4L, 1, 3, 5, "雨量筒的承水口直径为？", "标准雨量筒承水口内径为20厘米。",
                    "10厘米", "*20厘米", "30厘米", "50厘米"},
            {403L, 4L, 3, 2, 5, "阵性降水的特点是骤降骤停。", "阵性降水起止突然、强度变化大。",
                    "*正确", "错误"},
    };

    /** Built-in papers: id, title, type (0 daily, 1 comprehensive, 2 special), level, question ids. */
    static final Object[][] PAPERS = {
            {1L, "每日一练：云与能见度", 0, 1, new long[]{101, 104, 201, 202}},
            {2L, "综合测评：天气现象与降水", 1, 2, new long[]{301, 302, 401, 403, 102}},
            {3L, "进阶测评：观测要点", 1, 3, new long[]{103, 203, 303, 402}},
    };

    /** Course categories: id, name. */
    static final Object[][] COURSE_CATEGORIES = {
            {1, "云"},
            {2, "能见度"},
            {3, "天气现象"},
    };

    /** Courses: id, category, type (1 text, 2 video), title, description. */
    static final Object[][] COURSES = {
            {11L, 1, 1, "十大云属入门", "认识低、中、高三族云的外形特征"},
            {12L, 1, 1, "积雨云与强对流", "从云的发展判断雷暴的来临"},
            {13L, 1, 2, "云的延时摄影", "一段视频看懂云的生消"},
            {21L, 2, 1, "能见度目测方法", "目标物的选择与距离估计"},
            {22L, 2, 2, "雾与霾的区别", "视频讲解雾和霾的成因"},
            {31L, 3, 1, "冰雹和霰", "固态降水的识别"},
            {32L, 3, 1, "雨凇与雾凇", "冬季天气现象观测"},
    };

    /** Drills: id, kind (0 picture drill, 1 video drill), name, description, page path. */
    static final Object[][] DRILLS = {
            {1L, 0, "能见度观测练习", "对照目标物判断能见度", "/manage/mobile/obtemplate/visibility/index.html"},
            {2L, 0, "云状识别练习", "看图识别云状", "/manage/mobile/obtemplate/cloud/index.html"},
            {3L, 1, "天气现象视频练习", "观看视频判断天气现象", "/manage/mobile/obtemplate/weather/index.html"},
    };
}

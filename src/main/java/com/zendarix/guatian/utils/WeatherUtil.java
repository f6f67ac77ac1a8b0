/*
 * Maps a numeric weather category code to a drawable resource ID by looking the drawable up by
 * name in the calling app's package. getWeatherImg walks an if/else chain over the codes listed in
 * its Javadoc, picks one drawable name for the matched code, and resolves that name at call time
 * through Resources.getIdentifier. A code with no branch and a name with no matching drawable both
 * yield 0, so callers get one sentinel for "no icon". The class holds no state, so calls need no
 * particular order.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds only static lookups. Because drawables are resolved by name, each name below must exist as
 * a drawable in the app package, or its code resolves to 0 without any error.
 */
public class WeatherUtil {
    /**
     * <category key="00">晴</category>
     * <category key="01">多云</category>
     * <category key="02">阴</category>
     * <category key="03">阵雨</category>
     * <category key="04">雷阵雨</category>
     * <category key="05">雷阵雨冰雹</category>
     * <category key="06">雨夹雪</category>
     * <category key="07">小雨</category>
     * <category key="08">中雨</category>
     * <category key="09">大雨</category>
     * <category key="10">暴雨</category>
     * <category key="11">大暴雨</category>
     * <category key="12">特大暴雨</category>
     * <category key="13">阵雪</category>
     * <category key="14">小雪</category>
     * <category key="15">中雪</category>
     * <category key="16">大雪</category>
     * <category key="17">暴雪</category>
     * <category key="18">雾</category>
     * <category key="19">冻雨</category>
     * <category key="20">沙尘暴</category>
     * <category key="21">小到中雨</category>
     * <category key="22">中到大雨</category>
     * <category key="23">大到暴雨</category>
     * <category key="24">暴雨到大暴雨</category>
     * <category key="25">大暴雨到特大暴雨</category>
     * <category key="26">小到中雪</category>
     * <category key="27">中到大雪</category>
     * <category key="28">大到暴雪</category>
     * <category key="29">浮沉</category>
     * <category key="30">扬沙</category>
     * <category key="31">强沙尘暴</category>
     * <category key="32">浓雾</category>
     * <category key="33">雪</category>
     * <category key="49">强浓雾</category>
     * <category key="53">霾</category>
     * <category key="54">中度霾</category>
     * <category key="55">重度霾</category>
     * <category key="56">严重霾</category>
     * <category key="57">大雾</category>
     * <category key="58">特强浓雾</category>
     * <category key="99">无</category>
     */
    public static int getWeatherImg(Context context, int weatherCode) {
        // Starts at 0, which Android never hands out as a valid resource ID. It doubles as the
        // result for every code that no branch below matches, such as negative codes or 34 through
        // 48.
        int weatherImgRes = 0;
        // The Resources and the package name both come from the passed Context, so the lookup
        // searches the drawables of whichever package that Context belongs to.
        Resources resources = context.getResources();
        //晴
        if (weatherCode == 0) {
            // Branches are tested top to bottom and the first equal code wins. No code appears
            // twice, so each listed code resolves to exactly one drawable name; for example,
            // weatherCode 0 looks up "riqing" in the drawable type.
            weatherImgRes = resources.getIdentifier("riqing", "drawable", context.getPackageName());
        }
        //多云
        else if (weatherCode == 1) {
            weatherImgRes = resources.getIdentifier("rijianduoyun", "drawable", context.getPackageName());
        }
        //阴
        else if (weatherCode == 2) {
            weatherImgRes = resources.getIdentifier("yin", "drawable", context.getPackageName());
        }
        //阵雨
        else if (weatherCode == 3) {
            weatherImgRes = resources.getIdentifier("zhenyu", "drawable", context.getPackageName());
        }
        //雷阵雨
        else if (weatherCode == 4) {
            weatherImgRes = resources.getIdentifier("leizhengyu", "drawable", context.getPackageName());
        }
        //雷阵雨伴有冰雹
        else if (weatherCode == 5) {
            // Each name is passed to getIdentifier as a plain string, not through an R.drawable
            // field. Renaming a drawable therefore means changing the string here, and the
            // compiler cannot catch a mismatch.
            weatherImgRes = resources.getIdentifier("leizhengyubanyoubingbao", "drawable", context.getPackageName());
        }
        //雨夹雪
        else if (weatherCode == 6) {
            weatherImgRes = resources.getIdentifier("yujiaxue", "drawable", context.getPackageName());
        }
        //小雨
        else if (weatherCode == 7) {
            weatherImgRes = resources.getIdentifier("xiaoyu", "drawable", context.getPackageName());
        }
        //中雨
        else if (weatherCode == 8) {
            weatherImgRes = resources.getIdentifier("zhongyu", "drawable", context.getPackageName());
        }
        //大雨
        else if (weatherCode == 9) {
            weatherImgRes = resources.getIdentifier("dayu", "drawable", context.getPackageName());
        }
        //暴雨
        else if (weatherCode == 10) {
            // Codes 7 to 12 are ascending rain intensities, each with its own drawable. The
            // branches are plain equality tests that cannot overlap, so their order does not
            // affect the result.
            weatherImgRes = resources.getIdentifier("baoyu", "drawable", context.getPackageName());
        }
        //大暴雨
        else if (weatherCode == 11) {
            weatherImgRes = resources.getIdentifier("dabaoyu", "drawable", context.getPackageName());
        }
        //特大暴雨
        else if (weatherCode == 12) {
            weatherImgRes = resources.getIdentifier("tedabaoyu", "drawable", context.getPackageName());
        }
        //阵雪
        else if (weatherCode == 13) {
            weatherImgRes = resources.getIdentifier("zhenxue", "drawable", context.getPackageName());
        }
        //小雪
        else if (weatherCode == 14) {
            weatherImgRes = resources.getIdentifier("xiaoxue", "drawable", context.getPackageName());
        }
        //中雪
        else if (weatherCode == 15) {
            weatherImgRes = resources.getIdentifier("zhongxue", "drawable", context.getPackageName());
        }
        //大雪
        else if (weatherCode == 16) {
            weatherImgRes = resources.getIdentifier("daxue", "drawable", context.getPackageName());
        }
        //暴雪
        else if (weatherCode == 17) {
            weatherImgRes = resources.getIdentifier("baoxue", "drawable", context.getPackageName());
        }
        //雾
        else if (weatherCode == 18) {
            weatherImgRes = resources.getIdentifier("wu", "drawable", context.getPackageName());
        }
        //冻雨
        else if (weatherCode == 19) {
            weatherImgRes = resources.getIdentifier("dongyu", "drawable", context.getPackageName());
        }
        //沙尘暴
        else if (weatherCode == 20) {
            weatherImgRes = resources.getIdentifier("shachengbao", "drawable", context.getPackageName());
        }
        //小到中雨
        else if (weatherCode == 21) {
            // Codes 21 through 28 describe intensity ranges and use drawables of their own instead
            // of reusing the single-intensity icons above.
            weatherImgRes = resources.getIdentifier("xiaodaozhongyu", "drawable", context.getPackageName());
        }
        //中到大雨
        else if (weatherCode == 22) {
            weatherImgRes = resources.getIdentifier("zhongdaodayu", "drawable", context.getPackageName());
        }
        //大到暴雨
        else if (weatherCode == 23) {
            weatherImgRes = resources.getIdentifier("dadaobaoyu", "drawable", context.getPackageName());
        }
        //暴雨到大暴雨
        else if (weatherCode == 24) {
            weatherImgRes = resources.getIdentifier("baoyudaodabaoyu", "drawable", context.getPackageName());
        }
        //大暴雨到特大暴雨
        else if (weatherCode == 25) {
            weatherImgRes = resources.getIdentifier("dabaoyudaotedabaoyu", "drawable", context.getPackageName());
        }
        //小到中雪
        else if (weatherCode == 26) {
            weatherImgRes = resources.getIdentifier("xiaodaozhongxue", "drawable", context.getPackageName());
        }
        //中到大雪
        else if (weatherCode == 27) {
            weatherImgRes = resources.getIdentifier("zhongdaodaxue", "drawable", context.getPackageName());
        }
        //大到暴雪
        else if (weatherCode == 28) {
            weatherImgRes = resources.getIdentifier("dadaobaoxue", "drawable", context.getPackageName());
        }
        //浮沉
        else if (weatherCode == 29) {
            weatherImgRes = resources.getIdentifier("fuchen", "drawable", context.getPackageName());
        }
        //扬沙
        else if (weatherCode == 30) {
            weatherImgRes = resources.getIdentifier("yangsha", "drawable", context.getPackageName());
        }
        //强沙尘暴
        else if (weatherCode == 31) {
            weatherImgRes = resources.getIdentifier("qiangshachengbao", "drawable", context.getPackageName());
        }
        //浓雾
        else if (weatherCode == 32) {
            weatherImgRes = resources.getIdentifier("nongwu", "drawable", context.getPackageName());
        }
        //雪
        else if (weatherCode == 33) {
            // Code 33 looks up the same name as code 14, so both codes show the same icon and
            // changing that drawable affects both.
            weatherImgRes = resources.getIdentifier("xiaoxue", "drawable", context.getPackageName());
        }
        //强浓雾
        else if (weatherCode == 49) {
            // The codes jump from 33 to 49 and then to 53. Codes 34 to 48 and 50 to 52 have no
            // branch and return 0.
            weatherImgRes = resources.getIdentifier("qiangnongwu", "drawable", context.getPackageName());
        }
        //霾
        else if (weatherCode == 53) {
            weatherImgRes = resources.getIdentifier("mai", "drawable", context.getPackageName());
        }
        //中度霾
        else if (weatherCode == 54) {
            weatherImgRes = resources.getIdentifier("zhongdumai", "drawable", context.getPackageName());
        }
        //重度霾
        else if (weatherCode == 55) {
            // Code 55 uses a name ending in 1 that differs from code 54's name, so the two haze
            // levels need two separate drawables.
            weatherImgRes = resources.getIdentifier("zhongdumai1", "drawable", context.getPackageName());
        }
        //严重霾
        else if (weatherCode == 56) {
            weatherImgRes = resources.getIdentifier("yanzhongmai", "drawable", context.getPackageName());
        }
        //大雾
        else if (weatherCode == 57) {
            weatherImgRes = resources.getIdentifier("dawu", "drawable", context.getPackageName());
        }
        //特强浓雾
        else if (weatherCode == 58) {
            weatherImgRes = resources.getIdentifier("teqiangnongwu", "drawable", context.getPackageName());
        }
        //无
        else if (weatherCode == 99) {
            // Code 99, listed as no weather in the Javadoc, still maps to a drawable, so it
            // returns a nonzero ID whenever that drawable exists.
            weatherImgRes = resources.getIdentifier("wu1", "drawable", context.getPackageName());
        }

        // Callers should treat 0 as no icon. getIdentifier also returns 0 when the named drawable
        // is absent, so a listed code can produce 0 as well.
        return weatherImgRes;
    }
}

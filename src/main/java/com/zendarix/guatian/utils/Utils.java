/*
 * Static helpers that check whether location and network are available, and stretch a ListView to
 * the full height of its rows so it can sit inside a scrolling parent. They also map a weather
 * code string to an image through WeatherUtil, and turn a date string into a Chinese weekday
 * label. Each method works only from its arguments and system services, and the only shared data
 * is the constant weekday table.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must start with Sunday, which is day
     * 1 and index 0.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 是否打开了定位服务（GPS或网络定位任一即可）
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService can return null, and a missing manager counts as location being off.
        if (lm == null) return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // With no active network this is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 按全部子项高度设置ListView高度，用于ScrollView内嵌ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        // The list's current width bounds each row. Before the list has been laid out, getWidth()
        // is 0, so rows are measured at most 0 wide.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convertView makes the adapter build a new view for every row
            // just to measure it.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. For example, 3 rows of 40px with
        // 2px dividers give 120 + 2*2 = 124. Math.max keeps an empty adapter at 0 instead of
        // subtracting a divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 天气现象编码（如"01"）对应的图片，未知编码返回0
     *
     * @param time 预留，按时段区分日夜图标，目前不区分
     */
    public static int getWeatherImg(Context context, String weatherCode, String time) {
        if (weatherCode == null) return 0;
        try {
            // trim() accepts padded codes, and leading zeros parse away, so "01" becomes 1. A
            // non-numeric code returns 0, just like an unknown one.
            return WeatherUtil.getWeatherImg(context, Integer.parseInt(weatherCode.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd"格式日期对应的星期，如"周一"；无法解析时返回""
     */
    public static String getWeek(String date) {
        return week(date, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm"格式时间对应的星期
     */
    public static String dateToWeek(String dateTime) {
        return week(dateTime, "yyyy-MM-dd HH:mm");
    }

    private static String week(String date, String pattern) {
        if (date == null) return "";
        try {
            // A new formatter is made on every call. parse(String) reads from the start and
            // ignores trailing text, so getWeek also accepts a "yyyy-MM-dd HH:mm" string. Text
            // that doesn't start with the pattern throws and yields "".
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEKS
            // directly.
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}

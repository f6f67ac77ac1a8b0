/*
 * Formats numbers for display, either as abbreviated counts or as strings with two decimals.
 */
package com.zendarix.guatian.utils;

import java.text.DecimalFormat;

public class NumFormatUtils {
    /**
     * The # before the point drops a zero integer part, so 0.5 formats as ".50" and 3.456 as
     * "3.46".
     */
    final  static DecimalFormat df = new DecimalFormat("#.00");

    public static String getCountString(long num) {
        String count;
        // Integer division truncates: 1999 gives "1k", 25000 gives "2w", and 100000 or more gives
        // an empty string; negative values print unchanged.
        if (num < 1000l) {
            count = String.valueOf(num);
        } else if (num < 10000l) {
            count = String.valueOf(num / 1000l) + "k";
        } else if (num < 100000l){
            count = String.valueOf(num / 10000l) + "w";
        } else {
            count = "";
        }
        return count;
    }

    public static String format2point(float num) {
        return  df.format(num);
    }
}

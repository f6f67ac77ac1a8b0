/*
 * Converts dp to pixels and reads the screen size in pixels from the display metrics.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * Adding 0.5 rounds to nearest for positive values: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
     * truncated to 5.
     */
    public static int dipTopx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return {屏幕宽, 屏幕高}，单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

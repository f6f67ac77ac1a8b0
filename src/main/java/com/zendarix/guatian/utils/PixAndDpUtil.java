/*
 * Converts dp to pixels with the screen density of the given context.
 */
package com.zendarix.guatian.utils;

import android.content.Context;

public class PixAndDpUtil {

    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1.5 dp at density 1 gives 2, and -1.5 gives -2.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}

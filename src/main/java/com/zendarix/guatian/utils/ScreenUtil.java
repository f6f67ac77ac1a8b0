/*
 * Reads system display metrics to get the screen size and converts dip to pixels.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 屏幕区域，单位像素
     */
    public static Rect getScreen() {
        // Resources.getSystem needs no Context, but it reflects the whole display, not a
        // particular window.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncation rounds positive values; -1.5 dip at density 1 gives -1.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

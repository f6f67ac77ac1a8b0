/*
 * Reads a view's screen position and current size into an ImageViewInfo. A null view yields an
 * all-zero one.
 */
package com.zendarix.guatian.widget.deform;

import android.view.View;

/**
 * 取 View 在屏幕上的位置与大小。
 */
public class PhotoUtil {

    public static ImageViewInfo getImageViewInfo(View view) {
        if (view == null) return new ImageViewInfo();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new ImageViewInfo(location[0], location[1], view.getWidth(), view.getHeight());
    }
}

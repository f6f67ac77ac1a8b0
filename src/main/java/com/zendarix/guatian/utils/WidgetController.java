/*
 * Moves a view inside its parent by writing its left and top margins. If the view's layout params
 * have no margins, the call changes nothing.
 */
package com.zendarix.guatian.utils;

import android.view.View;
import android.view.ViewGroup;

public class WidgetController {

    /**
     * 把控件放到父布局中的(x, y)处（左、上边距）
     */
    public static void setLayout(View view, int x, int y) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.leftMargin = x;
            margin.topMargin = y;
            view.setLayoutParams(margin);
        }
    }
}

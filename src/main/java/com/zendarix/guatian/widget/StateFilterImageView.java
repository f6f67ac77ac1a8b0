/*
 * Reacts to drawable state changes. While the view is pressed it applies a translucent black
 * SRC_ATOP filter, and the filter is cleared as soon as it is not.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按下时给图片蒙一层灰色滤镜的 ImageView，用作可点击的图片按钮。
 */
public class StateFilterImageView extends AppCompatImageView {

    public StateFilterImageView(Context context) {
        this(context, null);
    }

    public StateFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        // Without clickable the view never enters the pressed state, so the filter would never
        // appear.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}

/*
 * A variant of the high-temperature curve with a blue line and points. Its label offset is
 * positive, so the parent's drawing puts the temperature text below the point.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 15 天预报的最低温曲线：同最高温曲线，温度数字标在点的下方。
 */
public class GuaNiangMoreDayWeatherBttomWidget extends GuaNiangMoreDayWeatherTopWidget {

    public GuaNiangMoreDayWeatherBttomWidget(Context context) {
        this(context, null);
    }

    public GuaNiangMoreDayWeatherBttomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#42A5F5"));
        mPointPaint.setColor(Color.parseColor("#42A5F5"));
    }

    @Override
    protected float textOffset() {
        // Because this offset is positive, the parent also adds the text size, which pushes the
        // baseline below the point by the glyph height.
        return 6 * getResources().getDisplayMetrics().density;
    }
}

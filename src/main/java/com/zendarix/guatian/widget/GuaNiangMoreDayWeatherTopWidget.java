/*
 * Builds on WeatherLineView's curve for one day of a multi-day forecast. It squeezes the parent's
 * y mapping into a band that leaves room for text above and below. It then labels the middle entry
 * of mData with its rounded temperature and a degree sign. Subclasses move the label by overriding
 * textOffset.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 15 天预报的最高温曲线（一天一格）：折线画法同 WeatherLineView，温度数字标在点的上方。
 */
public class GuaNiangMoreDayWeatherTopWidget extends WeatherLineView {

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuaNiangMoreDayWeatherTopWidget(Context context) {
        this(context, null);
    }

    public GuaNiangMoreDayWeatherTopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#FF7043"));
        mPointPaint.setColor(Color.parseColor("#FF7043"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 文字基线相对点的纵向偏移，负数在上方 */
    protected float textOffset() {
        return -6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected float toY(float value) {
        // 上下各留出文字高度
        float text = mTextPaint.getTextSize() + 6 * getResources().getDisplayMetrics().density;
        float y = super.toY(value);
        // Maps the parent's y proportionally into the range from text to height minus text. For
        // example, with height 200 and a 30 margin, y 0 maps to 30 and y 200 maps to 170.
        // Math.max(1, …) avoids dividing by zero before layout.
        return text + (y * (getHeight() - 2 * text)) / Math.max(1, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A label needs at least three values. It shows index 1, centred horizontally.
        if (mData == null || mData.length < 3) return;
        float y = toY(mData[1]) + textOffset();
        // With a positive offset the text goes below the point, so the baseline moves down a full
        // text size to clear it.
        if (textOffset() > 0) y += mTextPaint.getTextSize();
        canvas.drawText(Math.round(mData[1]) + "°", getWidth() / 2f, y, mTextPaint);
    }
}

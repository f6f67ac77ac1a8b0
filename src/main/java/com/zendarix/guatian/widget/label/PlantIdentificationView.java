/*
 * Vertical list of identification labels, one TextView per entry reading name and count, which
 * setLabels rebuilds from scratch on each call. setFinished only affects the next setLabels, so it
 * has to be called first for the highlight to show.
 */
package com.zendarix.guatian.widget.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zenvavik.bean.nest.PlantIdentification;

/**
 * 问题卡片上的植物鉴定标签，一行一个：“名称 (认同数)”。鉴定结束（setFinished(true)）时
 * 第一个标签加粗变绿，表示最终结果。
 */
public class PlantIdentificationView extends LinearLayout {

    private boolean mFinished;

    public PlantIdentificationView(Context context) {
        this(context, null);
    }

    public PlantIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFinished(boolean finished) {
        mFinished = finished;
    }

    public void setLabels(List<PlantIdentification> labels) {
        removeAllViews();
        // A null list leaves the view empty, because the old labels were removed first.
        if (labels == null) return;
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            PlantIdentification label = labels.get(i);
            // Null entries are skipped but keep their index, so a null first entry means no label
            // is highlighted.
            if (label == null) continue;
            TextView tv = new TextView(getContext());
            // Padding is 4 dp top and bottom and 8 dp at the sides, e.g. 12 and 24 px at density
            // 3.
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setText(label.getName() + " (" + label.getCount() + ")");
            boolean result = mFinished && i == 0;
            tv.setTextColor(result ? Color.parseColor("#2E7D32") : Color.parseColor("#333333"));
            if (result) tv.setTypeface(Typeface.DEFAULT_BOLD);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

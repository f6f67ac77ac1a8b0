/*
 * Lets a page enable or disable its bottom input bar at runtime.
 */
package com.zendarix.guatian.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * 底部带输入栏的页面：内容里 id 为 bottom_input_ll 的输入栏可整体启用或禁用。
 */
public abstract class BottomInputActivity extends TitledActivityV2 {

    public void setBottomInputEnable(boolean enable) {
        View input = findViewById(com.zendarix.guatian.R.id.bottom_input_ll);
        if (input != null) {
            input.setEnabled(enable);
            // Only direct children are switched; views nested deeper keep their own enabled state.
            if (input instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) input).getChildCount(); i++) {
                    ((ViewGroup) input).getChildAt(i).setEnabled(enable);
                }
            }
            // The disabled bar is drawn at half opacity, so the change is visible as well as
            // functional.
            input.setAlpha(enable ? 1f : 0.5f);
        }
    }
}

/*
 * Inherits all of its behaviour and adds only a static launch that starts this class from any
 * context.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 从课程首页进入的错题本，与 ErrorQuestionOverviewActivity 相同。
 */
public class ErrorQuestionOverviewActivityTwo extends ErrorQuestionOverviewActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ErrorQuestionOverviewActivityTwo.class));
    }
}

/*
 * Fetches the user's ability figures in one request and fills four text views: total questions,
 * correct answers, correct rate and level. On failure the error message is shown in the level
 * field instead.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zendarix.guatian.R;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.AblityBean;
import zenvavik.service.Services;

/**
 * 我的能力评估：答题总数、答对数、正确率和等级。
 */
public class AbilityActivity extends TitledActivity {
    private TextView mNumberTv;
    private TextView mRightTv;
    private TextView mRateTv;
    private TextView mLevelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability);
        setTitle(R.string.ability_title);
        mNumberTv = (TextView) findViewById(R.id.ability_number_tv);
        mRightTv = (TextView) findViewById(R.id.ability_right_tv);
        mRateTv = (TextView) findViewById(R.id.ability_rate_tv);
        mLevelTv = (TextView) findViewById(R.id.ability_level_tv);
        Services.courseServices.findMyAbility().enqueue(new ListenerCallback<Response<AblityBean>>() {
            @Override
            public void onResponse(Response<AblityBean> response) {
                AblityBean bean = response.getPayload();
                int number = bean.getNumber();
                // Correct answers are not sent; they are derived as the total minus mistakes.
                int right = number - bean.getMistakes();
                mNumberTv.setText(String.valueOf(number));
                mRightTv.setText(String.valueOf(right));
                // Integer percentage truncated toward zero, e.g. 7 right of 9 gives 700 / 9 = 77%;
                // zero questions yields 0% instead of dividing by zero.
                mRateTv.setText(number == 0 ? "0%" : (right * 100 / number) + "%");
                mLevelTv.setText(bean.getLevel());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                mLevelTv.setText(error.getMessage());
            }
        });
    }
}

/*
 * Shows the current user's own questions by handing the titled base screen a question list
 * fragment built for the signed-in user's id.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.fragment.PersonalQuestionFragment;

/**
 * 我的提问：当前用户发布的问题列表。
 */
public class QuestionActivity extends TitledActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, QuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_question_title));
        // Built only on a fresh start; the user id is read from the account store at that moment.
        if (savedInstanceState == null) {
            setContentView(PersonalQuestionFragment.newInstanceOfUser(AccountCenter.getInstance().getUserId()));
        }
    }
}

/*
 * Settings screen: onCreate inflates the settings layout, binds four views, sets the title from a
 * string resource and makes the title bar's left area act as Back. The static setting method
 * starts it with no extras.
 */
package com.zendarix.guatian.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.TitledActivity;

import emoji.widget.EmojiTextView;

public class MineSettingActivity extends TitledActivity{
    @BindView(R.id.activity_mine_face_id_tv)
    EmojiTextView mActivityMineFaceIdTv;
    @BindView(R.id.activity_mine_face_id_line)
    LinearLayout mActivityMineFaceIdLine;
    @BindView(R.id.rank_line)
    View mRankLine;

    @BindView(R.id.activity_mine_face_id_title)
    TextView mActivityMineFaceIdTitle;
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE
    };

    private Toast toast = null;
    private boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Binding follows setContentView because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.fragment_mine_setting));
        // Taps on the left area returned by getmLeftLl run onBackPressed, the same path as the
        // system Back key, which by default finishes this activity.
        getmLeftLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * 启动当前Activity
     */
    public static void setting(Context context) {
        Intent i = new Intent(context, MineSettingActivity.class);
        context.startActivity(i);
    }
}

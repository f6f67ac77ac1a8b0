/*
 * A base screen that wraps each subclass's content under a shared title bar, so subclasses only
 * supply their own body. onCreate colours the status bar, installs the frame layout, looks up the
 * bar's views and registers this activity as their click listener. The setContentView overloads
 * then place content, whether a layout, a View or a Fragment, inside the frame's content container
 * instead of replacing the whole window. onClick maps each bar view to an overridable hook such as
 * onLeftClick or onRightClick, and setTitle reaches the bar through onTitleChanged.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.manager.SystemBarTintManager;
import com.zendarix.guatian.utils.NoDoubleClickUtils;
import com.zendarix.guatian.utils.SystemBarUtils;

import common.ui.widget.StateNPSImageView;

public class TitledActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ViewGroup contentViewContainer;
    private RelativeLayout mTitleView;
    private TextView mTitleTv;
    private TextView mRightTv;
    private StateNPSImageView mRightIv;
    private StateNPSImageView mDetailMenu;
    private SystemBarTintManager tintManager;
    private LinearLayout mLeftLl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate, so it is applied before the base
        // activity does its own setup.
        SystemBarUtils.setStatusBarBackColor(this, R.color.title_bar, false);
        super.onCreate(savedInstanceState);
        // This calls super directly because this class's setContentView overloads put content into
        // contentViewContainer, which is still null at this point.
        super.setContentView(R.layout.activity_titled_base);
        // The container must be found here, before a subclass's onCreate calls setContentView, or
        // those calls would hit a null container.
        contentViewContainer = (ViewGroup) findViewById(R.id.content);
        mTitleView = (RelativeLayout) findViewById(R.id.main_title_rl);
        mLeftLl = (LinearLayout) findViewById(R.id.title_left_ll);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mRightTv = (TextView) findViewById(R.id.title_right_tv);
        mRightIv = (StateNPSImageView) findViewById(R.id.title_right_iv);
        mDetailMenu = (StateNPSImageView) findViewById(R.id.title_detailMenu);
        // All five bar views share this listener, and onClick tells them apart by view id.
        mLeftLl.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mDetailMenu.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
    }

    /**
     * This takes a colour value, not a colour resource id.
     */
    public void setTitleBackGround(int color){
       mTitleView.setBackgroundColor(color);
    }

    public LinearLayout getmLeftLl() {
        return mLeftLl;
    }

    @Override
    public void setContentView(int layoutResID) {
        // With attachToRoot true, the inflated layout becomes a child of the content container,
        // below the title bar; calling it twice stacks both layouts.
        getLayoutInflater().inflate(layoutResID, contentViewContainer, true);
    }

    @Override
    public void setContentView(View view) {
        contentViewContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentViewContainer.addView(view, params);
    }
    public void setContentView(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This uses add, not replace, so each call puts one more fragment into the container;
        // commit only schedules the transaction.
        ft.add(R.id.content, fragment);
        ft.commit();
    }
    public void setContentView(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content, fragment, tag);
        ft.commit();
    }

    public TextView getTitleBarRightTv() {
        return mRightTv;
    }

    //标题变化
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        mTitleTv.setText(title);
        this.setAlias(title.toString(),true);
    }

    /**
     * By default the left area acts as the system back button.
     */
    public void onLeftClick() {
        this.onBackPressed();
    }

    /**
     * This is an empty hook called for both the right text and the right icon, so a subclass
     * handles both in one place.
     */
    public void onRightClick() {

    }

    protected void showDetailMenu() {
        mDetailMenu.setVisibility(View.VISIBLE);
    }
    protected void setDetailMenuDrawable(@DrawableRes int resId, int colorStateListResId) {
        mDetailMenu.setDrawable(resId);
        mDetailMenu.setColorStateList(colorStateListResId);
        mDetailMenu.setVisibility(View.VISIBLE);
    }
    /**
     * It returns the icon so the caller can adjust it further; hideRightIv sets it back to GONE.
     */
    protected ImageView showRightIv(@DrawableRes int resId, int colorStateListResId) {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setDrawable(resId);
        mRightIv.setColorStateList(colorStateListResId);
        return mRightIv;
    }

    protected void hideRightIv() {
        mRightIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_title_rl:
                // A tap on the title bar reaches onActionBarDoubleClick only when
                // NoDoubleClickUtils.isDoubleClick returns true for that view.
                if (NoDoubleClickUtils.isDoubleClick(v)) {
                    this.onActionBarDoubleClick();
                }
                break;
            case R.id.title_left_ll:
                onLeftClick();
                break;
            case R.id.title_right_tv:
                onRightClick();
                break;
            case R.id.title_right_iv:
                onRightClick();
                break;
            case R.id.title_detailMenu:
                onDetailMenuClick();
                break;
        }
    }

    protected void onDetailMenuClick() {
    }
    protected void onActionBarDoubleClick() {
    }


}

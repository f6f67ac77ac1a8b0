/*
 * A variant of the titled base screen that puts each subclass's content under a shared title bar.
 * Here the title text comes from getTitleRes when the screen is created, or from setTitleTv later,
 * rather than from setTitle. onCreate installs the frame, looks up the bar's views, including a
 * second right icon and a title switcher, and registers this activity as their click listener. The
 * setContentView overloads put layouts, Views or Fragments into the frame's content container.
 * onClick sends each bar view to an overridable hook.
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
import com.zendarix.guatian.widget.TextToggleWidget;

import common.ui.widget.StateNPSImageView;

public abstract class TitledActivityV2 extends BaseFragmentActivity implements View.OnClickListener {
    private ViewGroup contentViewContainer;
    private RelativeLayout mTitleView;
    private TextView mTitleTv;
    private TextView mRightTv;
    private StateNPSImageView mRightIv;
    private StateNPSImageView mDetailMenu;
    private StateNPSImageView mRightIvAdd;
    private SystemBarTintManager tintManager;
    private LinearLayout mLeftLl;
    protected TextToggleWidget mTitleSwitcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate runs.
        SystemBarUtils.setStatusBarBackColor(this, R.color.title_bar, false);
        super.onCreate(savedInstanceState);
        // This calls super directly because the overloads below need contentViewContainer, which
        // is only assigned after this line.
        super.setContentView(R.layout.activity_titled_base);
        contentViewContainer = (ViewGroup) findViewById(R.id.content);
        mTitleView = (RelativeLayout) findViewById(R.id.main_title_rl);
        mLeftLl = (LinearLayout) findViewById(R.id.title_left_ll);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mRightTv = (TextView) findViewById(R.id.title_right_tv);
        mRightIv = (StateNPSImageView) findViewById(R.id.title_right_iv);
        mRightIvAdd = (StateNPSImageView) findViewById(R.id.title_right_iv_add);
        mDetailMenu = (StateNPSImageView) findViewById(R.id.title_detailMenu);
        // The switcher is found and exposed to subclasses but is not configured here.
        mTitleSwitcher = (TextToggleWidget) findViewById(R.id.title_switcher);
        mLeftLl.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mDetailMenu.setOnClickListener(this);
        // The added right icon is registered like the other bar views, and onClick sends it to
        // onRightAddClick.
        mRightIvAdd.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        // getTitleRes runs inside super.onCreate, before a subclass's own onCreate body. An
        // override must therefore not depend on fields that the subclass sets there.
        mTitleTv.setText(getString(getTitleRes()));
    }

    /**
     * This hides the whole bar, which also takes its clickable views out of reach.
     */
    public void setTitleHide() {
        mTitleView.setVisibility(View.GONE);
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated into the container with attachToRoot true, so repeated calls
        // stack their layouts.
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
        // add is used, not replace, so calling this again layers another fragment into the same
        // container.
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
        // Unlike setTitle in the first base class, this only updates the alias and does not change
        // the bar's text; use setTitleTv for that. title must not be null.
        this.setAlias(title.toString(), true);
    }

    protected void setTitleTv(String str) {
        mTitleTv.setText(str);
    }

    /**
     * Override this to supply the title string resource; otherwise the default value string is
     * shown.
     */
    public int getTitleRes() {
        return R.string.default_value;
    }

    public void onLeftClick() {
        this.onBackPressed();
    }

    public void onRightClick() {

    }

    /**
     * This is an empty hook for the added right icon, kept separate from onRightClick.
     */
    public void onRightAddClick() {

    }

    protected void showDetailMenu() {
        mDetailMenu.setVisibility(View.VISIBLE);
    }

    protected void setDetailMenuDrawable(@DrawableRes int resId, int colorStateListResId) {
        mDetailMenu.setDrawable(resId);
        mDetailMenu.setColorStateList(colorStateListResId);
        mDetailMenu.setVisibility(View.VISIBLE);
    }

    protected ImageView showRightIv(@DrawableRes int resId, int colorStateListResId) {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setDrawable(resId);
        mRightIv.setColorStateList(colorStateListResId);
        return mRightIv;
    }

    /**
     * It works like showRightIv but for the second icon. The caller gets the view back, and no
     * hide method exists for it here.
     */
    protected ImageView showRightIvAdd(@DrawableRes int resId, int colorStateListResId) {
        mRightIvAdd.setVisibility(View.VISIBLE);
        mRightIvAdd.setDrawable(resId);
        mRightIvAdd.setColorStateList(colorStateListResId);
        return mRightIvAdd;
    }

    protected void hideRightIv() {
        mRightIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv_add:
                onRightAddClick();
                break;
            case R.id.main_title_rl:
                // The title bar's handler runs only when NoDoubleClickUtils.isDoubleClick reports
                // a double click for this view.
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
            // The right text and the right icon both lead to onRightClick.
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

/*
 * Bottom tab bar that inflates its layout, binds the tab views with ButterKnife and starts with
 * tvDynamic highlighted. Each tab's tag holds the index that onClick reads. Clicks report
 * onTabSelected or onTabReSelected and move the highlight, which mCurrentView and mCurrentIndex
 * track. A tag of -1 reports a selection without moving the highlight. setCurrentItem moves the
 * highlight by child position and does not notify the listener.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;

public class MainBottomNavigation extends LinearLayout{

    private View mCurrentView;
    private Context mContext;
    private int mCurrentIndex;

    private boolean mShowObserve;

    @BindView(R.id.tv_observe)
    TextView tvObserve;
    @BindView(R.id.tv_guatian)
    TextView tvGuantian;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_communicate)
    TextView tvCommunicate;
    @BindView(R.id.tv_me)
    TextView tvMe;

    private OnTabSelectedListener mOnTabSelectedListener;

    public MainBottomNavigation(Context context) {
        this(context, null);
    }

    public MainBottomNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.main_bottom_tab_layout, this);
        ButterKnife.bind(view);
        mCurrentView = tvDynamic;
        mCurrentView.setSelected(true);
        // Tags are the indexes given to the listener. -1 marks a tab that reports a selection but
        // never takes the highlight.
        tvDynamic.setTag(0);
        tvGuantian.setTag(-1);
        tvCommunicate.setTag(1);
        tvMe.setTag(2);
    }

    public void setCurrentItem(int index) {
        mCurrentIndex = index;
        if (mCurrentView != null) mCurrentView.setSelected(false);
        // index is a child position in the first child row, not a tag. An out-of-range index
        // returns null, so the old view is only deselected and stays in mCurrentView.
        LinearLayout tabRow = (LinearLayout) getChildAt(0);
        View view = tabRow.getChildAt(index);
        if (null != view) {
            view.setSelected(true);
            mCurrentView = view;
        }
    }

    @OnClick({R.id.tv_observe, R.id.tv_dynamic, R.id.tv_communicate, R.id.tv_me})
    public void onClick(View view) {
        // The tag is read through toString and parsed, so every clickable tab needs an integer
        // tag.
        int tag = Integer.parseInt(view.getTag().toString());
        // For -1, only onTabSelected(-1) is sent; mCurrentView and mCurrentIndex stay the same.
        if (tag == -1) {
            if (null != mOnTabSelectedListener) mOnTabSelectedListener.onTabSelected(tag);
        } else {
            // Clicking the highlighted tab reports a reselect. Otherwise the listener is called
            // before the highlight moves.
            if (mCurrentView == view) {
                mCurrentView.setSelected(true);
                if (null != mOnTabSelectedListener) mOnTabSelectedListener.onTabReSelected(tag);
            } else {
                if (null != mOnTabSelectedListener) mOnTabSelectedListener.onTabSelected(tag);
                mCurrentView.setSelected(false);
                view.setSelected(true);
            }
            mCurrentIndex = tag;
            mCurrentView = view;
        }
    }


    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public View getCurrentView() {
        return mCurrentView;
    }


    public boolean isShowObserve() {
        return mShowObserve;
    }


    public interface OnTabSelectedListener {

        void onTabReSelected(int index);

        void onTabSelected(int index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.mOnTabSelectedListener = onTabSelectedListener;
    }

    public void onDestroy() {

    }
}

/*
 * Builds a ViewPager and a title bar over its bottom edge in code, and feeds the pager from mData
 * through SwipeAdapter. setData copies the list, installs a new adapter and shows the first title.
 * After that, each page selection updates the bar. Pages come from the overridable createPage, and
 * the adapter then gives each page a click listener reporting its position.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ViewPagerSwipeBean;

/**
 * 左右滑动的图片轮播：每页一张封面图，底部显示当前页标题和“页码/总数”，点击一页回调 itemClick(位置)。
 */
public class ViewPagerSwipeLayout extends FrameLayout {

    /**
     * Protected so subclasses can read the beans. setData replaces its contents as a whole.
     */
    protected final List<ViewPagerSwipeBean> mData = new ArrayList<>();
    private final ViewPager mViewPager;
    private final TextView mTitleTv;
    private OnItemClickListener mOnItemClickListener;

    public ViewPagerSwipeLayout(Context context) {
        this(context, null);
    }

    public ViewPagerSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Views without an id do not save their state, and this pager is not inflated from XML, so
        // it gets a generated unique id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTv = new TextView(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mTitleTv.setPadding(pad, pad / 2, pad, pad / 2);
        mTitleTv.setTextColor(Color.WHITE);
        mTitleTv.setBackgroundColor(0x66000000);
        mTitleTv.setSingleLine(true);
        addView(mTitleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setData(List<ViewPagerSwipeBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // A fresh adapter each time means every page is created again from the new data.
        mViewPager.setAdapter(new SwipeAdapter());
        // The title is set directly here, since otherwise it only changes on page selection. With
        // an empty list, showTitle hides it.
        showTitle(0);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    private void showTitle(int position) {
        if (position < 0 || position >= mData.size()) {
            mTitleTv.setVisibility(GONE);
            return;
        }
        mTitleTv.setVisibility(VISIBLE);
        String title = mData.get(position).getTitle();
        // For example, title "Wheat" at position 1 of 3 reads "Wheat  2/3". A null title leaves
        // two spaces and the counter.
        mTitleTv.setText((title == null ? "" : title) + "  " + (position + 1) + "/" + mData.size());
    }

    /** 生成一页，子类可以在封面上叠加内容 */
    protected View createPage(ViewGroup container, final ViewPagerSwipeBean bean, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        Glide.with(container.getContext()).load(bean.getImageUrl()).centerCrop().into(imageView);
        return imageView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    private class SwipeAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // position is captured as final, so the click reports the index this page was built
            // for.
            View page = createPage(container, mData.get(position), position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener goes on whatever createPage returns, replacing any click
                    // listener a subclass set on that same view.
                    if (mOnItemClickListener != null) mOnItemClickListener.itemClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Turns a list of courses into swipe pages and sizes the swipe view to the screen. Each course
 * becomes one bean holding its title, medium cover URL, id and cover. A tap on a page opens that
 * course's detail page.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.WebTwoActivity;
import com.zendarix.guatian.utils.ScreenUtil;
import com.zendarix.guatian.widget.TrainVideoSwipeView;
import com.zendarix.guatian.widget.ViewPagerSwipeLayout;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ViewPagerSwipeBean;
import zenvavik.network.BusinessConstants;

public class CourseVideoViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TrainVideoSwipeView mSwipeLayout;

    public CourseVideoViewHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        mSwipeLayout = itemView.findViewById(R.id.vp_swipe_course);
    }

    public void setData(final List<CourseInfo> infoList) {
        // A null or empty list returns early and leaves any earlier pages and size unchanged.
        if (infoList == null || infoList.size() == 0)
            return;
        final List<ViewPagerSwipeBean> swipeBeans = new ArrayList<>();
        for (CourseInfo c : infoList) {
            // A course with no cover info gets an empty image URL rather than being skipped, so
            // bean and course indexes stay aligned.
            String url = c.getCoverInfo() == null ? "" : c.getCoverInfo().getMediumUrl();
            swipeBeans.add(new ViewPagerSwipeBean(c.getTitle(), url, c.getId(), c.getCover()));
        }
        mSwipeLayout.setData(swipeBeans);
        ViewGroup.LayoutParams layoutParams = mSwipeLayout.getLayoutParams();
        int screenWidth = ScreenUtil.getScreen().width();
        layoutParams.width = screenWidth;
        int paddingPixel = ScreenUtil.dip2px(mContext, 30);
        // Height = (screen width - 30dp) * 212/345. At 1080px and density 3, the padding is 90px,
        // so 990 / 345 * 212 = 608.3, which becomes 608.
        layoutParams.height = (int) ((screenWidth - paddingPixel) / 345.0F * 212.0F);

        mSwipeLayout.setLayoutParams(layoutParams);
        mSwipeLayout.setOnItemClickListener(new ViewPagerSwipeLayout.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The page position indexes both swipeBeans and infoList. This works because they
                // were built in the same order, one bean per course.
                String url=BusinessConstants.HOST + "//detail/subject_detail.html?id="+  swipeBeans.get(position).getId();
                WebTwoActivity.launchWithTrain(mContext,url,mSwipeLayout.getResources().getString(R.string.tran_title),infoList.get(position));
            }
        });
    }
}

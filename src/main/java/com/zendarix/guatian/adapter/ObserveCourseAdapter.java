/*
 * Lists training courses with an optional carousel row on top. videoRows is 0 or 1, and every
 * position after it is shifted back by that amount to index mCourses. With 3 videos and 5 courses
 * the count is 6: position 0 binds the whole video list and position 4 binds mCourses.get(3).
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.viewholder.CourseTrainTextViewHolder;
import com.zendarix.guatian.adapter.viewholder.CourseVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CourseInfo;

/**
 * 培训课程列表：有视频课程时第 0 行是视频轮播，其后每行一门图文课程。
 */
public class ObserveCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_TEXT = 2;

    private final List<CourseInfo> mCourses;
    private final List<CourseInfo> mVideos = new ArrayList<>();

    public ObserveCourseAdapter(List<CourseInfo> courses) {
        mCourses = courses;
    }

    /** 轮播的视频课程，调用方随后刷新 */
    public void setVideos(List<CourseInfo> videos) {
        // The videos are copied, so later changes to the caller's list are not seen; an empty or
        // null list removes the carousel row.
        mVideos.clear();
        if (videos != null) mVideos.addAll(videos);
    }

    private int videoRows() {
        return mVideos.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < videoRows() ? TYPE_VIDEO : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_VIDEO) {
            return new CourseVideoViewHolder(inflater.inflate(R.layout.item_course_video, parent, false));
        }
        return new CourseTrainTextViewHolder(inflater.inflate(R.layout.item_course_train_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, chooses how the row is bound.
        if (holder instanceof CourseVideoViewHolder) {
            ((CourseVideoViewHolder) holder).setData(mVideos);
        } else {
            ((CourseTrainTextViewHolder) holder).setData(mCourses.get(position - videoRows()));
        }
    }

    @Override
    public int getItemCount() {
        // A null course list contributes no rows.
        return videoRows() + (mCourses == null ? 0 : mCourses.size());
    }
}

/*
 * Shows question cards in a single column by giving the parent adapter the full screen width as
 * the card width. mQuestions is the same list object the parent holds, so updateData changes the
 * data both classes read. After the parent binds a card, onBindViewHolder either hides the
 * identification labels or filters out the names in mHideTopics.
 */
package com.zendarix.guatian.adapter;

import android.content.res.Resources;
import android.view.View;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.viewholder.CommunicationViewHolder;
import com.zendarix.guatian.widget.label.PlantIdentificationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PlantIdentification;

/**
 * 单列的问题列表（个人主页、我的收藏）：与交流页相同的问题卡片，卡片宽为屏幕宽。
 * setIsNeedTopic 控制是否显示鉴定标签，以及隐藏其中哪些名称。
 */
public class QuestionAdapter extends CommunicationAdapter {

    private final List<Question> mQuestions;
    private boolean mIsNeedTopic = true;
    private List<String> mHideTopics;

    public QuestionAdapter(List<Question> list) {
        super(list, Resources.getSystem().getDisplayMetrics().widthPixels);
        mQuestions = list;
    }

    public void setIsNeedTopic(boolean isNeedTopic, String[] hideTopics) {
        mIsNeedTopic = isNeedTopic;
        // A null array turns name filtering off.
        mHideTopics = hideTopics == null ? null : Arrays.asList(hideTopics);
    }

    /** 用新列表替换全部数据 */
    public void updateData(List<Question> questions) {
        // Skipped when the caller passes back the adapter's own list, because clearing it first
        // would empty the source before it could be copied.
        if (mQuestions != questions) {
            mQuestions.clear();
            if (questions != null) mQuestions.addAll(questions);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommunicationViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlantIdentificationView labels = (PlantIdentificationView) holder.itemView.findViewById(R.id.plant_identification_view);
        if (!mIsNeedTopic) {
            labels.setVisibility(View.GONE);
        } else if (mHideTopics != null && labels.getVisibility() == View.VISIBLE) {
            // Filtering runs only when the parent's bind left the labels visible; if every name is
            // filtered out, the view is removed.
            List<PlantIdentification> shown = new ArrayList<>();
            for (PlantIdentification p : mQuestions.get(position).getPlantIdentificationOptions()) {
                if (!mHideTopics.contains(p.getName())) shown.add(p);
            }
            labels.setLabels(shown);
            labels.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}

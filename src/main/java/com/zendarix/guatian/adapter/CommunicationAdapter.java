/*
 * Inflates one question card per list entry and gives each card its question, position and column
 * width. The adapter keeps the caller's list rather than a copy, so a removal here also changes
 * that list. On every bind it registers itself as the card's change callback, which is how a card
 * deleted by long press reaches onItemRemoved.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.callback.OnDataSetChangeCallback;
import com.zendarix.guatian.adapter.viewholder.CommunicationViewHolder;

import java.util.List;

import zenvavik.bean.Question;

/**
 * 交流页两列瀑布流的问题卡片。itemWidth 为每列宽度（像素），卡片图片按它保持宽高比。
 * 卡片长按删除后经 OnDataSetChangeCallback 回到这里移除该项。
 */
public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationViewHolder> implements OnDataSetChangeCallback {

    private final List<Question> mList;
    private final int mItemWidth;

    public CommunicationAdapter(List<Question> list, int itemWidth) {
        mList = list;
        mItemWidth = itemWidth;
    }

    @Override
    public CommunicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_communication_question, parent, false);
        return new CommunicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunicationViewHolder holder, int position) {
        holder.setData(mList.get(position), position, mItemWidth);
        holder.enableOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onViewRecycled(CommunicationViewHolder holder) {
        // A recycled card drops its image loads.
        holder.clearMemory();
    }

    @Override
    public void onItemRemoved(int position) {
        // Positions outside the list, such as -1 from a row no longer attached, are ignored
        // instead of throwing.
        if (mList == null || position < 0 || position >= mList.size()) return;
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemUpdate(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onUpdate() {
        notifyDataSetChanged();
    }
}

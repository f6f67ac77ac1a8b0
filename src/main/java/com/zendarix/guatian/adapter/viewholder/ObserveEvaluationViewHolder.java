/*
 * Shows one CourseInfo in one of two layouts and opens its evaluation details on tap. With no
 * cover or an empty medium URL, the image container is hidden and only a standalone title shows.
 * Otherwise the container shows the small cover image, title and description. The click listener
 * is set once and reads mData when tapped.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;
import com.zendarix.guatian.widget.RoundRectImageView;

import zenvavik.bean.CourseInfo;

public class ObserveEvaluationViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RoundRectImageView ivObserve;
    private TextView tvObserveTitle;
    private TextView tvObserveContent;
    private RelativeLayout rlContainer;
    private TextView tvObserveTitle2;

    private CourseInfo mData;

    public ObserveEvaluationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivObserve = (RoundRectImageView) itemView.findViewById(R.id.iv_observe);
        tvObserveTitle = (TextView) itemView.findViewById(R.id.tv_observe_title);
        tvObserveTitle2 = (TextView) itemView.findViewById(R.id.tv_observe_title2);
        tvObserveContent = (TextView) itemView.findViewById(R.id.tv_observe_content);
        rlContainer = itemView.findViewById(R.id.rl_container);
        setOnItemClick();
    }

    public void setData(CourseInfo data) {
        // A null course leaves the previous data and layout unchanged.
        if (data == null) {
            return;
        }
        mData = data;
        // The check tests the medium URL, but the load below uses the small URL. A cover with only
        // a small URL therefore still takes the title-only layout.
        if (data.getCoverInfo() == null || TextUtils.isEmpty(data.getCoverInfo().getMediumUrl())) {
            rlContainer.setVisibility(View.GONE);
            tvObserveTitle2.setVisibility(View.VISIBLE);
            tvObserveTitle2.setText(data.getTitle());
            return;
        }
        // Both visibilities are reset on every bind, because a recycled row may have been left in
        // the other layout.
        rlContainer.setVisibility(View.VISIBLE);
        tvObserveTitle2.setVisibility(View.GONE);
        if (data.getCoverInfo() != null)
            Glide.with(mContext).load(data.getCoverInfo().getSmallUrl())
                    .placeholder(R.color.gray).into(ivObserve);
        tvObserveTitle.setText(data.getTitle());
        tvObserveContent.setText(data.getDescription());
    }

    private void setOnItemClick() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                // Passes the id, title, problem number, item type and paper id to the details
                // screen.
                EvaluationDetailsActivity.launcher(itemView.getContext(), mData.getId(), mData.getTitle(), mData.getProblemNumber(), mData.getItemType(), mData.getPaperId());
            }
        });
    }
}

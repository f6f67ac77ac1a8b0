/*
 * Shows one CourseInfo as a card with a cover thumbnail, title and description, and opens its
 * detail web page on tap. The click listener is set once in the constructor and reads mData when
 * tapped, so it always follows the course bound last.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.WebTwoActivity;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.widget.RoundRectImageView;

import zenvavik.bean.CourseInfo;
import zenvavik.network.BusinessConstants;

public class CourseTrainTextViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RoundRectImageView ivObserve;
    private TextView tvObserveTitle;
    private TextView tvObserveContent;

    private CourseInfo mData;

    public CourseTrainTextViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivObserve = itemView.findViewById(R.id.iv_observe);
        tvObserveTitle = itemView.findViewById(R.id.tv_observe_title);
        tvObserveContent = itemView.findViewById(R.id.tv_observe_content);
        // Rounds the image corners once, at creation, rather than on every bind.
        ivObserve.setCorner(10);
        setOnItemClick();
    }

    public void setData(CourseInfo data) {
        // A null course leaves mData and the views unchanged, so a recycled row keeps showing its
        // previous course.
        if (data == null){
            return;
        }
        mData = data;
        // With no cover, no new image load starts, so any earlier image stays in place.
        if (data.getCoverInfo() != null) {
            String imgUrl = data.getCoverInfo().getSmallUrl();
            Log.e("培训的第一张图片url", String.valueOf(imgUrl));
            NbzGlide.with(mContext).load(imgUrl).placeholder(R.color.gray).into(ivObserve);
        }
        tvObserveTitle.setText(data.getTitle());
        tvObserveContent.setText(data.getDescription());
    }

    private void setOnItemClick(){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null){
                    return;
                }

                // The page address is the host, the detail path and the course id. The course
                // object is passed along as well.
                String url=BusinessConstants.HOST + "/detail/subject_detail.html?id="+mData.getId();
                WebTwoActivity.launchWithTrain(mContext,url,view.getResources().getString(R.string.tran_title),mData);
            }
        });
    }
}

/*
 * Shows one DrillInfo as a card with an image, a title, and either a description or a relative
 * time. A tap opens a share web page. setData fills the second line with the description.
 * setDataByRecord fills it with the creation time relative to now. setType picks the link form
 * used by the click listener, which is set once in the constructor and reads mData and mPageType
 * when tapped.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ShareWebActivity;
import com.zendarix.guatian.enums.PageType;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.widget.RoundRectImageView;

import zenvavik.DrillInfo;
import zenvavik.network.BusinessConstants;

public class DrillViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RoundRectImageView ivObserve;
    private TextView tvObserveTitle;
    private TextView tvObserveContent;

    private DrillInfo mData;

    /**
     * Public and settable through setType. Any value other than MAIN_MY, including null, uses the
     * plain link.
     */
    public PageType mPageType;

    public DrillViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivObserve = (RoundRectImageView) itemView.findViewById(R.id.iv_observe);
        tvObserveTitle = (TextView) itemView.findViewById(R.id.tv_observe_title);
        tvObserveContent = (TextView) itemView.findViewById(R.id.tv_observe_content);
        ivObserve.setCorner(10);
        setOnItemClick();
    }

    public void setData(DrillInfo info) {
        // A null drill leaves the previous data and views in place.
        if (info == null)
            return;
        mData = info;
        tvObserveTitle.setText(info.getName());
        tvObserveContent.setText(info.getDescription());
        NbzGlide.with(mContext).load(mData.getImgUrl()).into(ivObserve);
    }

    public void setType(PageType type) {
        this.mPageType = type;
    }

    public void setDataByRecord(DrillInfo info) {
        if (info != null){
            mData = info;
            tvObserveTitle.setText(info.getName());
            tvObserveContent.setText(TimeFormatUtils.getFormatTimeString(info.getCreationTime(),System.currentTimeMillis()));
            NbzGlide.with(mContext).load(mData.getImgUrl()).into(ivObserve);
        }
    }

    private void setOnItemClick(){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null){
                    return;
                }
                // For MAIN_MY the drill id is appended as a query parameter. Otherwise the drill's
                // own URL is used as given after the host.
                if(mPageType == PageType.MAIN_MY)
                    ShareWebActivity.launch(mContext,BusinessConstants.HOST + mData.getUrl() +"?id="+ mData.getId(), mData.getName());
                else
                    ShareWebActivity.launch(mContext,BusinessConstants.HOST + mData.getUrl(), mData.getName());
            }
        });
    }
}

/*
 * Binds a classification log result to a RecyclerView row showing its title, author nickname and a
 * start-time line, and forwards clicks to an optional listener. The row and its close button share
 * one click handler: closing hides the row, and setSediment makes it visible again when the holder
 * is rebound.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NumFormatUtils;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.UserUtils;

import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.nest.User;

public class NearbySedimentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Assigned by the owner after construction; while it is null, clicks are handled only locally.
     */
    public ViewHolderItemClickListener viewHolderItemClickListener;
    @BindView(R.id.nearby_sediment_username)
    TextView nearbySedimentUsername;
    @BindView(R.id.nearby_sediment_close)
    ImageView nearbySedimentClose;
    @BindView(R.id.nearby_sediment_date)
    TextView nearbySedimentDate;
    @BindView(R.id.nearby_sediment_title)
    TextView nearbySedimentTitle;

    public NearbySedimentViewHolder(View itemView) {
        super(itemView);
        // Fields must be bound before the close button's listener is attached below.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        nearbySedimentClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearby_sediment_close:
                itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The tag comes from the clicked view: setSediment tags only itemView with the result, so
        // a click on the close button passes whatever tag that button carries.
        Object tag = v.getTag();
        if (viewHolderItemClickListener != null) viewHolderItemClickListener.onItemClick(v, tag);
    }

    public void setSediment(SickClassifyLogResult sickClassifyLogResult) {
        // Undoes a hide from the close button, since recycled holders keep their previous
        // visibility.
        itemView.setVisibility(View.VISIBLE);
        itemView.setTag(sickClassifyLogResult);
        nearbySedimentTitle.setText(sickClassifyLogResult.getTitle());
        User user = sickClassifyLogResult.getUser();
        // The date line is the start_time string followed by the creation time formatted against
        // the current clock.
        nearbySedimentDate.setText(MainApplication.getContext().getString(R.string.start_time) + TimeFormatUtils.getFormatTimeString(sickClassifyLogResult.getCreationTime(), System.currentTimeMillis()));
        // Without a user object the name falls back to the unknown string.
        if (user != null) {
            UserUtils.dealNickname(nearbySedimentUsername, user.getNickname(), sickClassifyLogResult.getUserId());
        } else {
            nearbySedimentUsername.setText(R.string.unknown);
        }
        int distance = sickClassifyLogResult.getDistance();
        String distanceText = "距离" + distance + "m";
        if (distance > 1000) {
            float distanceFloat = distance / 1000f;
            //保留两位
            distanceText = "距离" + NumFormatUtils.format2point(distanceFloat) + "km";
        }
    }
}

/*
 * Shows a list of Message items with a title and then either a picture or a text, and opens the
 * message's action in WebActivity on click. NoticeHolder gets its views from ButterKnife.bind,
 * which is backed by NoticeAdapter$NoticeHolder_ViewBinding. onBindViewHolder chooses which of
 * targetPhotoIv and targetTv is visible by checking whether targetUrl is null.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.WebActivity;
import com.zendarix.guatian.utils.NbzGlide;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.Message;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder>{

    private Context mContext;
    /**
     * The constructor replaces this empty default. A null infoList would make getItemCount throw a
     * NullPointerException.
     */
    private List<Message> mMessageInfos = Collections.emptyList();



    public NoticeAdapter(Context context, List<Message> infoList) {
        mContext = context;
        mMessageInfos = infoList;
    }


    public class NoticeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_tv)
        TextView mTitleTv;

        @BindView(R.id.target_photo_iv)
        ImageView targetPhotoIv;

        @BindView(R.id.target_tv)
        TextView targetTv;


        public NoticeHolder(View itemView) {
            super(itemView);
            // Must run before the fields are used, because it is what assigns them.
            ButterKnife.bind(this, itemView);
        }

    }


    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_notice_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        final Message messageInfo = mMessageInfos.get(position);
        holder.mTitleTv.setText(messageInfo.getTargetText());
        // Both views have their visibility set on every bind because holders are recycled: a row
        // that last showed a picture must hide it when reused for text, and the reverse.
        if (messageInfo.getTargetUrl() != null) {
            holder.targetTv.setVisibility(View.GONE);
            holder.targetPhotoIv.setVisibility(View.VISIBLE);
            // Clears the view through NbzGlide before starting the new load, since a recycled
            // holder may still carry a request from an earlier row.
            NbzGlide.clear(holder.targetPhotoIv);
            NbzGlide.with(mContext)
                    .loadPicture(messageInfo.getTargetUrl())
                    .into(holder.targetPhotoIv);
        } else {
            holder.targetPhotoIv.setVisibility(View.GONE);
            holder.targetTv.setVisibility(View.VISIBLE);
            holder.targetTv.setText(messageInfo.getText());
        }
        // A new listener is set on every bind and captures this row's final messageInfo, so a
        // click always acts on the message currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               WebActivity.launch(mContext,messageInfo.getAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessageInfos.size();
    }
}

/*
 * Shows weather warnings in a RecyclerView, one row per WeatherWarnInfo with a title and the
 * issued text. The list is given once in the constructor and is read by reference in getItemCount
 * and onBindViewHolder.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;

import java.util.List;

import zenvavik.bean.WeatherWarnInfo;

public class WeatherWarnAdapter extends RecyclerView.Adapter<WeatherWarnAdapter.WeatherWarnViewHolder> {

    private List<WeatherWarnInfo> mDatas;

    public WeatherWarnAdapter(List<WeatherWarnInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public WeatherWarnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item layout's size
        // attributes and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_warn, parent, false);
        return new WeatherWarnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeatherWarnViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class WeatherWarnViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_warn_title;
        private TextView tv_warn_content;
        public WeatherWarnViewHolder(View itemView) {
            super(itemView);
            tv_warn_title = (TextView) itemView.findViewById(R.id.tv_warn_title);
            tv_warn_content = (TextView) itemView.findViewById(R.id.tv_warn_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        public void setData(WeatherWarnInfo warnInfo) {
            if (warnInfo != null) {
                // The title joins signal type, level and a fixed suffix with no separators. A null
                // warnInfo leaves the recycled row's text unchanged.
                tv_warn_title.setText(warnInfo.getSignalType() + warnInfo.getSignalLevel() + "预警");
                tv_warn_content.setText(warnInfo.getIssueContent());
            }
        }

    }
}

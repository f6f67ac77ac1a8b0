/*
 * Supplies a RecyclerView with exactly six rows, each inflated from
 * item_activity_air_quality_detils. Binding sets nothing, so every row shows only what that layout
 * itself contains.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;

/**
 * 空气质量详情适配器
 */

public class AirQualityDetilsAdapter extends RecyclerView.Adapter<AirQualityDetilsAdapter.AirQualityDetilsViewHolder> {
    @Override
    public AirQualityDetilsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_air_quality_detils, parent, false);
        return new AirQualityDetilsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AirQualityDetilsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // This count is hard-coded and ignores any data, so changing how many rows appear means
        // editing this number.
        return 6;
    }

    public class AirQualityDetilsViewHolder extends RecyclerView.ViewHolder{

        public AirQualityDetilsViewHolder(View itemView) {
            super(itemView);
        }
    }
}

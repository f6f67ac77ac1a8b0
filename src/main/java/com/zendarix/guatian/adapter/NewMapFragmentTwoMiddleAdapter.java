/*
 * Feeds hourly apparent temperatures to a RecyclerView in which each row draws a segment of a
 * temperature line with WeatherLineView, plus its value and hour. Every row gets the same lowest
 * and highest bounds from the constructor and three points: the midpoint with the previous hour,
 * its own value, and the midpoint with the next hour. Row i's right point therefore equals row
 * i+1's left point. A null list counts as empty.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.WeatherLineView;

import java.util.List;

import zenvavik.bean.Temperature;

public class NewMapFragmentTwoMiddleAdapter extends RecyclerView.Adapter<NewMapFragmentTwoMiddleAdapter.NewMapFragmentTwoMiddleViewHolder> {
    private float mLowestTem;
    private float mHighestTem;
    List<Temperature> temperatureList;

    public NewMapFragmentTwoMiddleAdapter(float lowestTem, float highestTem) {
        this.mLowestTem = lowestTem;
        this.mHighestTem = highestTem;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows change only after the adapter
     * is notified.
     */
    public void setTemperatureList(List<Temperature> temperatureList) {
        this.temperatureList = temperatureList;
    }

    @Override
    public NewMapFragmentTwoMiddleAdapter.NewMapFragmentTwoMiddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_fragment_two_top_middle_rcy, parent, false);
        return new NewMapFragmentTwoMiddleAdapter.NewMapFragmentTwoMiddleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewMapFragmentTwoMiddleAdapter.NewMapFragmentTwoMiddleViewHolder holder, int position) {
        Temperature temperature = temperatureList.get(position);
        holder.weatherLineView.setLowHighestData(mLowestTem, mHighestTem);
        // Example: neighbours 20 and 26 around 24 give data = {22, 24, 25}; the first row's left
        // point and the last row's right point are -100 because they have no neighbour.
        float[] data = new float[3];
        data[1] = temperature.getApparenttem();
        if (position <= 0) {
            data[0] = -100;
        } else {
            Temperature previous = temperatureList.get(position - 1);
            data[0] = (previous.getApparenttem() + temperature.getApparenttem()) / 2f;
        }
        if (position >= temperatureList.size() - 1) {
            data[2] = -100;
        } else {
            Temperature next = temperatureList.get(position + 1);
            data[2] = (temperature.getApparenttem() + next.getApparenttem()) / 2f;
        }
        holder.weatherLineView.setLowHighData(data);
        // The int cast truncates toward zero, so 23.7 shows as 23℃.
        holder.temp.setText((int) temperature.getApparenttem() + "℃");
        holder.time.setText(temperature.getHour() + ":00");

    }

    @Override
    public int getItemCount() {
        return temperatureList != null ? temperatureList.size() : 0;
    }


    public class NewMapFragmentTwoMiddleViewHolder extends RecyclerView.ViewHolder {
        TextView time, temp;
        WeatherLineView weatherLineView;

        public NewMapFragmentTwoMiddleViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_middle_rcy_time);
            temp = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_middle_rcy_temp);
            weatherLineView = (WeatherLineView) itemView.findViewById(R.id.item_map_fragment_two_top_middle_rcy_wea_line);
        }
    }

}

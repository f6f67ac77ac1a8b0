/*
 * Binds each hourly forecast entry to a row showing the HH:mm time, the rounded temperature, a
 * weather icon and one segment of a temperature line. Every row uses the same low/high scale given
 * to the constructor. Each row's segment runs from the midpoint with the previous hour, through
 * its own temperature, to the midpoint with the next hour, so neighbouring segments meet at their
 * shared edge.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.WeatherUtil;
import com.zendarix.guatian.widget.WeatherLineView;

import java.util.List;

import zenvavik.bean.WeatherHourly;

/**
 * 天气详情的逐小时横条：时间、天气图标、温度和温度折线（各行共用 low/high 纵向尺度，相邻行在边缘相接）。
 */
public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.TemperatureViewHolder> {

    private final Context mContext;
    private final List<WeatherHourly> mList;
    /**
     * Shared vertical scale for every row's line view, so segments from different rows line up at
     * the same heights.
     */
    private final float mLowTemp;
    private final float mHighTemp;

    public TemperatureAdapter(Context context, List<WeatherHourly> list, float lowTemp, float highTemp) {
        mContext = context;
        mList = list;
        mLowTemp = lowTemp;
        mHighTemp = highTemp;
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_temperature, parent, false);
        return new TemperatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        WeatherHourly hourly = mList.get(position);
        String time = hourly.getTargetTime();
        // "yyyy-MM-dd HH:mm:ss" 只显示 HH:mm
        if (time != null && time.length() >= 16) time = time.substring(11, 16);
        holder.time.setText(time);
        // Math.round gives the nearest whole degree, e.g. 23.5 shows as 24℃.
        holder.temp.setText(Math.round(hourly.getTemp()) + "℃");
        int img = 0;
        try {
            // A weather code that is not an integer leaves img at 0, and that 0 is still passed to
            // setImageResource.
            img = WeatherUtil.getWeatherImg(mContext, Integer.parseInt(hourly.getWeather()));
        } catch (NumberFormatException ignored) {
        }
        holder.weatherImg.setImageResource(img);
        float[] data = new float[3];
        data[1] = hourly.getTemp();
        // Each edge point is the average with the neighbouring hour. For example, temps 20, 24, 22
        // give row 1 the points 22, 24, 23. The first and last rows get -100 on the side that has
        // no neighbour.
        data[0] = position > 0 ? (mList.get(position - 1).getTemp() + hourly.getTemp()) / 2f : -100;
        data[2] = position < mList.size() - 1 ? (hourly.getTemp() + mList.get(position + 1).getTemp()) / 2f : -100;
        holder.line.setLowHighestData(mLowTemp, mHighTemp);
        holder.line.setLowHighData(data);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class TemperatureViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView temp;
        ImageView weatherImg;
        WeatherLineView line;

        TemperatureViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_temperature_time);
            temp = (TextView) itemView.findViewById(R.id.item_temperature_temp);
            weatherImg = (ImageView) itemView.findViewById(R.id.item_temperature_weather_img);
            line = (WeatherLineView) itemView.findViewById(R.id.item_temperature_line);
        }
    }
}

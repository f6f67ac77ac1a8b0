/*
 * Renders a multi-day weather strip in a RecyclerView, one column per day. Each column has a date
 * label, day and night weather icons, weather text, a wind icon and wind text, plus two curve
 * widgets for the two temperature series. Row 0 is yesterday, row 1 is today and each later row is
 * one day further ahead, so the date labels come from the current clock, not from the data. The
 * temperature ranges passed to the constructor go to every row's widgets. Each row also gets the
 * midpoints with its neighbouring days, so the curves of adjacent columns can meet. setResultArray
 * only stores the list and does not notify the view.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.Utils;
import com.zendarix.guatian.utils.WeatherUtil;
import com.zendarix.guatian.widget.GuaNiangMoreDayWeatherBttomWidget;
import com.zendarix.guatian.widget.GuaNiangMoreDayWeatherTopWidget;

import java.util.List;

import zenvavik.bean.FifteenDayInfoResult;

/**
 * 更多天气的Adapter
 */
public class GuaNiangMoreDayWeatherAdapter extends RecyclerView.Adapter<GuaNiangMoreDayWeatherAdapter.GuaNiangMoreDayWeatherViewHolder> {
    /**
     * Days in order, starting with yesterday; a null or empty list gives no rows.
     */
    List<FifteenDayInfoResult> resultArray;

    public List<FifteenDayInfoResult> getResultArray() {
        return resultArray;
    }

    public void setResultArray(List<FifteenDayInfoResult> resultArray) {
        this.resultArray = resultArray;
    }

    private Context context;
    /**
     * Fixed scale shared by the top widget of every row, so all columns are drawn against the same
     * range; the bottom pair does the same for the bottom widgets.
     */
    private float mTopLowestTem;
    private float mTopHighestTem;
    private float mBottomLowestTem;
    private float mBottomHighestTem;

    public GuaNiangMoreDayWeatherAdapter(Context context, float topLowestTemNum, float topHighestTemNum, float bottomLowestTemNum, float bottomHighestTemNum) {
        this.context = context;
        mTopLowestTem = topLowestTemNum;
        mTopHighestTem = topHighestTemNum;
        mBottomLowestTem = bottomLowestTemNum;
        mBottomHighestTem = bottomHighestTemNum;
    }

    @Override
    public GuaNiangMoreDayWeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_gua_niang_more_day_weather_rcy, parent, false);
        return new GuaNiangMoreDayWeatherViewHolder(view);
    }


    /**
     * Context.getDrawable(int) needs API 21, which is why the method carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(GuaNiangMoreDayWeatherViewHolder holder, int position) {
        // One day in milliseconds: 24 × 60 × 60 × 1000.
        long oneDayMillis = 86400000L;
        if (resultArray != null && resultArray.size() > 0) {
            //显示日期
            long currentTime = System.currentTimeMillis();
            //显示日期
            if (position == 0) {
                //昨天
                String dataTime = TimeFormatUtils.getData(currentTime - oneDayMillis);
                holder.dayZi.setText("昨天");
                // The date string is split on '-' and its second and third parts are shown as
                // "second/third", which is month/day for a year-month-day string.
                String[] split = dataTime.split("-");
                holder.dayNum.setText(split[1] + "/" + split[2]);
            } else if (position == 1) {
                //今天
                String dataTime = TimeFormatUtils.getData(currentTime);
                holder.dayZi.setText("今天");
                String[] split = dataTime.split("-");
                holder.dayNum.setText(split[1] + "/" + split[2]);
            } else if (position == 2) {
                //明天
                String dataTime = TimeFormatUtils.getData(currentTime + oneDayMillis);
                holder.dayZi.setText("明天");
                String[] split = dataTime.split("-");
                holder.dayNum.setText(split[1] + "/" + split[2]);
            } else {
                //显示日期.周几
                String dataTime = TimeFormatUtils.getData(currentTime + oneDayMillis * (position - 1));
                // The offset is position - 1 days because row 1 is today, so row 4 is three days
                // ahead and is labelled with its weekday.
                String week = Utils.getWeek(dataTime);
                holder.dayZi.setText(week);
                String[] split = dataTime.split("-");
                holder.dayNum.setText(split[1] + "/" + split[2]);
            }

            //设置天气的白天的图片
            FifteenDayInfoResult fifteenDayInfoResult = resultArray.get(position);
            // fa and fb are passed to WeatherUtil.getWeatherImg to pick the day and night icons.
            int fa = fifteenDayInfoResult.getFa();
            holder.weatherTopImg.setImageResource(WeatherUtil.getWeatherImg(holder.weatherTopImg.getContext(), fa));
            //白天天气
            String faValue = fifteenDayInfoResult.getFaValue();
            if (faValue != null) {
                // Null text is skipped, which keeps whatever text the recycled row showed before.
                holder.weatherTv.setText(faValue);
            }
            //设置天气晚上的图标
            int fb = fifteenDayInfoResult.getFb();
            holder.weatherBottomImg.setImageResource(WeatherUtil.getWeatherImg(holder.weatherBottomImg.getContext(), fb));

            //设置风向的图片
            String ffValue = fifteenDayInfoResult.getFfValue();
            // The twelve wind names map to eight direction icons, and each name with the 偏 prefix
            // shares the icon of the plain direction. Any other name leaves the recycled holder's
            // previous icon. ffValue must be non-null.
            if (ffValue.equals("东风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_dong_feng));
            } else if (ffValue.equals("偏东风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_dong_feng));
            } else if (ffValue.equals("南风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_nan_feng));
            } else if (ffValue.equals("偏南风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_nan_feng));
            } else if (ffValue.equals("西风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_xi_feng));
            } else if (ffValue.equals("偏西风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_xi_feng));
            } else if (ffValue.equals("北风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_bei_feng));
            } else if (ffValue.equals("偏北风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_bei_feng));
            } else if (ffValue.equals("东北风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_dong_bei_feng));
            } else if (ffValue.equals("西北风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_xi_bei_feng));
            } else if (ffValue.equals("东南风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_dong_nan_feng));
            } else if (ffValue.equals("西南风")) {
                holder.windImg.setImageDrawable(holder.windImg.getContext().getDrawable(R.drawable.gua_niang_xi_nan_feng));
            }

            //风向的值
            String fgValue = fifteenDayInfoResult.getFgValue();
            if (fgValue != null) {
                // As with the weather text, a null value keeps the recycled row's old text.
                holder.windTv.setText(fgValue);
            }
            //设置温度最高和最低的Widget的图片
            holder.guaNiangMoreDayWeatherTopWidget.setLowHighestData(mTopLowestTem, mTopHighestTem);
            //设置最高最低温度
            float[] lowData = new float[3];
            // Slot 1 holds this day's value, and slots 0 and 2 hold the midpoints with the
            // previous and next day. For values 20, 24 and 26 the middle row gets {22, 24, 25}.
            // parseFloat throws if fc is null or not numeric.
            lowData[1] = Float.parseFloat(fifteenDayInfoResult.getFc());
            //找到之前的那一条数据的值,将两个的值加起来平均
            if (position > 0) {
                float preTemNum = Float.parseFloat(resultArray.get(position - 1).getFc());
                float afterTemNum = Float.parseFloat(fifteenDayInfoResult.getFc());
                float average = (preTemNum + afterTemNum) / 2.0f;
                lowData[0] = average;
            } else lowData[0] = -100.0f;
            if (position < resultArray.size() - 1) {
                FifteenDayInfoResult afterOneDayData = resultArray.get(position + 1);
                float preTemNum = Float.parseFloat(fifteenDayInfoResult.getFc());
                float afterTemNum = Float.parseFloat(afterOneDayData.getFc());
                float average = (preTemNum + afterTemNum) / 2.0f;
                lowData[2] = average;
            } else lowData[2] = -100.0f;
            holder.guaNiangMoreDayWeatherTopWidget.setLowHighData(lowData);

            //设置温度底部的
            // The bottom widget repeats the same scheme with fd and the bottom range.
            holder.guaNiangMoreDayWeatherBttomWidget.setLowHighestData(mBottomLowestTem, mBottomHighestTem);
            float[] lowHighData = new float[3];
            // Same three-slot layout as the top widget, built from fd: midpoints in slots 0 and 2,
            // and -100 where a neighbour is missing.
            lowHighData[1] = Float.parseFloat(fifteenDayInfoResult.getFd());
            //找到之前的那一条数据的值,将两个的值加起来平均
            if (position > 0) {
                float preTemNum = Float.parseFloat(resultArray.get(position - 1).getFd());
                float afterTemNum = Float.parseFloat(fifteenDayInfoResult.getFd());
                float average = (preTemNum + afterTemNum) / 2.0f;
                lowHighData[0] = average;
            } else lowHighData[0] = -100.0f;
            if (position < resultArray.size() - 1) {
                FifteenDayInfoResult afterOneDayData = resultArray.get(position + 1);
                float preTemNum = Float.parseFloat(fifteenDayInfoResult.getFd());
                float afterTemNum = Float.parseFloat(afterOneDayData.getFd());
                float average = (preTemNum + afterTemNum) / 2.0f;
                lowHighData[2] = average;
            } else lowHighData[2] = -100.0f;
            holder.guaNiangMoreDayWeatherBttomWidget.setLowHighData(lowHighData);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list, which matches the guard in onBindViewHolder.
        return resultArray != null && resultArray.size() > 0 ? resultArray.size() : 0;
    }

    /**
     * Looks up every child view once for each holder that is created.
     */
    public class GuaNiangMoreDayWeatherViewHolder extends RecyclerView.ViewHolder {
        TextView dayZi;
        TextView dayNum;
        ImageView weatherTopImg;
        ImageView weatherBottomImg;
        TextView weatherTv;
        GuaNiangMoreDayWeatherTopWidget guaNiangMoreDayWeatherTopWidget;
        GuaNiangMoreDayWeatherBttomWidget guaNiangMoreDayWeatherBttomWidget;
        ImageView windImg;
        TextView windTv;

        public GuaNiangMoreDayWeatherViewHolder(View itemView) {
            super(itemView);
            dayZi = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_day_zi);
            dayNum = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_day_num);
            weatherTopImg = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_top_weather_img);
            weatherBottomImg = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_bottom_weather_img);
            weatherTv = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_weather_tv);
            guaNiangMoreDayWeatherTopWidget = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_top_widget);
            guaNiangMoreDayWeatherBttomWidget = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_bottom_widget);
            windImg = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_wind_img);
            windTv = itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_wind_tv);
        }
    }
}

/*
 * Fills a list with one row per ForecastDay: a day label with month/day, a weather icon, a
 * wind-direction icon with force text, and a low/high temperature pair. The owner passes a Context
 * to the constructor and the days through setList, and getCount and getView then read that shared
 * list. Rows are recycled through a ViewHolder kept in each view's tag. Values missing from a day
 * leave the recycled row's earlier content in place.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.Utils;
import com.zendarix.guatian.utils.WeatherUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import zenvavik.bean.ForecastDay;

public class WeatherAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference from setList. While it is null or empty, getCount returns 0 and no rows
     * are built.
     */
    private List<ForecastDay> forecastDayList;
    public WeatherAdapter(Context context){
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return (forecastDayList != null && forecastDayList.size() > 0) ? forecastDayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return forecastDayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they change meaning whenever the list is replaced.
        return position;
    }

    /**
     * Context.getDrawable(int), which the wind icons use, exists only from API 21 on, hence this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated and its child views are looked up once. A recycled row reuses the
        // holder stored in its tag instead of searching again.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.weather_forecast_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (forecastDayList != null && forecastDayList.size() > 0) {
            ForecastDay forecastDay = forecastDayList.get(position);
            if (forecastDay != null){
                String time = forecastDay.getTime();
                if (time != null){
                    // Expects time as year, month and day joined by '-', so split[1] and split[2]
                    // give the month/day text. A time with fewer than three parts would throw
                    // here.
                    String week = Utils.getWeek(time);
                    String[] split = time.split("-");
                    // Rows 0 and 1 get fixed labels for today and tomorrow in place of a weekday.
                    // From row 2 on, the label comes from Utils.getWeek. All three branches write
                    // the same month/day text.
                    if (position >= 2){
                        holder.week.setText(week);
                        holder.date.setText(split[1]+"/"+split[2]);
                    }else if (position == 0){
                        holder.week.setText("今天");
                        holder.date.setText(split[1]+"/"+split[2]);
                    }else if (position == 1){
                        holder.week.setText("明天");
                        holder.date.setText(split[1]+"/"+split[2]);
                    }
                }
                int weathercode12 = forecastDay.getWeathercode12();
                // WeatherUtil turns the day's weather code into a drawable id for the icon.
                holder.wetherImage.setImageResource(WeatherUtil.getWeatherImg(holder.wetherImage.getContext(),weathercode12));
                // A missing direction reads as "null", which matches none below.
                String windd12 = String.valueOf(forecastDay.getWindd12());
                // Each plain direction and its "偏" variant share one drawable, for example 东风 and
                // 偏东风. The four diagonal directions have their own drawables. Any other value,
                // or none, leaves the image as it is.
                if (windd12.equals("东风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_dong_feng));
                }else if (windd12.equals("偏东风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_dong_feng));
                }else if (windd12.equals("南风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_nan_feng));
                }else if (windd12.equals("偏南风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_nan_feng));
                }else if (windd12.equals("西风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_xi_feng));
                }else if (windd12.equals("偏西风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_xi_feng));
                }else if (windd12.equals("北风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_bei_feng));
                }else if (windd12.equals("偏北风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_bei_feng));
                }else if (windd12.equals("东北风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_dong_bei_feng));
                }else if (windd12.equals("西北风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_xi_bei_feng));
                }else if (windd12.equals("东南风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_dong_nan_feng));
                }else if (windd12.equals("西南风")){
                    holder.windImageTwo.setImageDrawable(holder.windImageTwo.getContext().getDrawable(R.drawable.gua_niang_xi_nan_feng));
                }
                // A null force leaves whatever text the recycled row already showed.
                String winds12 = forecastDay.getWinds12();
                if (winds12 != null){
                    holder.windTv.setText(winds12);
                }

                double temp12 = forecastDay.getTemp12();
                double temp24 = forecastDay.getTemp24();
                // The two values are ordered so that the lower one always comes first. With "#.#",
                // whole numbers lose their decimals and other values round to one place. For
                // example, temp12 25.0 and temp24 18.46 show as 18.5°/25℃.
                if (temp12 > temp24){
                    NumberFormat nf = new DecimalFormat( "#.#" );
                    holder.temp.setText(nf.format(temp24)+"°/" +nf.format(temp12) +"℃");
                }else {
                    NumberFormat nf = new DecimalFormat( "#.#" );
                    holder.temp.setText(nf.format(temp12)+"°/" +nf.format(temp24) +"℃");
                }
            }
        }
        return convertView;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged before the rows refresh.
     */
    public void setList(List<ForecastDay> forecastDayList) {
        this.forecastDayList = forecastDayList;
    }

    /**
     * Holds a row's child views, found once per inflated row so that getView can skip repeated
     * findViewById calls.
     */
    public class ViewHolder {
        TextView week;
        TextView date;
        ImageView wetherImage;
        TextView wuRan;
        ImageView windImageTwo;
        TextView windTv;
        TextView temp;

        public ViewHolder(View view){
            week = (TextView) view.findViewById(R.id.weather_forecast_item_week);
            date = (TextView) view.findViewById(R.id.weather_forecast_item_date);
            wetherImage = (ImageView) view.findViewById(R.id.weather_forecast_item_img);
            wuRan = (TextView) view.findViewById(R.id.weather_forecast_item_wu_ran);
            windImageTwo = (ImageView) view.findViewById(R.id.weather_forecast_item_wind_image_two);
            windTv = (TextView) view.findViewById(R.id.weather_forecast_item_wind_tv);
            temp = (TextView) view.findViewById(R.id.weather_forecast_item_temp);
        }
    }
}

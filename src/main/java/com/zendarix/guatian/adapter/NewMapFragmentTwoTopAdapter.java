/*
 * Shows hourly forecast rows in a RecyclerView: time, weather icon and text, temperature, a
 * wind-direction icon and wind text, all read from HourdataInfo fields. setHourdataInfoList
 * supplies the data without notifying the view. Each string field is written only when present, so
 * a recycled row keeps the earlier row's value for any null field or unmatched wind direction.
 */
package com.zendarix.guatian.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.WeatherUtil;

import java.util.List;

import zenvavik.bean.HourdataInfo;

public class NewMapFragmentTwoTopAdapter extends RecyclerView.Adapter<NewMapFragmentTwoTopAdapter.NewMapFragmentTwoTopViewHolder> {
    List<HourdataInfo> hourdataInfoList;

    public void setHourdataInfoList(List<HourdataInfo> hourdataInfoList) {
        this.hourdataInfoList = hourdataInfoList;
    }

    @Override
    public NewMapFragmentTwoTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_fragment_two_top_top_rcy, parent, false);
        return new NewMapFragmentTwoTopViewHolder(view);
    }

    /**
     * Context.getDrawable(int), used for the wind icons, exists only from API 21, hence the
     * Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final NewMapFragmentTwoTopViewHolder holder, int position) {
        if (hourdataInfoList==null){
            return;
        } else {
            // A null entry leaves every view of the row as it was.
            HourdataInfo hourdataInfo = hourdataInfoList.get(position);
            if (hourdataInfo != null) {
                String jf = hourdataInfo.getJf();
                if (jf != null) {
                    // Keeps characters 11 to 15; for a value laid out as a date, a space, then
                    // hours and minutes, this is the HH:mm part. A string shorter than 16
                    // characters throws StringIndexOutOfBoundsException.
                    holder.time.setText(jf.substring(11, 16));
                }
                // The code is an int, so unlike the string fields it is mapped to an image through
                // WeatherUtil on every bind.
                int code = hourdataInfo.getCode();
                holder.wetherImage.setImageResource(WeatherUtil.getWeatherImg(holder.wetherImage.getContext(),code));
                String ja = hourdataInfo.getJa();
                if (ja != null) {
                    holder.wether.setText(ja);
                }
                String jb = hourdataInfo.getJb();
                if (jb != null) {
                    holder.temp.setText(jb + "℃");
                }
                String jc = hourdataInfo.getJc();
                if (jc != null) {
                    // Each of the four main directions and its 偏 variant share one drawable, and
                    // the four diagonal directions each have their own; any other text leaves the
                    // previous image in place.
                    if (jc.equals("东风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_dong_feng));
                    } else if (jc.equals("偏东风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_dong_feng));

                    } else if (jc.equals("南风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_nan_feng));

                    } else if (jc.equals("偏南风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_nan_feng));

                    } else if (jc.equals("西风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_xi_feng));

                    } else if (jc.equals("偏西风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_xi_feng));

                    } else if (jc.equals("北风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_bei_feng));

                    } else if (jc.equals("偏北风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_bei_feng));

                    } else if (jc.equals("东北风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_dong_bei_feng));

                    } else if (jc.equals("西北风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_xi_bei_feng));

                    } else if (jc.equals("东南风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_dong_nan_feng));

                    } else if (jc.equals("西南风")) {
                        holder.windImage.setImageDrawable(holder.windImage.getContext().getDrawable(R.drawable.gua_niang_xi_nan_feng));

                    }
                }
                String jd = hourdataInfo.getJd();
                if (jd != null) {
                    holder.wind.setText(jd);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return hourdataInfoList != null && hourdataInfoList.size() > 0 ? hourdataInfoList.size() : 0;
    }


    /**
     * Finds the six views by id once per holder, so binding does no lookups.
     */
    public class NewMapFragmentTwoTopViewHolder extends RecyclerView.ViewHolder {
        TextView time, wether, temp, wind;
        ImageView wetherImage, windImage;

        public NewMapFragmentTwoTopViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_time);
            wetherImage = (ImageView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_wether_image);
            wether = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_wether);
            temp = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_temp);
            windImage = (ImageView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_wind_image);
            wind = (TextView) itemView.findViewById(R.id.item_map_fragment_two_top_top_rcy_wind);
        }
    }

}

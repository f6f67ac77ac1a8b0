/*
 * Lays out a weather page as exactly three rows of a RecyclerView: an hourly strip, a strip of
 * apparent temperatures, and a list of forecast days. The setters only store the three lists. Each
 * row reads its list when it is bound and builds a fresh inner adapter every time, so the lists
 * have to be set before binding, and a refresh needs the rows bound again. The hourly strip also
 * watches vertical swipes and reports them through OnTan, which must be set before such a swipe
 * reaches it.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.PixAndDpUtil;
import com.zendarix.guatian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ForecastDay;
import zenvavik.bean.HourdataInfo;
import zenvavik.bean.Temperature;

public class MapFragmentTwoBigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Read only by the top row when it binds.
     */
    List<HourdataInfo> hourdataInfoList;
    /**
     * Its items are rounded in place when the middle row binds.
     */
    List<Temperature> temperatureList;
    /**
     * Read by the bottom row's WeatherAdapter.
     */
    List<ForecastDay> forecastDayList;

    private Context context;
    /**
     * Shared by every touch: downY is set on DOWN and read again on UP.
     */
    float downY =0;
    /**
     * Y of the last ACTION_UP, compared with downY.
     */
    float upY =0;
    /**
     * Inner adapters are rebuilt on every bind; these fields hold only the latest ones.
     */
    private NewMapFragmentTwoTopAdapter newMapFragmentTwoTopAdapter;
    private WeatherAdapter weatherAdapter;
    private NewMapFragmentTwoMiddleAdapter newMapFragmentTwoMiddleAdapter;
    /**
     * Receives the swipe calls; it is null until setOnTan is called.
     */
    private OnTan onTan;


    public MapFragmentTwoBigAdapter(Context context){
        this.context = context;

    }

    public List<ForecastDay> getForecastDayList() {
        return forecastDayList;
    }

    public void setForecastDayList(List<ForecastDay> forecastDayList) {
        this.forecastDayList = forecastDayList;
    }

    public List<Temperature> getTemperatureList() {
        return temperatureList;
    }

    public void setTemperatureList(List<Temperature> temperatureList) {
        this.temperatureList = temperatureList;
    }

    public List<HourdataInfo> getHourdataInfoList() {
        return hourdataInfoList;
    }

    public void setHourdataInfoList(List<HourdataInfo> hourdataInfoList) {
        this.hourdataInfoList = hourdataInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType, which maps each position to 0, 1 or 2, so each row
        // gets its own layout.
        switch (viewType) {
            case 0:
                View viewTop = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_two_top_top,parent,false);
                holder = new MapFragmentTwoBigViewHolderTop(viewTop);
                break;
            case 1:
                View viewMiddle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_two_top_middle,parent,false);
                holder = new MapFragmentTwoBigViewHolderMiddle(viewMiddle);
                break;
            case 2:
                View viewBottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_two_top_bottom,parent,false);
                holder = new MapFragmentTwoBigViewHolderBottom(viewBottom);
                break;
            default:

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on position rather than view type; the two agree because getItemViewType
        // returns the position for rows 0 and 1, and there are only three rows.
        switch (position) {

            case 0:
                MapFragmentTwoBigViewHolderTop holderTop = (MapFragmentTwoBigViewHolderTop) holder;
                // A new adapter and horizontal layout manager are built on each bind, so a rebound
                // row always shows the current hourly list.
                newMapFragmentTwoTopAdapter = new NewMapFragmentTwoTopAdapter();
                LinearLayoutManager layoutManagerTop = new LinearLayoutManager(context);
                layoutManagerTop.setOrientation(LinearLayoutManager.HORIZONTAL);
                holderTop.mapFragmentTwoTopRcy.setLayoutManager(layoutManagerTop);
                newMapFragmentTwoTopAdapter.setHourdataInfoList(hourdataInfoList);
                holderTop.mapFragmentTwoTopRcy.setAdapter(newMapFragmentTwoTopAdapter);

                // The listener is replaced on each bind; it compares the Y of the finger going
                // down and coming up in the strip.
                holderTop.mapFragmentTwoTopRcy.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            downY= motionEvent.getY();
                        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){

                            upY = motionEvent.getY();
                            // A downward swipe longer than 40dp calls shouTwo, and an upward one
                            // longer than 60dp calls tanTwo. Where 40dp is 120 px and 60dp is 180
                            // px, a move from 300 to 450 (150 px down) calls shouTwo. A move from
                            // 300 to 200 (100 px up) calls neither. A move exactly at a threshold
                            // calls nothing.
                            if(upY > downY && upY - downY > PixAndDpUtil.dp2px(40,context)){
                                onTan.shouTwo();
                            }else if( upY < downY && downY-upY >PixAndDpUtil.dp2px(60,context)){
                                onTan.tanTwo();
                            }

                        }
                        // Returning false leaves the event to the RecyclerView, so the strip still
                        // scrolls horizontally.
                        return false;
                    }
                });


                break;
            case 1:
               //设置内部的属性,一些数据；
                System.setProperty("java.util.Arrays.useLegacyMergeSort","true");
                MapFragmentTwoBigViewHolderMiddle holderMiddle = (MapFragmentTwoBigViewHolderMiddle) holder;
                List<Temperature> list = new ArrayList<>();
                float min ;
                float max ;
                // A null or empty list skips this row's setup, leaving the inner RecyclerView as
                // it was.
                if(temperatureList!=null&&temperatureList.size()>0){

                    for(Temperature temperature : temperatureList){
                        // Math.round on a float rounds half up to the nearest int, so 23.6 becomes
                        // 24 and -2.5 becomes -2. The rounded value is written back into the
                        // caller's Temperature object.
                        int rounded = Math.round(temperature.getApparenttem());
                        temperature.setApparenttem(rounded);
                        list.add(temperature);
                    }
                    if(list.size()>0) {
                        // min and max are taken over the rounded values: 23.6, 18.2 and 30.5
                        // become 24, 18 and 31, giving min 18 and max 31.
                        min =list.get(0).getApparenttem();
                        for(int i = 0;i<list.size();i++){
                            if(min > list.get(i).getApparenttem()){
                                min = list.get(i).getApparenttem();
                            }
                        }

                        max = list.get(0).getApparenttem();
                        for (int i = 0; i < list.size(); i++) {
                            if (max < list.get(i).getApparenttem()) {
                                max = list.get(i).getApparenttem();
                            }
                        }

                        // The middle adapter gets the range and the same Temperature objects,
                        // which are now rounded.
                        newMapFragmentTwoMiddleAdapter = new NewMapFragmentTwoMiddleAdapter(min, max);
                        LinearLayoutManager layoutManagerMiddle = new LinearLayoutManager(context);
                        layoutManagerMiddle.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holderMiddle.mapFragmentTwoMiddleRcy.setLayoutManager(layoutManagerMiddle);
                        newMapFragmentTwoMiddleAdapter.setTemperatureList(temperatureList);
                        holderMiddle.mapFragmentTwoMiddleRcy.setAdapter(newMapFragmentTwoMiddleAdapter);
                    }
                }

                break;
            case 2:
                MapFragmentTwoBigViewHolderBottom holderBottom = (MapFragmentTwoBigViewHolderBottom) holder;
                // The day list gets a new adapter on each bind.
                weatherAdapter = new WeatherAdapter(context);
                weatherAdapter.setList(forecastDayList);
                holderBottom.listView.setAdapter(weatherAdapter);
                // A reused holder's list keeps the height of its last days (0 when it had none, and
                // the page list leaves out a row of height 0), so it starts again at wrap_content.
                // Inside the page's scroll view that lays out one row: once the list has its width,
                // it is made as tall as all of its days.
                final ListView days = holderBottom.listView;
                days.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                days.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.setListViewHeightBasedOnChildren(days);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whether or not any list has been set.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 keep their own type; any other position gets type 2.
        int type = 0;
        switch (position) {

            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            default:
                type = 2;
                break;

        }
        return type;
    }

   public class MapFragmentTwoBigViewHolderTop extends RecyclerView.ViewHolder{

        RecyclerView mapFragmentTwoTopRcy;

        public MapFragmentTwoBigViewHolderTop(View itemView) {
            super(itemView);
            mapFragmentTwoTopRcy = (RecyclerView) itemView.findViewById(R.id.map_fragment_two_top_top_rcy);
        }
    }

   public class MapFragmentTwoBigViewHolderMiddle extends RecyclerView.ViewHolder{

        RecyclerView mapFragmentTwoMiddleRcy;

        public MapFragmentTwoBigViewHolderMiddle(View itemView) {
            super(itemView);
            mapFragmentTwoMiddleRcy = (RecyclerView) itemView.findViewById(R.id.map_fragment_two_top_middle_rcy);
        }

    }

    public class MapFragmentTwoBigViewHolderBottom extends RecyclerView.ViewHolder{
        ListView listView;

        public MapFragmentTwoBigViewHolderBottom(View itemView) {
            super(itemView);
            listView = (ListView) itemView.findViewById(R.id.map_fragment_two_top_bottom_list);
        }

    }
    /**
     * Callbacks for vertical swipes on the hourly strip: shouTwo for a long enough downward swipe,
     * and tanTwo for a long enough upward one.
     */
    public interface OnTan {

        void shouTwo();

        void tanTwo();

    }

    /**
     * Must be set before a qualifying swipe, because the touch listener calls it without a null
     * check.
     */
    public void setOnTan(OnTan onTan) {
        this.onTan = onTan;
    }
}

/*
 * Shows a horizontally scrolling forecast list for the saved station, with back and share buttons.
 * onCreate signs a parameter map that holds the station number. It then enqueues a fetch of the
 * fifteen-day info, sending the sign, the current time, the stored token and the current city id.
 * The callback sorts two separate copies of the result list to find the smallest and largest fc
 * and fd values. It passes those four bounds to the adapter together with the list in server
 * order. When the request fails, or the response has no object, the empty-state text is shown
 * instead of the list.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.GuaNiangMoreDayWeatherAdapter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.MD5Util;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.SharedUtils;
import com.fenmenix.umsocialize.ShareInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvavik.bean.FifteenDayInfo;
import zenvavik.bean.FifteenDayInfoResult;
import zenvavik.bean.ResponseTwo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class GuaNiangMoreDayWeatherActivity extends AppCompatActivity {

    @BindView(R.id.activity_gua_niang_more_day_weather_rcy)
    RecyclerView mActivityGuaNiangMoreDayWeatherRcy;
    @BindView(R.id.activity_gua_niang_more_day_weather_back_image)
    ImageView mActivityGuaNiangMoreDayWeatherBackImage;
    @BindView(R.id.activity_gua_niang_more_day_weather_share_image)
    ImageView mActivityGuaNiangMoreDayWeatherShareImage;
    private GuaNiangMoreDayWeatherAdapter guaNiangMoreDayWeatherAdapter;
    @BindView(R.id.activity_gua_niang_more_day_weather_empty)
    TextView mActivityGuaNiangMoreDayWeatherTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_niang_more_day_weather);
        ButterKnife.bind(this);
        // Horizontal orientation makes the days scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mActivityGuaNiangMoreDayWeatherRcy.setLayoutManager(linearLayoutManager);
        //请求签名
        Map<String, String> param = new HashMap<>();
        param.put("stationNum", DataCenter.getInstance().getSaveStationNum());
        String sign = MD5Util.getOldMD5(param);


        // The arguments go in this order: full URL, sign, app key, timestamp in milliseconds,
        // token, city id.
        AutoLoginCall<ResponseTwo<FifteenDayInfo>> call = Services.oldGuaTian.getFifteenDayInfo
                (BusinessConstants.HOST + "/api/v1/weather/element/forecastday/getFifteenDayInfo",
                        sign,
                        "YOUR_APP_KEY",
                        System.currentTimeMillis(),
                        DataCenter.getInstance().getOldGuaTianToken(),
                        SharedUtils.getCity().getId());

        call.enqueue(new ListenerCallback<ResponseTwo<FifteenDayInfo>>() {
            @Override
            public void onResponse(ResponseTwo<FifteenDayInfo> response) {
                // A null response changes neither view, so both keep the visibility the layout
                // gives them.
                if (response != null) {
                    FifteenDayInfo fifteenDayInfo = response.getObj();
                    if (fifteenDayInfo != null) {
                        List<FifteenDayInfoResult> resultArray = fifteenDayInfo.getResultArray();
                        // A non-empty list swaps the empty text for the list. An empty list
                        // changes neither view.
                        if (resultArray != null && resultArray.size() > 0) {
                            mActivityGuaNiangMoreDayWeatherTv.setVisibility(View.GONE);
                            mActivityGuaNiangMoreDayWeatherRcy.setVisibility(View.VISIBLE);
                            //最大最小气温
                            List<FifteenDayInfoResult> fcList = new ArrayList<>();
                            for (FifteenDayInfoResult info : resultArray) {
                                fcList.add(info);
                            }
                            float minfc = 0f;
                            float maxfc = 0f;
                            if (fcList.size() > 0) {
                                // Sorts ascending by fc read as an int, so the first entry holds
                                // the minimum and the last the maximum. Worked example: fc values
                                // "3", "-2", "7" sort to -2, 3, 7, giving minfc -2 and maxfc 7.
                                Collections.sort(fcList, new Comparator<FifteenDayInfoResult>() {
                                    public int compare(FifteenDayInfoResult s1,
                                                       FifteenDayInfoResult s2) {
                                        return Integer.parseInt(s1.getFc()) - Integer.parseInt(s2.getFc());
                                    }
                                });
                                minfc = Float.parseFloat(fcList.get(0).getFc());
                                maxfc = Float.parseFloat(fcList.get(fcList.size() - 1).getFc());
                            }
                            //最大最小气温
                            List<FifteenDayInfoResult> fdList = new ArrayList<>();
                            for (FifteenDayInfoResult info : resultArray) {
                                fdList.add(info);
                            }
                            float minfd = 0f;
                            float maxfd = 0f;
                            if (fdList.size() > 0) {
                                Collections.sort(fdList, new Comparator<FifteenDayInfoResult>() {
                                    public int compare(FifteenDayInfoResult s1,
                                                       FifteenDayInfoResult s2) {
                                        return Integer.parseInt(s1.getFd()) - Integer.parseInt(s2.getFd());
                                    }
                                });
                                minfd = Float.parseFloat(fdList.get(0).getFd());
                                maxfd = Float.parseFloat(fdList.get(fdList.size() - 1).getFd());
                            }
                            // The adapter gets both ranges when it is built, before the list is
                            // set on it.
                            guaNiangMoreDayWeatherAdapter = new GuaNiangMoreDayWeatherAdapter
                                    (GuaNiangMoreDayWeatherActivity.this, minfc, maxfc, minfd, maxfd);
                            guaNiangMoreDayWeatherAdapter.setResultArray(resultArray);
                            mActivityGuaNiangMoreDayWeatherRcy.setAdapter(guaNiangMoreDayWeatherAdapter);
                        }
                    } else {
                        mActivityGuaNiangMoreDayWeatherTv.setVisibility(View.VISIBLE);
                        mActivityGuaNiangMoreDayWeatherRcy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Logs the failure tagged with the station number, then shows the empty-state
                // text.
                NetWorkErrorUtils.upErrorLog("十五天数据",
                        "stationNum:" + DataCenter.getInstance().getSaveStationNum(),
                        error, "");
                mActivityGuaNiangMoreDayWeatherTv.setVisibility(View.VISIBLE);
                mActivityGuaNiangMoreDayWeatherRcy.setVisibility(View.GONE);
            }
        });

        mActivityGuaNiangMoreDayWeatherBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share panel carries only the shared app string, not any forecast content.
        mActivityGuaNiangMoreDayWeatherShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showSharePanel(GuaNiangMoreDayWeatherActivity.this, new ShareInfo(getString(R.string.share_app)));
            }
        });
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity context.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GuaNiangMoreDayWeatherActivity.class));
    }
}

/*
 * Pages through weather warnings for the location id stored in SharedUtils, 20 per page, and hands
 * results or errors back to the base pageable fragment.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.WeatherWarnAdapter;
import com.zendarix.guatian.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.WeatherWarnInfo;
import zenvavik.service.Services;

/**
 * 气象预警列表：当前城市的预警（weather/warning/list）。
 */
public class WaringFragment extends BasePageableFragment<WeatherWarnInfo> {

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<WeatherWarnInfo> data) {
        return new WeatherWarnAdapter(data);
    }

    @Override
    protected void loadPageData(int page) {
        // The location id is read again on every page request. If it changes between pages, later
        // pages come from the new location while earlier rows stay.
        Services.weatherService.getWarnList(SharedUtils.getLocId(), page, 20, "city", 0)
                .enqueue(new ListenerCallback<Response<Page<WeatherWarnInfo>>>() {
                    @Override
                    public void onResponse(Response<Page<WeatherWarnInfo>> response) {
                        Page<WeatherWarnInfo> data = response.getPayload();
                        // Page numbers and totals are passed on exactly as the server returned
                        // them.
                        loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        loadFailed(error);
                    }
                });
    }
}

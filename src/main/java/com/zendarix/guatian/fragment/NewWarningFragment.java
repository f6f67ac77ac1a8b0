/*
 * Lists weather warnings for the saved station in a pageable list with transparent backgrounds.
 * loadPageData builds the warning URL from the station number and hands the payload to
 * loadSuccess. When the adapter then holds no items, it recolors the empty-state text, and
 * failures are only logged.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.NewWarningAdapter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.NewWarningBean;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class NewWarningFragment extends BasePageableFragment<NewWarningBean> {

    /**
     * Kept so the response callback can check how many items the adapter holds after loadSuccess.
     */
    private NewWarningAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackground(getResources().getColor(R.color.transparent));
        setLoadBackGround(getResources().getColor(R.color.transparent));
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<NewWarningBean> data) {
        adapter = new NewWarningAdapter(context, data);
        return adapter;
    }

    @Override
    protected void loadPageData(int page) {
        // The page argument is not used: every load asks for from=0 and max=10, so the same first
        // ten warnings come back.
        AutoLoginCall<Response<List<NewWarningBean>>> call = Services.oldGuaTian.getWarnStationNew(BusinessConstants.HOST + "/rest/weather/warning?locId=" + DataCenter.getInstance().getSaveStationNum() + "&from=0&max=10");
        call.enqueue(new ListenerCallback<Response<List<NewWarningBean>>>() {
            @Override
            public void onResponse(Response<List<NewWarningBean>> response) {
                List<NewWarningBean> list = response.getPayload();
                // Zero is passed for both the current and the total page count.
                loadSuccess(0, 0, list);
                if(adapter.getList()==null||adapter.getList().size()<=0) {
                    mLoadStateView.setEmptyTvColor();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // On failure, the station number is sent to upErrorLog along with the error.
                NetWorkErrorUtils.upErrorLog("预警列表", "stationNum:" + DataCenter.getInstance().getSaveStationNum(), error, "");
            }
        });
    }
}

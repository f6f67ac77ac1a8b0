/*
 * Puts nearby questions on a Baidu map as markers and shows the closest classify log in a card
 * inside the host fragment's view. show requests questions within 5000 m, clears the old layer,
 * and adds each question through NearbyItemHolder. Only after that does it request the logs, so
 * the card is filled after the clearing. The marker list and the question-to-marker map are handed
 * to the item holder and emptied by hide together with the map. Tapping a marker opens a card
 * dialog for the question stored in that marker's extras.
 */
package com.zendarix.guatian.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.NearbyItemHolder;
import com.zendarix.guatian.adapter.NearbySedimentViewHolder;
import com.zendarix.guatian.fragment.NearbyPlantsCardFragment;
import com.zendarix.guatian.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;
import zenvavik.service.Services;

/**
 * 地图页的"图片"图层：附近带位置的问题（nearbyService）作为标记放到地图上，点标记弹出问题卡片。最近的一条识别记录显示在卡片里。
 */
public class NearbyLayer implements BaiduMap.OnMarkerClickListener {
    /**
     * Search radius in meters, used for both the question request and the log request.
     */
    private static final int DISTANCE = 5000;//米

    private final Fragment mHost;
    private final BaiduMap mBaiduMap;
    private final NearbyItemHolder mItemHolder;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final HashMap<Question, Marker> mMarkerMap = new HashMap<>();
    private NearbySedimentViewHolder mSediment;//最近的识别记录卡片

    public NearbyLayer(Fragment host, BaiduMap baiduMap) {
        mHost = host;
        mBaiduMap = baiduMap;
        mItemHolder = new NearbyItemHolder(host.getContext(), baiduMap);
        // From here on, marker taps on this map reach onMarkerClick.
        baiduMap.setOnMarkerClickListener(this);
    }

    public void show(double latitude, double longitude) {
        Services.nearbyService.getNearbyQuestions(latitude, longitude, DISTANCE).enqueue(new ListenerCallback<Response<List<Question>>>() {
            @Override
            public void onResponse(Response<List<Question>> response) {
                // Clears before checking the payload, so even a null result removes the previous
                // markers and hides the card.
                hide();
                // Stops if the host fragment was detached while the request was in flight.
                if (response.getPayload() == null || !mHost.isAdded()) return;
                for (Question question : response.getPayload()) {
                    // The shared collections are passed in for the holder to fill.
                    mItemHolder.addItem(question, mMarkers, mMarkerMap);
                }
                // Runs only after a successful question response, so a failed question request
                // never fills the card.
                showSediment(latitude, longitude);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 附近的识别记录：卡片显示最近的一条（问题之后再取，免得被上面的 hide() 收起）
     */
    private void showSediment(double latitude, double longitude) {
        Services.nearbyService.getNearbyClassifyLogs(latitude, longitude, DISTANCE).enqueue(new ListenerCallback<Response<List<SickClassifyLogResult>>>() {
            @Override
            public void onResponse(Response<List<SickClassifyLogResult>> response) {
                List<SickClassifyLogResult> logs = response.getPayload();
                // Also stops when the host has no view, because the card is looked up inside that
                // view.
                if (logs == null || logs.isEmpty() || mHost.getView() == null) return;
                // A linear scan keeps the smallest distance, and ties keep the earlier entry. For
                // example, distances 300, 120, 120 select the second log.
                SickClassifyLogResult nearest = logs.get(0);
                for (SickClassifyLogResult log : logs) {
                    if (log.getDistance() < nearest.getDistance()) nearest = log;
                }
                // The holder is created on first use and reused after that.
                if (mSediment == null) mSediment = new NearbySedimentViewHolder(mHost.getView().findViewById(R.id.nearby_sediment_card));
                mSediment.setSediment(nearest);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    public void hide() {
        // BaiduMap.clear removes every overlay on the map, not only the markers from this layer.
        mBaiduMap.clear();
        mMarkers.clear();
        mMarkerMap.clear();
        // Only hides the card; the holder is kept for reuse.
        if (mSediment != null) mSediment.itemView.setVisibility(View.GONE);
    }

    public List<Marker> getMarkers() {
        // Returns the live list, so callers see later changes and their edits affect this layer.
        return mMarkers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The question is read from the marker's extra bundle under the key "data". A marker
        // without extras yields null.
        Question question = marker.getExtraInfo() == null ? null : (Question) marker.getExtraInfo().getParcelable("data");
        // Returning false leaves the tap to the map's default handling.
        if (question == null || !mHost.isAdded()) return false;
        NearbyPlantsCardFragment card = new NearbyPlantsCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("Data", question);
        card.setArguments(args);
        // Shown through the host's child fragment manager, so the dialog belongs to the host
        // fragment.
        card.show(mHost.getChildFragmentManager(), "NearbyPlantsCard");
        return true;
    }
}

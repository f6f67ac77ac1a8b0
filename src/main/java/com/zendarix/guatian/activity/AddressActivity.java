/*
 * Lets the user pick a city in two steps using one list view. The list first shows provinces, and
 * tapping one fetches that province's cities into the same adapter. mProvince records which level
 * is showing: null means provinces, non-null means that province's cities. Tapping a city saves
 * and returns the location and closes the screen; pressing back at the city level reloads
 * provinces instead of leaving.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.UserUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.Province;
import zenvavik.service.Services;

/**
 * 选择地点：先选省，再选市。选中的地区存为用户地点（名称和代码），并以 LocationCode/LocationName 返回。
 * 进入时带 LocationCode（当前地区代码）。
 */
public class AddressActivity extends TitledActivity {
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * mProvinces and mCities run parallel to the adapter rows, so a click position indexes
     * whichever list is showing.
     */
    private final List<Province> mProvinces = new ArrayList<>();
    private final List<CityInfo> mCities = new ArrayList<>();
    private Province mProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTitle(R.string.choose_address);
        mListView = (ListView) findViewById(R.id.address_lv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which level was tapped is decided by mProvince, not by the adapter contents.
                if (mProvince == null) {
                    loadCities(mProvinces.get(position));
                } else {
                    choose(mCities.get(position));
                }
            }
        });
        loadProvinces();
    }

    private void loadProvinces() {
        // Resetting here switches the screen back to the province level before the request
        // returns.
        mProvince = null;
        Services.weatherService.getProvinces().enqueue(new ListenerCallback<Response<List<Province>>>() {
            @Override
            public void onResponse(Response<List<Province>> response) {
                mProvinces.clear();
                mAdapter.clear();
                // A null payload leaves an empty list instead of failing.
                if (response.getPayload() != null) mProvinces.addAll(response.getPayload());
                for (Province p : mProvinces) mAdapter.add(p.getName());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private void loadCities(final Province province) {
        Services.weatherService.getCities(province.getCode()).enqueue(new ListenerCallback<Response<CityList>>() {
            @Override
            public void onResponse(Response<CityList> response) {
                // The level switches only on success, so a failed city request keeps the province
                // list and its click handling.
                mProvince = province;
                mCities.clear();
                mAdapter.clear();
                // Both the payload and its city list may be null; either case leaves the city list
                // empty.
                if (response.getPayload() != null && response.getPayload().getCities() != null) {
                    mCities.addAll(response.getPayload().getCities());
                }
                for (CityInfo c : mCities) mAdapter.add(c.getCity());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private void choose(CityInfo city) {
        // When the province and city names match, the city name is used alone; otherwise they are
        // joined with a space. Province X with city X gives X, and province X with city Y gives X
        // Y.
        String name = mProvince.getName().equals(city.getCity())
                ? city.getCity() : mProvince.getName() + " " + city.getCity();
        // The location is saved before the result is set, so it is stored even if the caller
        // ignores the result.
        UserUtils.saveUserLocation(name, city.getId());
        Intent data = new Intent();
        data.putExtra("LocationCode", city.getId());
        data.putExtra("LocationName", name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 在市列表时先回到省列表
        if (mProvince != null) {
            loadProvinces();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Lets the user drill down from provinces to cities to districts, or search by name, and returns
 * the chosen place to the caller. One ListView over mNames shows the rows. mLevel records which
 * list is on screen, and mProvinces or mCities hold the object behind each row at the same index,
 * so a tapped position maps straight to its object. Each level is fetched through RequestUtil and
 * appears only when its response arrives, and that is when mLevel and the rows change together. A
 * failed request shows a toast and leaves the current list in place, and Back walks up one level.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.RequestUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.CountyList;
import zenvavik.bean.Province;

/**
 * 选择城市：省份 → 城市 → 区县，或按名称查找。
 * 选中后以结果码1返回locId、city、district。
 */
public class WeatherSelectCityActivity extends TitledActivity {

    /**
     * The result carries the chosen place; callers read the locId, city and district extras.
     */
    public static final int RESULT_CODE_CITY = 1;

    /**
     * Levels of the list on screen; a tap at LEVEL_DISTRICT or LEVEL_LOOKUP ends the activity.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;
    private static final int LEVEL_LOOKUP = 3;

    private EditText mSearchEt;
    private ArrayAdapter<String> mAdapter;
    private final List<String> mNames = new ArrayList<>();
    private final List<Province> mProvinces = new ArrayList<>();
    private final List<CityInfo> mCities = new ArrayList<>();
    private int mLevel = LEVEL_PROVINCE;
    /**
     * Province code of the city list last shown; it is needed again to fetch districts and to
     * rebuild the city list when Back leaves the districts.
     */
    private String mProvinceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_select_city);
        setTitle(getString(R.string.select_city_title));
        mSearchEt = (EditText) findViewById(R.id.select_city_search);
        ListView listView = (ListView) findViewById(R.id.select_city_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a lookup, and returning true consumes
                // it; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    lookup(mSearchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        loadProvinces();
    }

    private void onItemSelected(int position) {
        switch (mLevel) {
            case LEVEL_PROVINCE:
                loadCities(mProvinces.get(position).getCode());
                break;
            case LEVEL_CITY:
                loadDistricts(mCities.get(position).getId());
                break;
            // District rows and search results both live in mCities, so a tap at either level
            // finishes with that entry.
            default:
                finishWith(mCities.get(position));
                break;
        }
    }

    private void finishWith(CityInfo info) {
        Intent data = new Intent();
        data.putExtra("locId", info.getId());
        data.putExtra("city", info.getCity());
        data.putExtra("district", info.getDistrict());
        setResult(RESULT_CODE_CITY, data);
        finish();
    }

    /**
     * Changes the rows in place, because the adapter was built over mNames; replacing the list
     * object would leave the adapter showing the old one.
     */
    private void showNames(int level, List<String> names) {
        mLevel = level;
        mNames.clear();
        mNames.addAll(names);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the entries so a tap can find them, and picks each row label by level: the city name;
     * or the district name, falling back to the city when the district is empty; or, for search
     * results, province, city and district joined. A null list shows an empty page at the new
     * level.
     */
    private void showCities(int level, List<CityInfo> cities) {
        mCities.clear();
        List<String> names = new ArrayList<>();
        if (cities != null) {
            mCities.addAll(cities);
            for (CityInfo info : cities) {
                if (level == LEVEL_CITY) {
                    names.add(info.getCity());
                } else if (level == LEVEL_DISTRICT) {
                    names.add(TextUtils.isEmpty(info.getDistrict()) ? info.getCity() : info.getDistrict());
                } else {
                    names.add(join(info.getProvince(), info.getCity(), info.getDistrict()));
                }
            }
        }
        showNames(level, names);
    }

    /**
     * Joins the non-empty parts with single spaces and skips any part already found as a substring
     * of the text built so far. For example, ("A", "A", "B") gives "A B", so a place whose
     * province and city names match is not doubled.
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && builder.indexOf(part) < 0) {
                builder.append(builder.length() > 0 ? " " : "").append(part);
            }
        }
        return builder.toString();
    }

    private void loadProvinces() {
        RequestUtil.getProvinces(new ListenerCallback<Response<List<Province>>>() {
            @Override
            public void onResponse(Response<List<Province>> response) {
                mProvinces.clear();
                List<String> names = new ArrayList<>();
                if (response.getPayload() != null) {
                    mProvinces.addAll(response.getPayload());
                    for (Province province : mProvinces) {
                        names.add(province.getName());
                    }
                }
                showNames(LEVEL_PROVINCE, names);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private void loadCities(final String provinceCode) {
        RequestUtil.getCities(new ListenerCallback<Response<CityList>>() {
            @Override
            public void onResponse(Response<CityList> response) {
                // The code is saved only when its cities arrive, so loadDistricts and Back use the
                // province whose cities are actually on screen.
                mProvinceCode = provinceCode;
                showCities(LEVEL_CITY, response.getPayload() != null ? response.getPayload().getCities() : null);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, provinceCode);
    }

    private void loadDistricts(String cityCode) {
        RequestUtil.getDistricts(new ListenerCallback<Response<CountyList>>() {
            @Override
            public void onResponse(Response<CountyList> response) {
                showCities(LEVEL_DISTRICT, response.getPayload() != null ? response.getPayload().getCounties() : null);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, mProvinceCode, cityCode);
    }

    private void lookup(String query) {
        // A blank query returns to the full province list instead of sending a search.
        if (TextUtils.isEmpty(query)) {
            loadProvinces();
            return;
        }
        RequestUtil.getLookupCity(new ListenerCallback<Response<List<CityInfo>>>() {
            @Override
            public void onResponse(Response<List<CityInfo>> response) {
                showCities(LEVEL_LOOKUP, response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, query);
    }

    @Override
    public void onBackPressed() {
        // 逐级返回上一级列表
        if (mLevel == LEVEL_DISTRICT) {
            // Districts go back to the cities of the saved province, and cities or search results
            // go back to provinces; only from the province list does Back close the screen.
            loadCities(mProvinceCode);
        } else if (mLevel == LEVEL_CITY || mLevel == LEVEL_LOOKUP) {
            loadProvinces();
        } else {
            super.onBackPressed();
        }
    }
}

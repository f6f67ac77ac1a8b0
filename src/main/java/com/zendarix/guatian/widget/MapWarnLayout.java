/*
 * Warning banner that inflates its layout and asks the weather service for warnings about the
 * stored location as soon as it is built, passing -1 as the selection. If the reply has a list,
 * the first entry is shown and onError(true) is sent. An empty or null list, or a failed call,
 * hides the banner and sends onError(false). The callback is called without a null check, so
 * setOnError must run before any reply arrives.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.lang.reflect.Field;
import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.WeatherWarnInfo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class MapWarnLayout extends FrameLayout {

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_device_info)
    TextView tvDeviceInfo;

    private Context mContext;

    public MapWarnLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        requestWarnData(-1);
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.map_warn_layout, this);
        ButterKnife.bind(view);
    }

    public void requestWarnData(int currentSelected) {
        // Only the first list item is used. currentSelected is passed to the service unchanged.
        AutoLoginCall<Response<Page<WeatherWarnInfo>>> warnListCall = Services.weatherService.getWarnList(SharedUtils.getLocId(), 0, 1, "city", currentSelected);
        warnListCall.enqueue(new ListenerCallback<Response<Page<WeatherWarnInfo>>>() {
            @Override
            public void onResponse(Response<Page<WeatherWarnInfo>> response) {
                List<WeatherWarnInfo> warnInfos = response.getPayload().getList();
                // A null or empty list is handled the same as a failed call.
                if (null == warnInfos || warnInfos.size() == 0) {
                    setUI(false);
                    onError.onError(false);
                    return;
                }
                setUI(true);
                setData(response.getPayload().getList().get(0));
                onError.onError(true);

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                setUI(false);
                onError.onError(false);
            }
        });
    }

    private void setUI(boolean show) {
        // INVISIBLE hides the banner but keeps its space in the layout, and disabling it leaves it
        // unable to react to input while hidden.
        setVisibility(show ? VISIBLE : INVISIBLE);
        setEnabled(show);
    }

    public void setData(WeatherWarnInfo weatherWarnInfo) {
        // The title is the signal type, then the level, then a fixed suffix.
        tvErrorInfo.setText(weatherWarnInfo.getSignalType() + weatherWarnInfo.getSignalLevel() + "预警");
        tvDeviceInfo.setText(weatherWarnInfo.getIssueContent());
        // The drawable name joins the two codes, for example "11" and "02" give "warn1102". A
        // missing drawable yields 0, which clears the background.
        findViewById(R.id.iv_map_wran).setBackgroundResource(getImageID("warn" + weatherWarnInfo.getTypeCode() + weatherWarnInfo.getLevelCode()));
    }


    /**
     * Public field, so it can be set directly as well as through setOnError.
     */
    public onError onError;

    public interface onError {
        void onError(boolean error);
    }

    public void setOnError(MapWarnLayout.onError onError) {
        this.onError = onError;
    }

    /**
     * Looks up an R.drawable field by name through reflection. It prints the exception and returns
     * 0 when no such field exists.
     */
    public static int getImageID(String name) {
        Field field = null;
        int imageID = 0;
        try {
            field = R.drawable.class.getDeclaredField(name);
            // getInt(null) works because R.drawable fields are static.
            imageID = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageID;
    }

}

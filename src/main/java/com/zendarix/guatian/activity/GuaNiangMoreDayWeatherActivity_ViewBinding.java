/*
 * Binds the four views of GuaNiangMoreDayWeatherActivity by id from source: the back image, the
 * share image, the list and the empty-state text. Each lookup throws if the view is missing or has
 * another type, so the layout must contain all four ids. Click handlers are set by the activity
 * itself, so unbind only nulls the fields and the target.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class GuaNiangMoreDayWeatherActivity_ViewBinding<T extends GuaNiangMoreDayWeatherActivity> implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as released.
     */
    protected T target;

    @UiThread
    public GuaNiangMoreDayWeatherActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mActivityGuaNiangMoreDayWeatherBackImage = Utils.findRequiredViewAsType(source, R.id.activity_gua_niang_more_day_weather_back_image, "field 'mActivityGuaNiangMoreDayWeatherBackImage'", ImageView.class);
        target.mActivityGuaNiangMoreDayWeatherShareImage = Utils.findRequiredViewAsType(source, R.id.activity_gua_niang_more_day_weather_share_image, "field 'mActivityGuaNiangMoreDayWeatherShareImage'", ImageView.class);
        target.mActivityGuaNiangMoreDayWeatherRcy = Utils.findRequiredViewAsType(source, R.id.activity_gua_niang_more_day_weather_rcy, "field 'mActivityGuaNiangMoreDayWeatherRcy'", RecyclerView.class);
        target.mActivityGuaNiangMoreDayWeatherTv = Utils.findRequiredViewAsType(source, R.id.activity_gua_niang_more_day_weather_empty, "field 'mActivityGuaNiangMoreDayWeatherTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views.
        target.mActivityGuaNiangMoreDayWeatherBackImage = null;
        target.mActivityGuaNiangMoreDayWeatherShareImage = null;
        target.mActivityGuaNiangMoreDayWeatherRcy = null;
        target.mActivityGuaNiangMoreDayWeatherTv = null;

        this.target = null;
    }
}

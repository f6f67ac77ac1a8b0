/*
 * Connects WeatherActivity's annotated fields to the views of its layout for ButterKnife. The
 * constructor looks up each view by id in the source view, checks its type and assigns it to the
 * matching field, so a missing view or a wrong type fails during binding rather than later. unbind
 * sets every one of those fields and the stored target to null. Clearing the target also guards
 * against unbinding twice.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

import common.ui.widget.StateNPSImageView;

/**
 * The type parameter lets a subclass of WeatherActivity reuse this binding.
 */
public class WeatherActivity_ViewBinding<T extends WeatherActivity> implements Unbinder {
  /**
   * A null target marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public WeatherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is only used in the error message when the view is missing or
    // has the wrong type.
    target.weatherBg = Utils.findRequiredViewAsType(source, R.id.weather_bg, "field 'weatherBg'", LinearLayout.class);
    target.temperatureRecycler = Utils.findRequiredViewAsType(source, R.id.temperature_recycler, "field 'temperatureRecycler'", RecyclerView.class);
    target.titleLeftIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'titleLeftIv'", StateNPSImageView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.change_city_layout, "field 'cityLayout'", LinearLayout.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityText'", TextView.class);
    target.updateTimeText = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTimeText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.currentWeatherLayout = Utils.findRequiredViewAsType(source, R.id.current_weather_layout, "field 'currentWeatherLayout'", LinearLayout.class);
    target.airQualityText = Utils.findRequiredViewAsType(source, R.id.air_quality, "field 'airQualityText'", TextView.class);
    target.qualityText = Utils.findRequiredViewAsType(source, R.id.quality, "field 'qualityText'", TextView.class);
    target.currentTemperatureText = Utils.findRequiredViewAsType(source, R.id.current_temperature, "field 'currentTemperatureText'", TextView.class);
    target.currentWeatherText = Utils.findRequiredViewAsType(source, R.id.current_weather, "field 'currentWeatherText'", TextView.class);
    target.windDir = Utils.findRequiredViewAsType(source, R.id.wind_dir, "field 'windDir'", TextView.class);
    target.humidityText = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidityText'", TextView.class);
    target.precipText = Utils.findRequiredViewAsType(source, R.id.precip, "field 'precipText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateText'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.forecastLayout = Utils.findRequiredViewAsType(source, R.id.forecast_layout, "field 'forecastLayout'", LinearLayout.class);
    target.weatherForecastList = Utils.findRequiredViewAsType(source, R.id.weather_forecast_list, "field 'weatherForecastList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, and it must cover the same
    // fields the constructor assigned.
    target.weatherBg = null;
    target.temperatureRecycler = null;
    target.titleLeftIv = null;
    target.cityLayout = null;
    target.cityText = null;
    target.updateTimeText = null;
    target.scrollView = null;
    target.currentWeatherLayout = null;
    target.airQualityText = null;
    target.qualityText = null;
    target.currentTemperatureText = null;
    target.currentWeatherText = null;
    target.windDir = null;
    target.humidityText = null;
    target.precipText = null;
    target.dateText = null;
    target.dateLayout = null;
    target.forecastLayout = null;
    target.weatherForecastList = null;

    // Cleared last, so that any later call to unbind hits the guard above.
    this.target = null;
  }
}

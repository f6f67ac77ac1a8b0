/*
 * Copies the air quality screen's views into the activity's fields when constructed and clears
 * them again on unbind. Each lookup is by layout id and expected class. A layout that lacks one of
 * these ids, or holds a view of another class there, makes the constructor throw instead of
 * leaving a null field. Only one unbind is allowed: it nulls every field it set, then its own
 * target, and a second call throws IllegalStateException.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleProgressBar;

/**
 * Binds the air quality screen's texts, level images and progress ring.
 */
public class AirQualityDetilsActivity_ViewBinding<T extends AirQualityDetilsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view searched for each id below.
   */
  @UiThread
  public AirQualityDetilsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These are the header views: back image, location name, the index number and its quality
    // text, and the refresh time. The third argument to each lookup is only the field description
    // used in the exception message when a view is missing or of the wrong class.
    target.mActivityAirQualityDetilsBackImage = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_back_image, "field 'mActivityAirQualityDetilsBackImage'", ImageView.class);
    target.mActivityAirQualityDetilsLocationName = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_location_name, "field 'mActivityAirQualityDetilsLocationName'", TextView.class);
    target.mActivityAirQualityDetilsAirZhiliangNum = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_air_zhiliang_num, "field 'mActivityAirQualityDetilsAirZhiliangNum'", TextView.class);
    target.mActivityAirQualityDetilsAriZhiliang = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_ari_zhiliang, "field 'mActivityAirQualityDetilsAriZhiliang'", TextView.class);
    target.mActivityAirQualityDetilsRefreshTime = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_refresh_time, "field 'mActivityAirQualityDetilsRefreshTime'", TextView.class);
    // The id must point at the custom CircleProgressBar widget; any other view class there fails
    // the cast check.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircleProgressBar.class);
    // Four more text fields are bound the same way.
    target.mActivityAirQualityDetilsPaiming = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_paiming, "field 'mActivityAirQualityDetilsPaiming'", TextView.class);
    target.mActivityAirQualityDetilsTempNum = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_temp_num, "field 'mActivityAirQualityDetilsTempNum'", TextView.class);
    target.mActivityAirQualityDetilsWaterNum = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_water_num, "field 'mActivityAirQualityDetilsWaterNum'", TextView.class);
    target.mActivityAirQualityDetilsWindNum = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_wind_num, "field 'mActivityAirQualityDetilsWindNum'", TextView.class);
    // Six pollutant rows follow, each bound as a TextView paired with an ImageView whose field
    // name ends in Bg.
    target.mActivityAirQualityDetilsPm25Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_pm25_tv, "field 'mActivityAirQualityDetilsPm25Tv'", TextView.class);
    target.mActivityAirQualityDetilsPm25Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_pm25_bg, "field 'mActivityAirQualityDetilsPm25Bg'", ImageView.class);
    target.mActivityAirQualityDetilsPm10Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_pm10_tv, "field 'mActivityAirQualityDetilsPm10Tv'", TextView.class);
    target.mActivityAirQualityDetilsPm10Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_pm10_bg, "field 'mActivityAirQualityDetilsPm10Bg'", ImageView.class);
    target.mActivityAirQualityDetilsS02Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_s02_tv, "field 'mActivityAirQualityDetilsS02Tv'", TextView.class);
    target.mActivityAirQualityDetilsS02Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_s02_bg, "field 'mActivityAirQualityDetilsS02Bg'", ImageView.class);
    target.mActivityAirQualityDetilsN02Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_n02_tv, "field 'mActivityAirQualityDetilsN02Tv'", TextView.class);
    target.mActivityAirQualityDetilsN02Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_n02_bg, "field 'mActivityAirQualityDetilsN02Bg'", ImageView.class);
    target.mActivityAirQualityDetilsC0Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_c0_tv, "field 'mActivityAirQualityDetilsC0Tv'", TextView.class);
    target.mActivityAirQualityDetilsC0Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_c0_bg, "field 'mActivityAirQualityDetilsC0Bg'", ImageView.class);
    target.mActivityAirQualityDetils03Tv = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_03_tv, "field 'mActivityAirQualityDetils03Tv'", TextView.class);
    target.mActivityAirQualityDetils03Bg = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_03_bg, "field 'mActivityAirQualityDetils03Bg'", ImageView.class);
    // The middle area is bound as a LinearLayout container, not as a text.
    target.mActivityAirQualityDetilsMiddleLy = Utils.findRequiredViewAsType(source, R.id.activity_air_quality_detils_middle_ly, "field 'mActivityAirQualityDetilsMiddleLy'", LinearLayout.class);
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the guard and the clearing below use one value.
    T target = this.target;
    // A second unbind, after target has been cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled, so the activity holds no view references after
    // unbinding.
    target.mActivityAirQualityDetilsBackImage = null;
    target.mActivityAirQualityDetilsLocationName = null;
    target.mActivityAirQualityDetilsAirZhiliangNum = null;
    target.mActivityAirQualityDetilsAriZhiliang = null;
    target.mActivityAirQualityDetilsRefreshTime = null;
    target.mProgressBar = null;
    target.mActivityAirQualityDetilsPaiming = null;
    target.mActivityAirQualityDetilsTempNum = null;
    target.mActivityAirQualityDetilsWaterNum = null;
    target.mActivityAirQualityDetilsWindNum = null;
    target.mActivityAirQualityDetilsPm25Tv = null;
    target.mActivityAirQualityDetilsPm25Bg = null;
    target.mActivityAirQualityDetilsPm10Tv = null;
    target.mActivityAirQualityDetilsPm10Bg = null;
    target.mActivityAirQualityDetilsS02Tv = null;
    target.mActivityAirQualityDetilsS02Bg = null;
    target.mActivityAirQualityDetilsN02Tv = null;
    target.mActivityAirQualityDetilsN02Bg = null;
    target.mActivityAirQualityDetilsC0Tv = null;
    target.mActivityAirQualityDetilsC0Bg = null;
    target.mActivityAirQualityDetils03Tv = null;
    target.mActivityAirQualityDetils03Bg = null;
    target.mActivityAirQualityDetilsMiddleLy = null;

    // Clearing target is what makes a later call to unbind fail at the guard above.
    this.target = null;
  }
}

/*
 * Connects the views in the layout passed as source to the matching fields of a MapFragment2, and
 * later clears them. The constructor looks up each view by resource ID, checks its type and
 * assigns it to the target. unbind sets those same fields back to null and drops the target
 * reference. Construction must happen once the layout exists, and unbind may be called only once
 * per binding, after which the fragment holds no references to the old views.
 */
package com.zendarix.guatian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * T lets the same binding serve MapFragment2 or any subclass, since every field written below is
 * reached through the target.
 */
public class MapFragment2_ViewBinding<T extends MapFragment2> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is how unbind detects a second call.
   */
  protected T target;

  /**
   * Marked for the UI thread because it reads views from the hierarchy and stores them on the
   * fragment.
   */
  @UiThread
  public MapFragment2_ViewBinding(T target, View source) {
    // Assignments run in the order written, so if one lookup fails partway, the fields before it
    // stay set and no binding object is returned.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is missing from source or
    // the view is not of the requested class; the quoted field name is used only in that message.
    target.mFragmentMapTwoCity = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_city, "field 'mFragmentMapTwoCity'", TextView.class);
    target.mFragmentMapTwoStreet = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_street, "field 'mFragmentMapTwoStreet'", TextView.class);
    target.mFragmentMapTwoChangeCityLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_change_city_layout, "field 'mFragmentMapTwoChangeCityLayout'", LinearLayout.class);
    target.mFragmentMapTwoNotiy = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_notiy, "field 'mFragmentMapTwoNotiy'", ImageView.class);
    target.mFragmentMapTwoNotiyNumTv = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_notiy_num_tv, "field 'mFragmentMapTwoNotiyNumTv'", TextView.class);
    target.mFragmentMapTwoShare = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_share, "field 'mFragmentMapTwoShare'", ImageView.class);
    // Each class argument must be assignable to the field it fills; a field bound here as TextView
    // accepts any TextView subclass found in the layout.
    target.mFragmentMapTwoBigTemp = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_big_temp, "field 'mFragmentMapTwoBigTemp'", TextView.class);
    target.mFragmentMapTwoTiGanTemp = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ti_gan_temp, "field 'mFragmentMapTwoTiGanTemp'", TextView.class);
    target.mFragmentMapTwoTiGanLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ti_gan_layout, "field 'mFragmentMapTwoTiGanLayout'", LinearLayout.class);
    target.mFragmentMapTwoWetherTv = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_wether_tv, "field 'mFragmentMapTwoWetherTv'", TextView.class);
    target.mFragmentMapTwoWetherWind = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_wether_wind, "field 'mFragmentMapTwoWetherWind'", TextView.class);
    target.mFragmentMapTwoWetherWater = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_wether_water, "field 'mFragmentMapTwoWetherWater'", TextView.class);
    target.mFragmentMapTwoWetherLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_wether_layout, "field 'mFragmentMapTwoWetherLayout'", LinearLayout.class);
    target.mFragmentMapTwoGuaNiangImage = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_gua_niang_image, "field 'mFragmentMapTwoGuaNiangImage'", ImageView.class);
    target.mFragmentMapTwoAriTv = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ari_tv, "field 'mFragmentMapTwoAriTv'", TextView.class);
    target.mFragmentMapTwoAriNum = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ari_num, "field 'mFragmentMapTwoAriNum'", TextView.class);
    target.mFragmentMapTwoAriLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ari_layout, "field 'mFragmentMapTwoAriLayout'", LinearLayout.class);
    target.mFragmentMapTwoMiddleBigImage = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_middle_big_image, "field 'mFragmentMapTwoMiddleBigImage'", ImageView.class);
    target.mFragmentMapTwoMiddleBigImageLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_middle_big_image_layout, "field 'mFragmentMapTwoMiddleBigImageLayout'", LinearLayout.class);
    // From here the names change prefix, but the rule is the same: each field is paired with the
    // ID whose name matches it, not with its position in the layout.
    target.mGuaNiangBigImageBottomImage = Utils.findRequiredViewAsType(source, R.id.gua_niang_big_image_bottom_image, "field 'mGuaNiangBigImageBottomImage'", ImageView.class);
    target.mGuaNiangTiXingTemp = Utils.findRequiredViewAsType(source, R.id.gua_niang_ti_xing_temp, "field 'mGuaNiangTiXingTemp'", TextView.class);
    target.mGuaNiangTiXing = Utils.findRequiredViewAsType(source, R.id.gua_niang_ti_xing, "field 'mGuaNiangTiXing'", LinearLayout.class);
    target.mGuaNiangBottomTodayLayout = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_layout, "field 'mGuaNiangBottomTodayLayout'", LinearLayout.class);
    target.mGuaNiangBottomTodayDayTv = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_day_tv, "field 'mGuaNiangBottomTodayDayTv'", TextView.class);
    target.mGuaNiangBottomTodayDayWeekDay = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_day_week_day, "field 'mGuaNiangBottomTodayDayWeekDay'", TextView.class);
    target.mGuaNiangBottomTodayWetherImage = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_wether_image, "field 'mGuaNiangBottomTodayWetherImage'", ImageView.class);
    target.mGuaNiangBottomTodayTemp = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_temp, "field 'mGuaNiangBottomTodayTemp'", TextView.class);
    target.mGuaNiangBottomTodayWhatZhuanWhat = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_what_zhuan_what, "field 'mGuaNiangBottomTodayWhatZhuanWhat'", TextView.class);
    // The tomorrow block mirrors the today block above, one field for one ID, so adding a view to
    // one block means adding its own line here and its own null line in unbind.
    target.mGuaNiangBottomTommorwLayout = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_layout, "field 'mGuaNiangBottomTommorwLayout'", LinearLayout.class);
    target.mGuaNiangBottomTommorwDayTv = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_day_tv, "field 'mGuaNiangBottomTommorwDayTv'", TextView.class);
    target.mGuaNiangBottomTommorwDayWeekDay = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_day_week_day, "field 'mGuaNiangBottomTommorwDayWeekDay'", TextView.class);
    target.mGuaNiangBottomTommorwWetherImage = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_wether_image, "field 'mGuaNiangBottomTommorwWetherImage'", ImageView.class);
    target.mGuaNiangBottomTommorwTemp = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_temp, "field 'mGuaNiangBottomTommorwTemp'", TextView.class);
    target.mGuaNiangBottomTommorwWhatZhuanWhat = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_what_zhuan_what, "field 'mGuaNiangBottomTommorwWhatZhuanWhat'", TextView.class);
    target.mGuaNiangBottomTodayTommorwLayout = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_tommorw_layout, "field 'mGuaNiangBottomTodayTommorwLayout'", LinearLayout.class);
    target.mGuaNiangBottomTrueLayoutTopImage = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_true_layout_top_image, "field 'mGuaNiangBottomTrueLayoutTopImage'", ImageView.class);
    // The view must be the support-library RecyclerView imported above; a RecyclerView from
    // another package fails the type check and throws.
    target.mMapFragmentTwoBigRcy = Utils.findRequiredViewAsType(source, R.id.map_fragment_two_big_rcy, "field 'mMapFragmentTwoBigRcy'", RecyclerView.class);
    target.mFragmentMapTwoBig = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_big, "field 'mFragmentMapTwoBig'", RelativeLayout.class);
    // Bound as FrameLayout, so any FrameLayout subclass in the layout passes the check; a
    // ScrollView, for example, is accepted because it extends FrameLayout.
    target.mMapFragmet2GuaniangScrollview = Utils.findRequiredViewAsType(source, R.id.map_fragmet2_guaniang_scrollview, "field 'mMapFragmet2GuaniangScrollview'", FrameLayout.class);
    target.mGuaNiangBottomTrueSunUp = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_true_sun_up, "field 'mGuaNiangBottomTrueSunUp'", TextView.class);
    target.mGuaNiangBottomTrueSunLow = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_true_sun_low, "field 'mGuaNiangBottomTrueSunLow'", TextView.class);
    target.mFragmentMapTwoTiGanTextview = Utils.findRequiredViewAsType(source, R.id.fragment_map_two_ti_gan_textview, "field 'mFragmentMapTwoTiGanTextview'", TextView.class);
    target.mGuaNiangBottomTodayDayLeftTv = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_today_day_left_tv, "field 'mGuaNiangBottomTodayDayLeftTv'", TextView.class);
    target.mGuaNiangBottomTommorwDayLeftTv = Utils.findRequiredViewAsType(source, R.id.gua_niang_bottom_tommorw_day_left_tv, "field 'mGuaNiangBottomTommorwDayLeftTv'", TextView.class);
    // manMachineImage and getManMachineImageShadow are separate IDs; each line fails on its own if
    // its view is missing.
    target.manMachineImage = Utils.findRequiredViewAsType(source, R.id.man_machine_image, "field 'manMachineImage'", ImageView.class);
    target.mapFragmentTopMeasure = Utils.findRequiredViewAsType(source, R.id.map_fragment_top_measure, "field 'mapFragmentTopMeasure'", RelativeLayout.class);
    // The quoted text names the field getManMachineImageShadow as it stands, so an error for this
    // line points at that field and not at the ID.
    target.getManMachineImageShadow = Utils.findRequiredViewAsType(source, R.id.man_machine_image_shadow, "field 'getManMachineImageShadow'", ImageView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or these fields
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local, so the guard and every clearing line below use the same
    // reference.
    T target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, so the fragment stops holding views from a layout
    // that has been torn down; a field bound above but left out here would keep its old view.
    target.mFragmentMapTwoCity = null;
    target.mFragmentMapTwoStreet = null;
    target.mFragmentMapTwoChangeCityLayout = null;
    target.mFragmentMapTwoNotiy = null;
    target.mFragmentMapTwoNotiyNumTv = null;
    target.mFragmentMapTwoShare = null;
    target.mFragmentMapTwoBigTemp = null;
    target.mFragmentMapTwoTiGanTemp = null;
    target.mFragmentMapTwoTiGanLayout = null;
    target.mFragmentMapTwoWetherTv = null;
    target.mFragmentMapTwoWetherWind = null;
    target.mFragmentMapTwoWetherWater = null;
    target.mFragmentMapTwoWetherLayout = null;
    target.mFragmentMapTwoGuaNiangImage = null;
    target.mFragmentMapTwoAriTv = null;
    target.mFragmentMapTwoAriNum = null;
    target.mFragmentMapTwoAriLayout = null;
    target.mFragmentMapTwoMiddleBigImage = null;
    target.mFragmentMapTwoMiddleBigImageLayout = null;
    // The order of clearing does not matter, since no line reads another field; only this.target
    // must be cleared last.
    target.mGuaNiangBigImageBottomImage = null;
    target.mGuaNiangTiXingTemp = null;
    target.mGuaNiangTiXing = null;
    target.mGuaNiangBottomTodayLayout = null;
    target.mGuaNiangBottomTodayDayTv = null;
    target.mGuaNiangBottomTodayDayWeekDay = null;
    target.mGuaNiangBottomTodayWetherImage = null;
    target.mGuaNiangBottomTodayTemp = null;
    target.mGuaNiangBottomTodayWhatZhuanWhat = null;
    target.mGuaNiangBottomTommorwLayout = null;
    target.mGuaNiangBottomTommorwDayTv = null;
    target.mGuaNiangBottomTommorwDayWeekDay = null;
    target.mGuaNiangBottomTommorwWetherImage = null;
    target.mGuaNiangBottomTommorwTemp = null;
    target.mGuaNiangBottomTommorwWhatZhuanWhat = null;
    target.mGuaNiangBottomTodayTommorwLayout = null;
    target.mGuaNiangBottomTrueLayoutTopImage = null;
    // Nulling the RecyclerView field drops the fragment's reference to the list view; it does not
    // detach any adapter that was set on it.
    target.mMapFragmentTwoBigRcy = null;
    target.mFragmentMapTwoBig = null;
    target.mMapFragmet2GuaniangScrollview = null;
    target.mGuaNiangBottomTrueSunUp = null;
    target.mGuaNiangBottomTrueSunLow = null;
    target.mFragmentMapTwoTiGanTextview = null;
    target.mGuaNiangBottomTodayDayLeftTv = null;
    target.mGuaNiangBottomTommorwDayLeftTv = null;
    // These last fields were bound last in the constructor and are cleared in the same order, one
    // for each assignment above.
    target.manMachineImage = null;
    target.mapFragmentTopMeasure = null;
    target.getManMachineImageShadow = null;

    // Done after every field is cleared, so the guard above trips on any later call and the
    // binding no longer keeps the fragment reachable.
    this.target = null;
  }
}

/*
 * Wires the Mine fragment's view fields to the views of an inflated layout, then releases them
 * through butterknife's Unbinder contract. The constructor runs with the fragment and a root view.
 * It looks up each id under that root and writes the cast view straight into a field of the
 * fragment, so those fields must be reachable from this package and carry these exact names.
 * unbind is the counterpart. It nulls every field the constructor set, then drops its own
 * reference to the fragment, so each binding can be unbound only once.
 */
package com.zendarix.guatian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;

/**
 * Binds the Mine tab's header and rows; the fragment sets the row listeners itself.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind clears it, and unbind uses
   * that null state to detect a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation marks, because it reads the view hierarchy and
   * writes fields that UI code uses.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the hierarchy under source for the id and casts the view to the given
    // class. butterknife's Utils throws IllegalStateException, quoting the description string,
    // when the id is absent or the view has another type. A layout missing any of these ids
    // therefore fails here rather than later with a NullPointerException.
    target.mFragmentMyHuoDongRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_huo_dong_rl, "field 'mFragmentMyHuoDongRl'", RelativeLayout.class);
    target.mFragmentSmallKnowledgeRl = Utils.findRequiredViewAsType(source, R.id.fragment_small_knowledge_rl, "field 'mFragmentSmallKnowledgeRl'", RelativeLayout.class);
    target.mFragmentMineSettingIcon = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_icon, "field 'mFragmentMineSettingIcon'", ImageView.class);
    target.mFragmentMineSettingTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_title, "field 'mFragmentMineSettingTitle'", TextView.class);
    target.mFragmentMineSettingTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_title_view, "field 'mFragmentMineSettingTitleView'", FrameLayout.class);
    target.mFragmentMineSetting = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting, "field 'mFragmentMineSetting'", RelativeLayout.class);
    target.mFragmentObservationalDataIcon = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_icon, "field 'mFragmentObservationalDataIcon'", ImageView.class);
    target.mFragmentObservationalDataTv = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_tv, "field 'mFragmentObservationalDataTv'", TextView.class);
    target.mFragmentObservationalDataRl = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_rl, "field 'mFragmentObservationalDataRl'", RelativeLayout.class);
    target.mFragmentObservationStationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_observation_station_icon, "field 'mFragmentObservationStationIcon'", ImageView.class);
    target.mFragmentObservationStationTitle = Utils.findRequiredViewAsType(source, R.id.fragment_observation_station_title, "field 'mFragmentObservationStationTitle'", TextView.class);
    target.mFragmentMyBonusPointsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_icon, "field 'mFragmentMyBonusPointsIcon'", ImageView.class);
    target.mFragmentMyBonusPointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_tv, "field 'mFragmentMyBonusPointsTv'", TextView.class);
    target.mFragmentMyBonusPointsRlView = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_rl_view, "field 'mFragmentMyBonusPointsRlView'", FrameLayout.class);
    target.mFragmentMyBonusPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_rl, "field 'mFragmentMyBonusPointsRl'", RelativeLayout.class);
    // These resource ids are spelled with a capital R, and R field names are case-sensitive, so a
    // renamed layout id must match this spelling exactly.
    target.mFragmentRehearsalRecordsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_icon, "field 'mFragmentRehearsalRecordsIcon'", ImageView.class);
    target.mFragmentRehearsalRecordsTv = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_tv, "field 'mFragmentRehearsalRecordsTv'", TextView.class);
    target.mFragmentRehearsalRecordsTvView = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_tv_view, "field 'mFragmentRehearsalRecordsTvView'", FrameLayout.class);
    target.mFragmentRehearsalRecordsRl = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_rl, "field 'mFragmentRehearsalRecordsRl'", RelativeLayout.class);
    target.mFragmentMineConnectionIcon = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_icon, "field 'mFragmentMineConnectionIcon'", ImageView.class);
    target.mFragmentMineConnectionTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_tv, "field 'mFragmentMineConnectionTv'", TextView.class);
    target.mFragmentMineConnectionRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_rl, "field 'mFragmentMineConnectionRl'", RelativeLayout.class);
    target.mFragmentMyMessageIcon = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_icon, "field 'mFragmentMyMessageIcon'", ImageView.class);
    target.mFragmentMyMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_tv, "field 'mFragmentMyMessageTv'", TextView.class);
    target.mFragmentMyMessageRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_rl, "field 'mFragmentMyMessageRl'", RelativeLayout.class);
    target.mFragmentAboutTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_about_title_view, "field 'mFragmentAboutTitleView'", FrameLayout.class);
    // The avatar is cast to CircleImageView, so the view with this id must be that widget or a
    // subclass, or the cast check throws.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", TextView.class);
    target.mFragmentMineSign = Utils.findRequiredViewAsType(source, R.id.fragment_mine_sign, "field 'mFragmentMineSign'", TextView.class);
    target.mFragmentMineAboutSuggestRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_suggest_rl, "field 'mFragmentMineAboutSuggestRl'", RelativeLayout.class);
    target.mFragmentMineAboutShareView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_share_view, "field 'mFragmentMineAboutShareView'", FrameLayout.class);
    target.mFragmentMineAboutShareRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_share_rl, "field 'mFragmentMineAboutShareRl'", RelativeLayout.class);
    target.mFragmentMinePlace = Utils.findRequiredViewAsType(source, R.id.fragment_mine_place, "field 'mFragmentMinePlace'", TextView.class);
    // Typed as LinearLayout, so changing the layout's container to another ViewGroup type also
    // requires changing this line.
    target.mMedalLayout = Utils.findRequiredViewAsType(source, R.id.medal_layout, "field 'mMedalLayout'", LinearLayout.class);
    target.knowlegeRl = Utils.findRequiredViewAsType(source, R.id.knowlege_rl, "field 'knowlegeRl'", RelativeLayout.class);
    target.aboutRl = Utils.findRequiredViewAsType(source, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    target.signOutRl = Utils.findRequiredViewAsType(source, R.id.sign_out_rl, "field 'signOutRl'", RelativeLayout.class);
    // Last binding. The constructor stores nothing except the target, so all bound state lives in
    // the fragment's own fields.
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'mPersonalLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so that the null check and all the writes below use one reference.
    T target = this.target;
    // A repeat call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the fragment outlive its view hierarchy without keeping those
    // views alive. Fragment code that runs after unbind sees null and must check for it.
    target.mFragmentMyHuoDongRl = null;
    target.mFragmentSmallKnowledgeRl = null;
    target.mFragmentMineSettingIcon = null;
    target.mFragmentMineSettingTitle = null;
    target.mFragmentMineSettingTitleView = null;
    target.mFragmentMineSetting = null;
    target.mFragmentObservationalDataIcon = null;
    target.mFragmentObservationalDataTv = null;
    target.mFragmentObservationalDataRl = null;
    target.mFragmentObservationStationIcon = null;
    target.mFragmentObservationStationTitle = null;
    target.mFragmentMyBonusPointsIcon = null;
    target.mFragmentMyBonusPointsTv = null;
    target.mFragmentMyBonusPointsRlView = null;
    target.mFragmentMyBonusPointsRl = null;
    target.mFragmentRehearsalRecordsIcon = null;
    target.mFragmentRehearsalRecordsTv = null;
    target.mFragmentRehearsalRecordsTvView = null;
    target.mFragmentRehearsalRecordsRl = null;
    target.mFragmentMineConnectionIcon = null;
    target.mFragmentMineConnectionTv = null;
    target.mFragmentMineConnectionRl = null;
    target.mFragmentMyMessageIcon = null;
    target.mFragmentMyMessageTv = null;
    target.mFragmentMyMessageRl = null;
    target.mFragmentAboutTitleView = null;
    target.mAvatarView = null;
    target.mPersonalName = null;
    target.mFragmentMineSign = null;
    target.mFragmentMineAboutSuggestRl = null;
    target.mFragmentMineAboutShareView = null;
    target.mFragmentMineAboutShareRl = null;
    target.mFragmentMinePlace = null;
    target.mMedalLayout = null;
    target.knowlegeRl = null;
    target.aboutRl = null;
    target.signOutRl = null;
    target.mPersonalLayout = null;

    // Dropping the target frees the fragment from this binding and arms the check at the top
    // against a second call.
    this.target = null;
  }
}

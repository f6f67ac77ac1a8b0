/*
 * Binds four views of the settings layout to MineSettingActivity's fields by id and nulls them on
 * unbind; no click handlers are attached.
 */
package com.zendarix.guatian.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

import emoji.widget.EmojiTextView;

public class MineSettingActivity_ViewBinding<T extends MineSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mActivityMineFaceIdTv = Utils.findRequiredViewAsType(source, R.id.activity_mine_face_id_tv, "field 'mActivityMineFaceIdTv'", EmojiTextView.class);
    target.mActivityMineFaceIdLine = Utils.findRequiredViewAsType(source, R.id.activity_mine_face_id_line, "field 'mActivityMineFaceIdLine'", LinearLayout.class);
    // rank_line is taken with findRequiredView and no type check, since the field is a plain View.
    target.mRankLine = Utils.findRequiredView(source, R.id.rank_line, "field 'mRankLine'");
    target.mActivityMineFaceIdTitle = Utils.findRequiredViewAsType(source, R.id.activity_mine_face_id_title, "field 'mActivityMineFaceIdTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is set to null once the fields have been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views.
    target.mActivityMineFaceIdTv = null;
    target.mActivityMineFaceIdLine = null;
    target.mRankLine = null;
    target.mActivityMineFaceIdTitle = null;

    this.target = null;
  }
}

/*
 * Looks up each of OtherPersonalInfoActivity's six profile views by id in a source view and
 * assigns it to the matching field. The lookup fails if a view is missing or has the wrong type.
 * No click listeners are attached, so unbind only nulls the fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;

public class OtherPersonalInfoActivity_ViewBinding<T extends OtherPersonalInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", TextView.class);
    target.mMedal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'mMedal'", ImageView.class);
    target.mMedalName = Utils.findRequiredViewAsType(source, R.id.medal_name, "field 'mMedalName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mPostsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_listRecyclerView, "field 'mPostsListRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mPersonalName = null;
    target.mMedal = null;
    target.mMedalName = null;
    target.mRatingBar = null;
    target.mPostsListRecyclerView = null;

    this.target = null;
  }
}

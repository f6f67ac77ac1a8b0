/*
 * Connects the six view fields of a LikeAdapter.FansHolder to views found by id under a row view,
 * and clears them again on unbind.
 */
package com.zendarix.guatian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;
import com.zendarix.guatian.widget.LinkTouchTextView;

public class LikeAdapter$FansHolder_ViewBinding<T extends LikeAdapter.FansHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public LikeAdapter$FansHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails here with the field
    // name in the error.
    target.questionPhotoCiv = Utils.findRequiredViewAsType(source, R.id.question_photo_civ, "field 'questionPhotoCiv'", CircleImageView.class);
    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.question_name_tv, "field 'questionNameTv'", TextView.class);
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.targetPhotoFragment = Utils.findRequiredViewAsType(source, R.id.target_photo_fragment, "field 'targetPhotoFragment'", FrameLayout.class);
    target.targetPhotoIv = Utils.findRequiredViewAsType(source, R.id.target_photo_iv, "field 'targetPhotoIv'", ImageView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", LinkTouchTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionPhotoCiv = null;
    target.questionNameTv = null;
    target.questionDateTv = null;
    target.targetPhotoFragment = null;
    target.targetPhotoIv = null;
    target.targetTv = null;

    // Clearing the target marks this binding as used up.
    this.target = null;
  }
}

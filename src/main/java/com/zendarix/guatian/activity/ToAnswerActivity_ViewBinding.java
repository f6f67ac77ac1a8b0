/*
 * Attaches the views of an answer-composing layout to fields of a ToAnswerActivity and routes taps
 * on three of them to its toLocation, toVisible and toAnswer methods. The constructor looks up
 * each view by id in source, casts it to the field's type and stores it on the target. The three
 * clickable views are also kept here, so unbind can later detach their listeners. unbind nulls
 * every bound field, clears those listeners and drops the target, so it can run only once per
 * binding.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.KeyBoardFrameLayout;
import com.zendarix.guatian.widget.KeyboardView;
import com.zendarix.guatian.widget.NestGridView;
import com.zendarix.guatian.widget.PasteFormatEditText;

/**
 * T may be any ToAnswerActivity subclass, so the fields are written straight onto the caller's own
 * instance.
 */
public class ToAnswerActivity_ViewBinding<T extends ToAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the location row, which gets a click listener, so unbind can remove that listener later.
   */
  private View view2131755453;

  private View view2131755450;

  private View view2131755446;

  @UiThread
  public ToAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing from
    // source or has the wrong type.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.answer_content_et, "field 'mContentEt'", PasteFormatEditText.class);
    target.mImagesGv = Utils.findRequiredViewAsType(source, R.id.answer_images_gv, "field 'mImagesGv'", NestGridView.class);
    // A single lookup serves both the field and the click binding, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.answer_location_ll, "field 'mLocationLl' and method 'toLocation'");
    target.mLocationLl = Utils.castView(view, R.id.answer_location_ll, "field 'mLocationLl'", LinearLayout.class);
    view2131755453 = view;
    // A debouncing listener drops repeat taps that arrive in quick succession, so toLocation is
    // not run twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLocation();
      }
    });
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.answer_location_tv, "field 'mLocationTv'", TextView.class);
    target.mVisibleRl = Utils.findRequiredViewAsType(source, R.id.answer_visible_rl, "field 'mVisibleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.answer_visible_iv, "field 'mVisibleIv' and method 'toVisible'");
    target.mVisibleIv = Utils.castView(view, R.id.answer_visible_iv, "field 'mVisibleIv'", ImageView.class);
    view2131755450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisible();
      }
    });
    target.mKeyBoardFrameLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_root, "field 'mKeyBoardFrameLayout'", KeyBoardFrameLayout.class);
    target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.keyboard_contentContainerLl, "field 'mAnswerLl'", LinearLayout.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_keyBoardView, "field 'mKeyboardView'", KeyboardView.class);
    // These views are only used as plain Views, so no cast is needed.
    target.mAnswerBack = Utils.findRequiredView(source, R.id.answer_back, "field 'mAnswerBack'");
    target.mAnswerWhiteBack = Utils.findRequiredView(source, R.id.answer_white, "field 'mAnswerWhiteBack'");
    // The publish view gets only a click handler and no field on the target, so this binding is
    // the only place that keeps it.
    view = Utils.findRequiredView(source, R.id.answer_publication_tv, "method 'toAnswer'");
    view2131755446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAnswer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentEt = null;
    target.mImagesGv = null;
    target.mLocationLl = null;
    target.mLocationTv = null;
    target.mVisibleRl = null;
    target.mVisibleIv = null;
    target.mKeyBoardFrameLayout = null;
    target.mAnswerLl = null;
    target.mKeyboardView = null;
    target.mAnswerBack = null;
    target.mAnswerWhiteBack = null;

    // Each listener holds the target, so clearing it stops the views from keeping the activity
    // reachable.
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755450.setOnClickListener(null);
    view2131755450 = null;
    view2131755446.setOnClickListener(null);
    view2131755446 = null;

    // Clearing the target last is what makes any later unbind call throw.
    this.target = null;
  }
}

/*
 * Wires the publish screen. Six views are looked up by id and stored in the activity's fields, and
 * one more view gets a click listener that calls toLocation. unbind may run once: it nulls those
 * fields, removes the listener from the kept view and drops the target, and a second call throws.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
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
 * Binds the publish screen's views and the place row's click handler; unbind() reverses this
 * exactly once.
 */
public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  private View view2131755452;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPublishLocationTv = Utils.findRequiredViewAsType(source, R.id.publish_location_tv, "field 'mPublishLocationTv'", TextView.class);
    target.mPublishImagesGv = Utils.findRequiredViewAsType(source, R.id.publish_images_gv, "field 'mPublishImagesGv'", NestGridView.class);
    target.mPublishContentEt = Utils.findRequiredViewAsType(source, R.id.publish_content_et, "field 'mPublishContentEt'", PasteFormatEditText.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_keyBoardView, "field 'mKeyboardView'", KeyboardView.class);
    target.mPublishLocationLl = Utils.findRequiredViewAsType(source, R.id.publish_location_ll, "field 'mPublishLocationLl'", LinearLayout.class);
    target.mKeyBoardFrameLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_root, "field 'mKeyBoardFrameLayout'", KeyBoardFrameLayout.class);
    // Only the click handler is bound here; no field holds this view.
    view = Utils.findRequiredView(source, R.id.information_UseProtocol_ll, "method 'toLocation'");
    view2131755452 = view;
    // The debouncing listener ignores rapid repeated clicks, so a burst of taps does not call
    // toLocation several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this anonymous listener can call back into the activity.
        target.toLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; this.target is nulled at the end to mark the bindings as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPublishLocationTv = null;
    target.mPublishImagesGv = null;
    target.mPublishContentEt = null;
    target.mKeyboardView = null;
    target.mPublishLocationLl = null;
    target.mKeyBoardFrameLayout = null;

    // The listener is removed before the view reference is dropped, so the view no longer reaches
    // the activity through it.
    view2131755452.setOnClickListener(null);
    view2131755452 = null;

    this.target = null;
  }
}

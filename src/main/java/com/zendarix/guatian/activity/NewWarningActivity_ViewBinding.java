/*
 * Stores the warning screen's back image in the activity's field, and nulls that field and its own
 * target in unbind.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Binds the back image of the warning screen.
 */
public class NewWarningActivity_ViewBinding<T extends NewWarningActivity> implements Unbinder {
  /**
   * Null after unbind; the null value is what marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public NewWarningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks the view up by id and type and fails with an exception if it is missing or is not an
    // ImageView.
    target.mActivityNewWarningBackImage = Utils.findRequiredViewAsType(source, R.id.activity_new_warning_back_image, "field 'mActivityNewWarningBackImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityNewWarningBackImage = null;

    this.target = null;
  }
}

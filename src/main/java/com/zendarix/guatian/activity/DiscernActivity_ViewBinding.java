/*
 * Finds the result container by id when constructed and clears the field again in unbind. A layout
 * without an ad_contentContainer FrameLayout makes the constructor throw.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Binds the container that holds the result fragment; unbind() clears it exactly once.
 */
public class DiscernActivity_ViewBinding<T extends DiscernActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscernActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.ad_contentContainer, "field 'mContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentContainer = null;

    this.target = null;
  }
}

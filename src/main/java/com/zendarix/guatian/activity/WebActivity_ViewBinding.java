/*
 * Sets the target activity's mWebView from the inflated layout and clears it again on unbind. The
 * stored target also serves as the flag that tells whether the binding is still active.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

/**
 * Binds the page's web view by id; unbind() clears it exactly once.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent or the view is not a
    // ProgressWebViewWrap.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aw_webView, "field 'mWebView'", ProgressWebViewWrap.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    // Dropping the target makes any later unbind call throw.
    this.target = null;
  }
}

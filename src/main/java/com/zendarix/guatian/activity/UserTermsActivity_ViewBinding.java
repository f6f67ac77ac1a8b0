/*
 * Fills three fields of a UserTermsActivity, a progress bar, a WebView and a load-state view, by
 * looking each one up by id in source and checking its type. unbind sets them back to null and
 * throws if it is called a second time.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

import common.ui.widget.LoadStateView;

public class UserTermsActivity_ViewBinding<T extends UserTermsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserTermsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an error naming ruleProgress if the layout has no such id or the view
    // is not a ProgressBar.
    target.ruleProgress = Utils.findRequiredViewAsType(source, R.id.rule_progress, "field 'ruleProgress'", ProgressBar.class);
    target.ruleWebView = Utils.findRequiredViewAsType(source, R.id.rule_webView, "field 'ruleWebView'", WebView.class);
    target.ruleLoadstate = Utils.findRequiredViewAsType(source, R.id.rule_loadstate, "field 'ruleLoadstate'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ruleProgress = null;
    target.ruleWebView = null;
    target.ruleLoadstate = null;

    // With no listeners to detach here, dropping the target is the whole release.
    this.target = null;
  }
}

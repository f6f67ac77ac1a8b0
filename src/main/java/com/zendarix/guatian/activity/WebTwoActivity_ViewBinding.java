/*
 * Connects the four @BindView fields of WebTwoActivity to views found by id in the source view.
 * unbind nulls those fields and drops the activity reference. Binding must come before any field
 * use, and unbind may be called only once.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

import common.ui.widget.StateNPSImageView;

/**
 * T lets this binder assign the fields of WebTwoActivity or a subclass.
 */
public class WebTwoActivity_ViewBinding<T extends WebTwoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebTwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mActivityWebTwoBackImage = Utils.findRequiredViewAsType(source, R.id.activity_web_two_back_image, "field 'mActivityWebTwoBackImage'", StateNPSImageView.class);
    target.mActivityWebTwoTitle = Utils.findRequiredViewAsType(source, R.id.activity_web_two_title, "field 'mActivityWebTwoTitle'", TextView.class);
    target.mActivityWebTwoConnectionImage = Utils.findRequiredViewAsType(source, R.id.activity_web_two_connection_image, "field 'mActivityWebTwoConnectionImage'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_web_two_connection_webView, "field 'mWebView'", ProgressWebViewWrap.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityWebTwoBackImage = null;
    target.mActivityWebTwoTitle = null;
    target.mActivityWebTwoConnectionImage = null;
    target.mWebView = null;

    // Dropping the reference means the binder no longer keeps the activity alive.
    this.target = null;
  }
}

/*
 * Butter Knife binding for the main bottom navigation. It stores five TextViews in the target's
 * fields. For four of them it keeps the view and sets a click listener that forwards to
 * target.onClick. unbind clears the fields, removes the four listeners and drops the stored views
 * and target, and a second call throws.
 */
package com.zendarix.guatian.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Binds the five tab TextViews and wires four of them to onClick; unbind() reverses both.
 */
public class MainBottomNavigation_ViewBinding<T extends MainBottomNavigation> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View tvObserveView;

  private View tvDynamicView;

  private View tvCommunicateView;

  private View tvMeView;

  @UiThread
  public MainBottomNavigation_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_observe, "field 'tvObserve' and method 'onClick'");
    target.tvObserve = Utils.castView(view, R.id.tv_observe, "field 'tvObserve'", TextView.class);
    tvObserveView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the target parameter rather than the field, which is why unbind
        // must remove the listener itself.
        target.onClick(p0);
      }
    });
    // tv_guatian gets no click listener, so no view is kept for it and unbind only nulls its
    // field.
    target.tvGuantian = Utils.findRequiredViewAsType(source, R.id.tv_guatian, "field 'tvGuantian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_communicate, "field 'tvCommunicate' and method 'onClick'");
    target.tvCommunicate = Utils.castView(view, R.id.tv_communicate, "field 'tvCommunicate'", TextView.class);
    tvCommunicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me, "field 'tvMe' and method 'onClick'");
    target.tvMe = Utils.castView(view, R.id.tv_me, "field 'tvMe'", TextView.class);
    tvMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvObserve = null;
    target.tvGuantian = null;
    target.tvDynamic = null;
    target.tvCommunicate = null;
    target.tvMe = null;

    // Removing the listeners frees the captured target from the views.
    tvObserveView.setOnClickListener(null);
    tvObserveView = null;
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvCommunicateView.setOnClickListener(null);
    tvCommunicateView = null;
    tvMeView.setOnClickListener(null);
    tvMeView = null;

    this.target = null;
  }
}

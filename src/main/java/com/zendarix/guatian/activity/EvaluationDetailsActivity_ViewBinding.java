/*
 * Looks up the exam screen's load state view, pager, title text, number text and the two step
 * buttons by id. It routes clicks on both buttons to the activity's onButterknifClick through
 * debouncing listeners. The clicked views are kept in fields, so unbind can remove their listeners
 * as well as null the activity's fields.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

/**
 * Binds the exam screen's views and the prev/next click handler; unbind() reverses this exactly
 * once.
 */
public class EvaluationDetailsActivity_ViewBinding<T extends EvaluationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_next view so that unbind can remove its click listener.
   */
  private View view2131755301;

  /**
   * Holds the tv_pre view for the same reason.
   */
  private View view2131755300;

  /**
   * target is final so the listener classes can call back into it.
   */
  @UiThread
  public EvaluationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loadStateView = Utils.findRequiredViewAsType(source, R.id.loadStateView, "field 'loadStateView'", LoadStateView.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_evaluation, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both buttons go to the same handler, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onButterknifClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755301 = view;
    // The debouncing listener drops a repeat tap that comes before the main thread has re-enabled
    // clicks, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterknifClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onButterknifClick'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131755300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterknifClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadStateView = null;
    target.noScrollViewPager = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvPre = null;
    target.tvNumber = null;

    // Removing the listeners ends their reference to target, which would otherwise stay reachable
    // from the views.
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755300.setOnClickListener(null);
    view2131755300 = null;

    this.target = null;
  }
}

/*
 * Connects a CloudResultFragment to its layout. The constructor finds each required view in the
 * source view by id and casts it into the matching field of the target. It also attaches debounced
 * click listeners that forward taps on the share image and the two back images to shareMenu, back
 * and backTwo. Those three views are also kept in private fields so unbind can detach their
 * listeners later. unbind nulls every field the constructor filled, removes the listeners and
 * clears the target reference. A second call to unbind throws IllegalStateException.
 */
package com.zendarix.guatian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

import common.ui.widget.spinkit.SpinKitView;

public class CloudResultFragment_ViewBinding<T extends CloudResultFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind reads null here as proof that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; backIvView and backIvTwoView below
   * serve the same purpose.
   */
  private View shareView;

  private View backIvView;

  private View backIvTwoView;

  @UiThread
  public CloudResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from source, so a
    // layout without the share view fails at bind time instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'shareMenu'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    // The debouncing listener ignores repeat clicks delivered before it re-enables itself on the
    // main thread, so a quick double tap reaches shareMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMenu();
      }
    });
    // Views with no click handler are found and cast in one step, and no separate reference is
    // kept for them.
    target.srcResult = Utils.findRequiredViewAsType(source, R.id.src_result, "field 'srcResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv_two, "field 'backIvTwo' and method 'backTwo'");
    target.backIvTwo = Utils.castView(view, R.id.back_iv_two, "field 'backIvTwo'", ImageView.class);
    backIvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTwo();
      }
    });
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.cloudResultLayout = Utils.findRequiredViewAsType(source, R.id.cloud_result_layout, "field 'cloudResultLayout'", RelativeLayout.class);
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'mMsgView'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fd_loadingView, "field 'mLoadingView'", SpinKitView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.showStep, "field 'mStepView'", TextView.class);
    target.mDiscernFailLayout = Utils.findRequiredViewAsType(source, R.id.discern_fail_layout, "field 'mDiscernFailLayout'", FrameLayout.class);
    target.mDiscernFail = Utils.findRequiredViewAsType(source, R.id.discern_fail, "field 'mDiscernFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets the check and the nulling below work on one
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.share = null;
    target.srcResult = null;
    target.backIv = null;
    target.backIvTwo = null;
    target.resultLayout = null;
    target.cloudResultLayout = null;
    target.mMsgView = null;
    target.mLoadingView = null;
    target.mStepView = null;
    target.mDiscernFailLayout = null;
    target.mDiscernFail = null;

    // Dropping the listeners means a click arriving after unbind cannot call into a fragment whose
    // view fields are now null.
    shareView.setOnClickListener(null);
    shareView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    backIvTwoView.setOnClickListener(null);
    backIvTwoView = null;

    this.target = null;
  }
}

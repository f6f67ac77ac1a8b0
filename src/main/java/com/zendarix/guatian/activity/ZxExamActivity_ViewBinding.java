/*
 * Assigns the target activity's RecyclerView field from the inflated layout. unbind nulls that
 * field and the held target, and throws if it is called a second time.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Binds the category grid by id; unbind() clears it exactly once.
 */
public class ZxExamActivity_ViewBinding<T extends ZxExamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZxExamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout has no view with this id or the view is not a
    // RecyclerView.
    target.mZxExamRecylerview = Utils.findRequiredViewAsType(source, R.id.zx_exam_recylerview, "field 'mZxExamRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZxExamRecylerview = null;

    this.target = null;
  }
}

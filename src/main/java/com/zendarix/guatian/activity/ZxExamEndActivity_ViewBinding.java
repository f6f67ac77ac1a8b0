/*
 * Binds the three views of the exam end layout to ZxExamEndActivity's fields by id, and clears
 * them again on unbind.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class ZxExamEndActivity_ViewBinding<T extends ZxExamEndActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZxExamEndActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view is not of the given class.
    target.mActivityZxExamEndMiddleTv = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_middle_tv, "field 'mActivityZxExamEndMiddleTv'", TextView.class);
    target.mActivityZxExamEndCtb = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_ctb, "field 'mActivityZxExamEndCtb'", Button.class);
    target.mActivityZxExamEndOther = Utils.findRequiredViewAsType(source, R.id.activity_zx_exam_end_other, "field 'mActivityZxExamEndOther'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityZxExamEndMiddleTv = null;
    target.mActivityZxExamEndCtb = null;
    target.mActivityZxExamEndOther = null;

    this.target = null;
  }
}

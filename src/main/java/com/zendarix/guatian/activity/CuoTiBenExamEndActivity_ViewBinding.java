/*
 * ButterKnife view binding for CuoTiBenExamEndActivity: the constructor looks up three views under
 * source and stores them in the target's fields, and unbind clears those fields.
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

public class CuoTiBenExamEndActivity_ViewBinding<T extends CuoTiBenExamEndActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CuoTiBenExamEndActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.mActivityCtbExamEndMiddleTv = Utils.findRequiredViewAsType(source, R.id.activity_ctb_exam_end_middle_tv, "field 'mActivityCtbExamEndMiddleTv'", TextView.class);
    target.mActivityCtbExamEndZhlx = Utils.findRequiredViewAsType(source, R.id.activity_ctb_exam_end_zhlx, "field 'mActivityCtbExamEndZhlx'", Button.class);
    target.mActivityCtbExamEndZxlx = Utils.findRequiredViewAsType(source, R.id.activity_ctb_exam_end_zxlx, "field 'mActivityCtbExamEndZxlx'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityCtbExamEndMiddleTv = null;
    target.mActivityCtbExamEndZhlx = null;
    target.mActivityCtbExamEndZxlx = null;

    this.target = null;
  }
}

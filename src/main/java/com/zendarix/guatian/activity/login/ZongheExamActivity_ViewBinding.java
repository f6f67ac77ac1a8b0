/*
 * Binds the views of ZongheExamActivity's layout into its @BindView fields and clears them again.
 * The constructor looks up each of the ten ids in the given source view and stores the view in the
 * target's matching field. unbind sets every field back to null and drops the target reference, so
 * the pair must run in that order and unbind only once.
 */
package com.zendarix.guatian.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class ZongheExamActivity_ViewBinding<T extends ZongheExamActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  @UiThread
  public ZongheExamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class; the quoted field name goes into that message.
    target.mZongHeExamRecylerview = Utils.findRequiredViewAsType(source, R.id.zong_he_exam_recylerview, "field 'mZongHeExamRecylerview'", RecyclerView.class);
    target.mZongheExamNum = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_num, "field 'mZongheExamNum'", TextView.class);
    target.mZongheExamAbilityLy = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_ability_ly, "field 'mZongheExamAbilityLy'", LinearLayout.class);
    target.mZongheBeginYijianLy = Utils.findRequiredViewAsType(source, R.id.zonghe_begin_yijian_ly, "field 'mZongheBeginYijianLy'", LinearLayout.class);
    target.mZongHeNanyiAImage = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_a_img, "field 'mZongHeNanyiAImage'", ImageView.class);
    target.mZongheBeginExamButton = Utils.findRequiredViewAsType(source, R.id.zonghe_begin_exam_button, "field 'mZongheBeginExamButton'", Button.class);
    target.mZongHeNanyiBImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_b_img, "field 'mZongHeNanyiBImg'", ImageView.class);
    target.mZongHeNanyiCImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_c_img, "field 'mZongHeNanyiCImg'", ImageView.class);
    target.mZongHeNanyiDImg = Utils.findRequiredViewAsType(source, R.id.zong_he_nanyi_d_img, "field 'mZongHeNanyiDImg'", ImageView.class);
    target.mZongheExamNumLy = Utils.findRequiredViewAsType(source, R.id.zonghe_exam_num_ly, "field 'mZongheExamNumLy'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZongHeExamRecylerview = null;
    target.mZongheExamNum = null;
    target.mZongheExamAbilityLy = null;
    target.mZongheBeginYijianLy = null;
    target.mZongHeNanyiAImage = null;
    target.mZongheBeginExamButton = null;
    target.mZongHeNanyiBImg = null;
    target.mZongHeNanyiCImg = null;
    target.mZongHeNanyiDImg = null;
    target.mZongheExamNumLy = null;

    // Cleared last, so afterwards the binding holds no reference to the activity.
    this.target = null;
  }
}

/*
 * Butter Knife binding for an identity upload view. The constructor finds four views in the source
 * and stores them in the target's fields, and it fails if any view is missing or has the wrong
 * type. unbind nulls those fields and the stored target.
 */
package com.zendarix.guatian.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Assigns GotoIdentityView's upload state views; unbind() clears them.
 */
public class GotoIdentityView_ViewBinding<T extends GotoIdentityView> implements Unbinder {
  protected T target;

  @UiThread
  public GotoIdentityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view is not of the requested class.
    target.mLlUploadSucess = Utils.findRequiredViewAsType(source, R.id.ll_upload_sucess, "field 'mLlUploadSucess'", LinearLayout.class);
    target.mTvToSee = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'mTvToSee'", TextView.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    target.mTvUploadFail = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'mTvUploadFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlUploadSucess = null;
    target.mTvToSee = null;
    target.mTvLoading = null;
    target.mTvUploadFail = null;

    this.target = null;
  }
}

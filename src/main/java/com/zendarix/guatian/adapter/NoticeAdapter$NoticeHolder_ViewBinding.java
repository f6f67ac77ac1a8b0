/*
 * Binds and releases the three views of a NoticeAdapter.NoticeHolder following ButterKnife's
 * binder pattern. The constructor looks each view up by id in source and assigns it to the
 * holder's field, and unbind sets those fields back to null.
 */
package com.zendarix.guatian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class NoticeAdapter$NoticeHolder_ViewBinding<T extends NoticeAdapter.NoticeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeAdapter$NoticeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.targetPhotoIv = Utils.findRequiredViewAsType(source, R.id.target_photo_iv, "field 'targetPhotoIv'", ImageView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.targetPhotoIv = null;
    target.targetTv = null;

    this.target = null;
  }
}

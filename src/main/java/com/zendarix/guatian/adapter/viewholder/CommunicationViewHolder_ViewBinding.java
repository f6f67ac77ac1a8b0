/*
 * Connects CommunicationViewHolder's annotated fields to the row's views and disconnects them
 * again. The ButterKnife.bind call in the holder leads here. The constructor looks up each view by
 * id, and findRequiredViewAsType fails with the quoted field name if a view is missing or has the
 * wrong type.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.label.PlantIdentificationView;

public class CommunicationViewHolder_ViewBinding<T extends CommunicationViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public CommunicationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.plant_identification_iv, "field 'mImageView'", ImageView.class);
    target.mPlantIdentificationView = Utils.findRequiredViewAsType(source, R.id.plant_identification_view, "field 'mPlantIdentificationView'", PlantIdentificationView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.plant_identification_user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.plant_identification_user_name, "field 'mUserNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.plant_identification_date, "field 'mDateTv'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_identification_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mPlantIdentificationView = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mDateTv = null;
    target.llRoot = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for MapWarnLayout. The constructor finds two TextViews in source and stores
 * them in the target's fields. unbind sets those fields and the target to null. A second call to
 * unbind throws IllegalStateException.
 */
package com.zendarix.guatian.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class MapWarnLayout_ViewBinding<T extends MapWarnLayout> implements Unbinder {
  protected T target;

  @UiThread
  public MapWarnLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // field name appears in that error.
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tvDeviceInfo'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvErrorInfo = null;
    target.tvDeviceInfo = null;

    this.target = null;
  }
}

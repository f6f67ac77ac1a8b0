/*
 * Looks up the four views of a NearbySedimentViewHolder row by id and stores them in its fields;
 * ButterKnife's required-view lookup fails when an id is missing or the view has the wrong type.
 * unbind clears those fields and the held target.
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

public class NearbySedimentViewHolder_ViewBinding<T extends NearbySedimentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NearbySedimentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nearbySedimentUsername = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_username, "field 'nearbySedimentUsername'", TextView.class);
    target.nearbySedimentClose = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_close, "field 'nearbySedimentClose'", ImageView.class);
    target.nearbySedimentDate = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_date, "field 'nearbySedimentDate'", TextView.class);
    target.nearbySedimentTitle = Utils.findRequiredViewAsType(source, R.id.nearby_sediment_title, "field 'nearbySedimentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nearbySedimentUsername = null;
    target.nearbySedimentClose = null;
    target.nearbySedimentDate = null;
    target.nearbySedimentTitle = null;

    this.target = null;
  }
}

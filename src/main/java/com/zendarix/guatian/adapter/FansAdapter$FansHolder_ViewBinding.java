/*
 * Looks up the four views of a FansHolder row in its view and assigns them to the holder's fields,
 * then sets them back to null on unbind, following ButterKnife's binding pattern.
 */
package com.zendarix.guatian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;

public class FansAdapter$FansHolder_ViewBinding<T extends FansAdapter.FansHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansAdapter$FansHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type in the row; the quoted field name goes into
    // the error that is raised when it is missing.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mMutualConcern = Utils.findRequiredViewAsType(source, R.id.mutual_concern, "field 'mMutualConcern'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", RatingBar.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_civ, "field 'photoImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNickName = null;
    target.mMutualConcern = null;
    target.mRank = null;
    target.photoImage = null;

    this.target = null;
  }
}

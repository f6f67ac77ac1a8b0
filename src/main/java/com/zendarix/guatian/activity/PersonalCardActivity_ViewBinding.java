/*
 * Connects PersonalCardActivity to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the matching activity field and gives the back button a debounced
 * click listener that calls back(). unbind() undoes all of it by nulling the fields and detaching
 * the listener, and it may run only once.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;

public class PersonalCardActivity_ViewBinding<T extends PersonalCardActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so unbind() can remove its listener.
   */
  private View view2131755373;

  @UiThread
  public PersonalCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the message, when the id is absent or the
    // view has another type.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRatingBar'", RatingBar.class);
    target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'mFollowNum'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'mFansNum'", TextView.class);
    target.mMutualConcern = Utils.findRequiredViewAsType(source, R.id.mutual_concern, "field 'mMutualConcern'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    view2131755373 = view;
    // DebouncingOnClickListener ignores clicks that come right after one it handled, so a quick
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNickName = null;
    target.mRatingBar = null;
    target.mFollowNum = null;
    target.mFansNum = null;
    target.mMutualConcern = null;

    view2131755373.setOnClickListener(null);
    view2131755373 = null;

    this.target = null;
  }
}

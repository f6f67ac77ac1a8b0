/*
 * Connects a PersonalInfoActivity instance to the views of its inflated layout, and later
 * disconnects it. The constructor finds each required view under the given source view and stores
 * it in the matching field of the target. Five views also get a debouncing click listener that
 * calls a target method: showAvatar twice, then exit, modifySignature and modifyName. Those five
 * views are also kept in private fields so that unbind can detach their listeners. unbind may run
 * only once, and after it the target's view fields are null.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;

import common.ui.widget.LoadStateView;

import emoji.widget.EmojiTextView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses that null to detect a second
   * call.
   */
  protected T target;

  /**
   * Avatar image view, which carries a showAvatar listener.
   */
  private View view2131755487;

  /**
   * Avatar container view, which carries the second showAvatar listener.
   */
  private View view2131755486;

  /**
   * Sign-out view, whose listener calls exit.
   */
  private View view2131755494;

  /**
   * Signature row, whose listener calls modifySignature.
   */
  private View view2131755490;

  /**
   * Name container, whose listener calls modifyName.
   */
  private View view2131755488;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the description string when the id is not
    // found under source, so a layout missing any of these ids cannot be bound.
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.personal_info_loadStateView, "field 'mLoadStateView'", LoadStateView.class);
    View view;
    // The view is looked up once, untyped, so the same View can be cast into the typed field and
    // also given the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.personal_info_avatarImageView, "field 'mAvatarImageView' and method 'showAvatar'");
    target.mAvatarImageView = Utils.castView(view, R.id.personal_info_avatarImageView, "field 'mAvatarImageView'", CircleImageView.class);
    view2131755487 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call showAvatar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAvatar();
      }
    });
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.personal_info_nameTextView, "field 'mNameTextView'", TextView.class);
    target.mSecretContainer = Utils.findRequiredViewAsType(source, R.id.personal_info_secretContainer, "field 'mSecretContainer'", LinearLayout.class);
    target.mSecretMobile = Utils.findRequiredViewAsType(source, R.id.secret_mobile, "field 'mSecretMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_out_rl, "field 'signOutRl' and method 'exit'");
    target.signOutRl = Utils.castView(view, R.id.sign_out_rl, "field 'signOutRl'", TextView.class);
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    target.mActivityPersoninfoSignatureTextView = Utils.findRequiredViewAsType(source, R.id.activity_personinfo_signatureTextView, "field 'mActivityPersoninfoSignatureTextView'", EmojiTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_personinfo_signatureLinear, "field 'mActivityPersoninfoSignatureLinear' and method 'modifySignature'");
    target.mActivityPersoninfoSignatureLinear = Utils.castView(view, R.id.activity_personinfo_signatureLinear, "field 'mActivityPersoninfoSignatureLinear'", LinearLayout.class);
    view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifySignature();
      }
    });
    // This container has no field, only a listener, so a tap on the container or on the image
    // itself opens showAvatar.
    view = Utils.findRequiredView(source, R.id.personal_info_avatarContainer, "method 'showAvatar'");
    view2131755486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_nameContainer, "method 'modifyName'");
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the target's view fields to null stops the activity object from keeping the views
    // alive.
    target.mLoadStateView = null;
    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mSecretContainer = null;
    target.mSecretMobile = null;
    target.signOutRl = null;
    target.mActivityPersoninfoSignatureTextView = null;
    target.mActivityPersoninfoSignatureLinear = null;

    // Removing each listener drops the anonymous listeners, which hold the target through the
    // captured final parameter.
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;

    this.target = null;
  }
}

/*
 * Wires ModifyActivity's annotated fields to views found by id in a source view, and routes taps
 * on both clear buttons to clearName. The constructor fails if a required view is absent. It keeps
 * the two clickable views in fields so that unbind can detach their listeners. unbind nulls every
 * bound field, listener and the target, and a second call throws IllegalStateException.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

import emoji.widget.EmojiEditText;

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clear buttons so unbind can remove their click listeners.
   */
  private View view2131755354;

  private View view2131755357;

  @UiThread
  public ModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameContainer = Utils.findRequiredView(source, R.id.modify_nameContainer, "field 'mNameContainer'");
    target.mNickNameEditText = Utils.findRequiredViewAsType(source, R.id.modify_nameEditText, "field 'mNickNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_nameClearImageView, "field 'mClearNameView' and method 'clearName'");
    target.mClearNameView = view;
    view2131755354 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls clearName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    target.mModifySignatureEditText = Utils.findRequiredViewAsType(source, R.id.modify_signatureEditText, "field 'mModifySignatureEditText'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.modify_signatureClearImageView, "field 'mModifySignatureClearImageView' and method 'clearName'");
    // The view is first found as a plain View so it can be stored for unbind, then cast; a view of
    // another type fails here.
    target.mModifySignatureClearImageView = Utils.castView(view, R.id.modify_signatureClearImageView, "field 'mModifySignatureClearImageView'", ImageView.class);
    view2131755357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    target.mModifySignatureContainer = Utils.findRequiredViewAsType(source, R.id.modify_signatureContainer, "field 'mModifySignatureContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the view fields that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameContainer = null;
    target.mNickNameEditText = null;
    target.mClearNameView = null;
    target.mModifySignatureEditText = null;
    target.mModifySignatureClearImageView = null;
    target.mModifySignatureContainer = null;

    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755357.setOnClickListener(null);
    view2131755357 = null;

    this.target = null;
  }
}

/*
 * Binds NearbyPlantsCardFragment's view fields and close-button click to a view tree, and clears
 * them again. The constructor looks up each view by id, checks its type and stores it in the
 * matching field of the target, then sets a click listener on the close button that calls
 * onCloseClicked. unbind reverses this once: it nulls every field, removes the listener and drops
 * the target, so a second call throws.
 */
package com.zendarix.guatian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.CircleImageView;
import com.zendarix.guatian.widget.LinkTouchTextView;
import com.zendarix.guatian.widget.RoundRectBgTextView;

public class NearbyPlantsCardFragment_ViewBinding<T extends NearbyPlantsCardFragment> implements Unbinder {
  protected T target;

  /**
   * The close button, kept so unbind can remove its listener.
   */
  private View view2131755656;

  @UiThread
  public NearbyPlantsCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent from the source tree or holds another view type, and
    // the quoted text names the field in that failure.
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_lauout, "field 'questionLayout'", LinearLayout.class);
    target.questionPhotoCiv = Utils.findRequiredViewAsType(source, R.id.question_photo_civ, "field 'questionPhotoCiv'", CircleImageView.class);
    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.question_name_tv, "field 'questionNameTv'", TextView.class);
    target.questionUserTypeTv = Utils.findRequiredViewAsType(source, R.id.question_user_type_tv, "field 'questionUserTypeTv'", RoundRectBgTextView.class);
    target.questionUserHonorTv = Utils.findRequiredViewAsType(source, R.id.question_user_honor_tv, "field 'questionUserHonorTv'", RoundRectBgTextView.class);
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.question_content_tv, "field 'mQuestionContentTv'", LinkTouchTextView.class);
    target.questionAnswerNumberTv = Utils.findRequiredViewAsType(source, R.id.question_answer_number_tv, "field 'questionAnswerNumberTv'", TextView.class);
    target.mQuestionLaudNumberTv = Utils.findRequiredViewAsType(source, R.id.question_belaud_number_tv, "field 'mQuestionLaudNumberTv'", TextView.class);
    target.mQuestionAnswerLauout = Utils.findRequiredViewAsType(source, R.id.question_answer_lauout, "field 'mQuestionAnswerLauout'", LinearLayout.class);
    target.mQuestionLaudLl = Utils.findRequiredViewAsType(source, R.id.question_belaud_ll, "field 'mQuestionLaudLl'", LinearLayout.class);
    target.mQuestionCollectLl = Utils.findRequiredViewAsType(source, R.id.question_collect_ll, "field 'mQuestionCollectLl'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nearby_plants_card_close, "method 'onCloseClicked'");
    view2131755656 = view;
    // DebouncingOnClickListener is ButterKnife's listener that suppresses rapid repeat clicks
    // before handing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is refused instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionLayout = null;
    target.questionPhotoCiv = null;
    target.questionNameTv = null;
    target.questionUserTypeTv = null;
    target.questionUserHonorTv = null;
    target.questionDateTv = null;
    target.mQuestionContentTv = null;
    target.questionAnswerNumberTv = null;
    target.mQuestionLaudNumberTv = null;
    target.mQuestionAnswerLauout = null;
    target.mQuestionLaudLl = null;
    target.mQuestionCollectLl = null;
    target.cardLayout = null;
    target.questionImage = null;

    // Removing the listener drops the anonymous class's hold on the target.
    view2131755656.setOnClickListener(null);
    view2131755656 = null;

    this.target = null;
  }
}

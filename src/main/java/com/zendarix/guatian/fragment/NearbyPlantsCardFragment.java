/*
 * Shows one Question as a frameless dialog card with its author, date, linked text, first picture,
 * answer count and laud and collect rows, and opens its detail screen when the card is tapped.
 * setIdentify stores the question in currentQuestion, fills every view from it and wires the click
 * listeners, while setData only refreshes the views from currentQuestion and only while a view
 * exists. Laud and collect clicks go through RemoteModule, whose callbacks change the shared Vote
 * and redraw the card. Question events on EventBus with the same id copy their vote and answer
 * count in. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, while
 * the bus registration lasts until onDestroy.
 */
package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.spannable.LinkTouchMovementMethod;
import com.zendarix.guatian.utils.DensityUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NumFormatUtils;
import com.zendarix.guatian.utils.SpannableContentUtils;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.CircleImageView;
import com.zendarix.guatian.widget.LinkTouchTextView;
import com.zendarix.guatian.widget.RoundRectBgTextView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * The question is expected as a parcelable under the "Data" argument key; without that argument
 * currentQuestion stays null and no views are filled.
 */
public class NearbyPlantsCardFragment extends DialogFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.question_lauout)
    LinearLayout questionLayout;
    @BindView(R.id.question_photo_civ)
    CircleImageView questionPhotoCiv;
    @BindView(R.id.question_name_tv)
    TextView questionNameTv;
    @BindView(R.id.question_user_type_tv)
    RoundRectBgTextView questionUserTypeTv;
    @BindView(R.id.question_user_honor_tv)
    RoundRectBgTextView questionUserHonorTv;
    @BindView(R.id.question_date_tv)
    TextView questionDateTv;
    @BindView(R.id.question_content_tv)
    LinkTouchTextView mQuestionContentTv;
    @BindView(R.id.question_answer_number_tv)
    TextView questionAnswerNumberTv;
    @BindView(R.id.question_belaud_number_tv)
    TextView mQuestionLaudNumberTv;
    @BindView(R.id.question_answer_lauout)
    LinearLayout mQuestionAnswerLauout;
    @BindView(R.id.question_belaud_ll)
    LinearLayout mQuestionLaudLl;
    @BindView(R.id.question_collect_ll)
    LinearLayout mQuestionCollectLl;

    @BindView(R.id.card_layout)
    RelativeLayout cardLayout;
    @BindView(R.id.question_image)
    ImageView questionImage;

    /**
     * The question on screen. Click handlers, RemoteModule callbacks and bus events all read this
     * one object and change its Vote in place, so each redraw shows the latest state.
     */
    private Question currentQuestion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog's own frame, so the inflated layout and the named theme
        // overlay give the card its whole look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Dialog_Nearby);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_plants_card, container, false);
        // Binding has to come before setIdentify, because setIdentify writes to the @BindView
        // fields set here.
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            // The question is read from the "Data" key, the one a caller must fill.
            Question question = args.getParcelable("Data");
            setIdentify(question);
        }
        // Paired with the unregister in onDestroy, not onDestroyView, so events can still arrive
        // after the views are unbound (setData then skips them); a view made again finds it registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument path has already filled the views in onCreateView, and this pass repeats
        // the fill and listener setup with the same question once onCreateView has returned.
        if (currentQuestion != null) {
            setIdentify(currentQuestion);
        }
    }

    /**
     * Public entry for showing a question. Unlike setData, it replaces currentQuestion and sets
     * the click listeners again. It does not check that the view exists, so it must only run while
     * the views are bound.
     */
    public void setIdentify(Question question) {
        currentQuestion = question;
        updateUIOfUser();
        updateContent();
        updateDate();
        updatePhotos();
        updateAnswerCount();
        updateVote();
        updateCollect();
        // Reads currentQuestion when the click happens, so it follows any later setIdentify.
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunicationDetailsActivity.launch(getContext(), currentQuestion.getId());
            }
        });

        enableLaudListener();
        enableCollectListener();
    }

    private void enableCollectListener() {
        mQuestionCollectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCollect();
            }
        });
    }

    /**
     * A null Vote counts as not followed, so that case also sends collect, and a followed vote
     * sends the removal.
     */
    void toCollect() {
        Vote vote = currentQuestion.getVote();
        if (vote == null || !vote.isFollowed()) {
            collectQuestion();
        } else {
            cancelCollectQuestion();
        }
    }

    private void collectQuestion() {
        // The answer decides the stored state: success marks the vote followed, and failure leaves
        // it unfollowed, which is what it was when this path was chosen. The card is then redrawn
        // so the collect row's selected state follows.
        RemoteModule.collect(1, currentQuestion.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                currentQuestion.getVote().setFollowed(isSuccess);
                setData(currentQuestion);
            }
        });
    }

    private void cancelCollectQuestion() {
        // Mirror of collectQuestion: success sets followed to false, and failure keeps it true,
        // the state that led here.
        RemoteModule.deleteCollection(1, currentQuestion.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                currentQuestion.getVote().setFollowed(!isSuccess);
                setData(currentQuestion);
            }
        });
    }

    /**
     * Public, and also called by setIdentify for each new question; setting the listener again
     * replaces the previous one.
     */
    public void enableLaudListener() {
        mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RemoteModule.vote gets the Vote object itself. In its callback the views are
                // refreshed from currentQuestion, then questionVoteUp is sent, and its response and
                // error are both ignored.
                RemoteModule.vote(currentQuestion.getUserId(), currentQuestion.getVote(), new RemoteModule.UpdateCallBack() {
                    @Override
                    public void update() {
                        setData(currentQuestion);
                        AutoLoginCall<Response<String>> call = Services.questionService.questionVoteUp(currentQuestion.getId());
                        call.enqueue(new ListenerCallback<Response<String>>() {
                            @Override
                            public void onResponse(Response<String> response) {
                            }

                            @Override
                            public void onErrorResponse(InvocationError error) {
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The argument is only checked for null. The views are always refreshed from currentQuestion,
     * while they are bound: an answer or event that comes after the card closed refreshes nothing.
     */
    public void setData(Question question) {
        // Refreshes the same views as setIdentify, but leaves the listeners and currentQuestion as
        // they are.
        if (question != null && getView() != null) {
            updateUIOfUser();
            updateDate();
            updateContent();
            updatePhotos();
            updateAnswerCount();
            updateVote();
            updateCollect();
        }
    }

    private void updateContent() {
        // A null result from SpannableContentUtils falls back to the plain description text.
        SpannableString spannableString = SpannableContentUtils.getLinkContent(getContext(), currentQuestion.getDescription(), currentQuestion.getLinks());
        if (spannableString == null) {
            mQuestionContentTv.setText(currentQuestion.getDescription());
        } else {
            mQuestionContentTv.setText(spannableString);
            // The link movement method is set only on this branch, so after a plain refresh the
            // text view keeps whatever method an earlier linked text left on it.
            mQuestionContentTv.setMovementMethod(new LinkTouchMovementMethod());
        }
    }

    private void updatePhotos() {
        // Only the first picture is shown. The card is sized from it before the image is loaded.
        // 没有图片的问题显示默认图
        PictureInfo pictureInfo = currentQuestion.getPictureInfos() == null || currentQuestion.getPictureInfos().isEmpty()
                ? null : currentQuestion.getPictureInfos().get(0);
        // With no picture, the card keeps the layout params from the last sized picture, or those
        // from the layout file, while the default image is shown.
        if (pictureInfo != null) {
            setImageParams(pictureInfo);
        }

        if (pictureInfo != null) {
            // fitCenter scales the medium-size picture to fit inside questionImage without
            // cropping.
            NbzGlide.with(this).loadPicture(pictureInfo.getMediumUrl()).fitCenter().into(questionImage);
        } else {
            questionImage.setImageResource(R.drawable.default_image);
        }
    }

    private void updateAnswerCount() {
        int count = currentQuestion.getAnswerCount();
        questionAnswerNumberTv.setText(NumFormatUtils.getCountString(count));
    }

    private void updateVote() {
        Vote vote = currentQuestion.getVote();
        // A question without a Vote hides the laud row entirely. With a Vote, the row's selected
        // state follows isVoted and the number shows the vote's total points.
        if (vote != null) {
            mQuestionLaudLl.setVisibility(View.VISIBLE);
            mQuestionLaudLl.setSelected(vote.isVoted());
            mQuestionLaudNumberTv.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
        } else {
            mQuestionLaudLl.setVisibility(View.GONE);
        }
    }

    private void updateCollect() {
        Vote vote = currentQuestion.getVote();
        // Same rule as updateVote: with no Vote the collect row is gone and can't be clicked, and
        // otherwise its selected state follows isFollowed.
        if (vote != null) {
            mQuestionCollectLl.setVisibility(View.VISIBLE);
            mQuestionCollectLl.setSelected(vote.isFollowed());
        } else {
            mQuestionCollectLl.setVisibility(View.GONE);
        }
    }

    private void updateDate() {
        long date = currentQuestion.getCreationTime();
        // The creation time is formatted against the current clock, so the text depends on when
        // the refresh runs.
        questionDateTv.setText(TimeFormatUtils.getFormatTimeString(date, System.currentTimeMillis()));
    }

    private void updateUIOfUser() {
        User info = currentQuestion.getUser();
        // A null user leaves the avatar, badges and name as the previous question left them.
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
            setNickname(info.getNickname(), info.getId());
        }
    }

    private void setAvatar(String avatar, long userId) {
        UserUtils.dealAvatar(questionPhotoCiv, avatar, userId);
    }

    private void setUserType(int type) {
        // Only type 2 shows the type badge, and only then does UserUtils set its text.
        if (type == 2) {
            questionUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(questionUserTypeTv, type);
        } else {
            questionUserTypeTv.setVisibility(View.GONE);
        }
    }

    private void setUserHonor(Integer honor) {
        // Visibility follows the boolean that UserUtils returns after it handles the honor value.
        if (UserUtils.dealTextViewByUserHonor(questionUserHonorTv, honor)) {
            questionUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            questionUserHonorTv.setVisibility(View.GONE);
        }
    }

    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(questionNameTv, nickname, userId);
    }

    @OnClick(R.id.nearby_plants_card_close)
    void onCloseClicked() {
        // Wired to the close button by the binding class, which calls this on click.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. After this getView is null, which is what setData checks
        // before touching any view.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog's window exists by then. A dimAmount of 0.8 on
        // the 0 to 1 scale darkens what lies behind the card.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
    }

    private void setImageParams(PictureInfo pictureInfo) {
        // Pictures wider than tall fill the screen width with a height floor, while square and
        // tall ones get side margins and a height cap. Landscape example: with a screen width of
        // 1080 px and a 1600x900 picture, the aspect is 1.78 and the height is 1080/1.78 = 607; if
        // 218 dp comes to 654 px, the floor lifts the height to 654.
        if (pictureInfo.getWidth() > pictureInfo.getHeight()) {//横图
            // Element 0 of getScreenSize is used as the screen width in both branches.
            int screenWidth = DensityUtils.getScreenSize(getContext())[0];
            final float aspectRatio = pictureInfo.getWidth() * 1f / pictureInfo.getHeight();
            int imageHeight = (int) (screenWidth / aspectRatio);
            final int defaultHeightDip = 218;//默认的高度
            int defaultHeight = DensityUtils.dipTopx(getContext(), defaultHeightDip);
            imageHeight = imageHeight < defaultHeight ? defaultHeight : imageHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, imageHeight);
            cardLayout.setLayoutParams(params);
        } else {//竖图
            final int horizontalPadding = 54;
            final int defaultPaddinglr = DensityUtils.dipTopx(getContext(), horizontalPadding) * 2;//默认左右padding
            final float aspectRatio = pictureInfo.getWidth() * 1f / pictureInfo.getHeight();
            // Portrait example: with a screen width of 1080 px and 54 dp at 162 px, the width is
            // 1080 - 324 = 756. A 900x1600 picture (aspect 0.5625) wants 756/0.5625 = 1344, which
            // a 400 dp cap of 1200 px brings down to 1200. Only the height is clamped, so the
            // card's ratio can differ from the picture's and fitCenter fits the image inside it.
            int imageWidth = DensityUtils.getScreenSize(getContext())[0] - defaultPaddinglr;
            int imageHeight = (int) (imageWidth / aspectRatio);
            final int defaultHeightDip = 400;//默认的高度
            int defaultHeight = DensityUtils.dipTopx(getContext(), defaultHeightDip);
            imageHeight = imageHeight > defaultHeight ? defaultHeight : imageHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            params.leftMargin = DensityUtils.dipTopx(getContext(), horizontalPadding);
            params.rightMargin = DensityUtils.dipTopx(getContext(), horizontalPadding);
            cardLayout.setLayoutParams(params);
        }
    }

    /**
     * Receives every Question posted on the default bus, on the main thread. Only one with the
     * same id is used, and only its vote and answer count are copied; the text, pictures and user
     * stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question event) {
        if (currentQuestion.getId() == event.getId()) {
            currentQuestion.setVote(event.getVote());
            currentQuestion.setAnswerCount(event.getAnswerCount());
            setData(currentQuestion);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means unregister is only called for an instance that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

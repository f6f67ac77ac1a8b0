/*
 * Shows one quiz question taken from the serialized answered-data argument. onAttach parses the
 * underscore-separated user and right answer ids into lists. onActivityCreated then fills in the
 * difficulty icon, title, optional picture and options. Options are shown as a picture grid when
 * any option has a picture, and otherwise as a vertical list colored by comparing each option id
 * with the two lists. Options stay tappable unless the question is answered outside error-book
 * mode (isCtb), and each tap notifies the OptionSelectedListener. For answered questions, tapping
 * the answer-state text reveals the correct letters and the analysis.
 */
package com.zendarix.guatian.discernment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ShowPhotosAnimActivity;
import com.zendarix.guatian.adapter.EvaluationOptionAdpater;
import com.zendarix.guatian.fragment.BaseFragment;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.ScreenUtil;
import com.zendarix.guatian.widget.deform.ImageViewInfo;
import com.zendarix.guatian.widget.deform.PhotoUtil;
import com.zendarix.guatian.widget.deform.PictureBean;
import com.zendarix.guatian.widget.deform.PictureBeanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.nest.PictureInfo;

public class EvaluationFragment extends BaseFragment {
    /**
     * Kept after the first inflation, so a later onCreateView returns the same root instead of
     * inflating again.
     */
    private View view;//布局根视图
    private TextView mTitle;//标题
    private ImageView mIvTitle;//标题图片
    private EvaluationInfo mData;//数据类
    private LinearLayout mLLVerticalOptions;//竖选选项
    private GridView mGVHorizontalOptions;//横选选项
    private EvaluationAnsweredInfo mAnsweredInfo;
    private TextView mAnswerState;
    /**
     * When true, setData wires up the answer-state reveal and the vertical options lose their tap
     * handlers unless isCtb is also set.
     */
    private boolean isAnswered;
    /**
     * Set only by newInstanceByAnsweredDataCuoti; the other factory leaves it out, so getBoolean
     * reads false.
     */
    private boolean isCtb;
    private String[] rightAnswer;
    private String[] userAnswer;
    /**
     * Null when the user-answer string is empty; null lists are treated as containing no ids.
     */
    private List<String> userAmswerList;
    /**
     * Holds option ids as strings and is compared against String.valueOf(option id).
     */
    private List<String> rightAmswerList;
    /**
     * Receives the question's analysis text when the answer is revealed.
     */
    private TextView jiexi;
    /**
     * Receives the comma-joined letters of the correct options when the answer is revealed.
     */
    private TextView yexOptions;
    private LinearLayout bottomLinear;
    private ImageView mIvDifficulty;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments every field stays null or false, and setData returns early because
        // mData is null.
        if (getArguments() != null) {
            isAnswered = getArguments().getBoolean("isAnswered");
            isCtb = getArguments().getBoolean("isCtb");
            mAnsweredInfo = (EvaluationAnsweredInfo) getArguments().getSerializable("answeredData");
            // Both factories put answeredData into the arguments, so it is present whenever
            // arguments exist.
            mData=mAnsweredInfo.getExamQuestions();
            // Copies the answered flag onto every option, so the grid adapter carries the same
            // mode; error-book options count as unanswered there, so they stay tappable. A
            // question without options has none to mark (setData then fills nothing in).
            if (mData != null && mData.getList() != null) for (EvaluationOptionInfo evaluationOptionInfo : mData.getList()){
                evaluationOptionInfo.setAnswered(isAnswered && !isCtb);
            }
            if (!TextUtils.isEmpty(mAnsweredInfo.getUserAnswer())){
                // For example, "3_7" becomes ["3","7"], which marks the options with ids 3 and 7.
                userAnswer=mAnsweredInfo.getUserAnswer().split("_");
                userAmswerList=Arrays.asList(userAnswer);
            }
            if (!TextUtils.isEmpty(mAnsweredInfo.getRightAnswer())){
                rightAnswer=mAnsweredInfo.getRightAnswer().split("_");
                rightAmswerList=Arrays.asList(rightAnswer);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is the root just returned by onCreateView, so these lookups match the view
        // parameter.
        mTitle = (TextView) getView().findViewById(R.id.tv_evaluation_title);
        mIvTitle = (ImageView) getView().findViewById(R.id.iv_title);
        mLLVerticalOptions = (LinearLayout) getView().findViewById(R.id.ll_vertical_options);
        mGVHorizontalOptions = (GridView) getView().findViewById(R.id.lv_horizontal_options);
        mAnswerState = (TextView) getView().findViewById(R.id.tv_answer_state);
        jiexi = (TextView) getView().findViewById(R.id.answer_state_jiexi);
        yexOptions = (TextView) getView().findViewById(R.id.answer_state_yes_options);
        bottomLinear = (LinearLayout) getView().findViewById(R.id.answer_state_bottom_linear);
        mIvDifficulty = (ImageView) getView().findViewById(R.id.title_evaluation_image);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has bound the widgets, so the setData code that runs past its
        // early return can use them.
        setData();
    }

    private void setData() {
        // A question without options draws nothing at all, not even its title.
        if (mData == null || mData.getList() == null) {
            return;
        }
        // Levels outside 1 to 4 leave the difficulty image as the layout defines it.
        switch (mData.getDifficultyLevel()){
            case 1:
                mIvDifficulty.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_a_xxh));
                break;
            case 2:
                mIvDifficulty.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_b_xxh));
                break;
            case 3:
                mIvDifficulty.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_c_xxh));
                break;
            case 4:
                mIvDifficulty.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_d_xxh));
                break;
        }
        // Other types leave the title unset. For example, title "Rose", 5 points and type 1 give
        // eight spaces followed by "Rose(5分)(单选题)".
        switch (mData.getType()){//1-单选 2-多选 3-判断题
            case 1:
                mTitle.setText("        "+mData.getTitle()+"("+mData.getPoints()+"分)"+"(单选题)");
                break;
            case 2:
                mTitle.setText("        "+mData.getTitle()+"("+mData.getPoints()+"分)"+"(多选题)");
                break;
            case 3:
                mTitle.setText("        "+mData.getTitle()+"("+mData.getPoints()+"分)"+"(判断题)");
                break;
        }
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams params = mIvTitle.getLayoutParams();
            // The picture spans the screen width minus 30dp, at a 2:1 ratio; a 1080px screen at
            // density 3 gives 1080 − 90 = 990px wide by 495px high.
            int sw = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
            params.width = sw;
            params.height = sw / 2;
            mIvTitle.setLayoutParams(params);
            NbzGlide.with(this).load(mData.getPicture()).placeholder(R.color.gray).into(mIvTitle);
            // Opens the full-screen viewer on this single picture at index 0, passing the
            // ImageView's on-screen info from PhotoUtil along with the picture URL.
            mIvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> originalImages = new ArrayList<>();
                    List<PictureInfo> networkImageList = new ArrayList<>();
                    ImageViewInfo panelViewInfo = PhotoUtil.getImageViewInfo(mIvTitle);
                    originalImages.add(panelViewInfo);
                    PictureInfo imageBean = new PictureInfo();
                    imageBean.setLargeUrl(mData.getPicture());
                    networkImageList.add(imageBean);
                    ArrayList<PictureBean> images = PictureBeanUtil.
                            getPictureBeansOfPictureInfos(networkImageList, originalImages);
                    ShowPhotosAnimActivity.startShowPhotos(getContext(), images, 0);
                }
            });
        } else {
            mIvTitle.setVisibility(View.GONE);
        }

        // A picture on any one option switches the whole question to the grid layout.
        boolean isHorizontal = false;
        for (EvaluationOptionInfo evaluationOptionInfo : mData.getList()) {
            if (!TextUtils.isEmpty(evaluationOptionInfo.getPicture())) {
                isHorizontal = true;
                break;
            }
        }
        if (isHorizontal) {
            initHorizontalOptions();
        } else {
            initVerticalOptions();
        }

        // The answer-state control exists only for answered questions; otherwise it is hidden.
        if (isAnswered) {
            initAnswerState();
        } else {
            mAnswerState.setVisibility(View.GONE);
        }
    }

    private void initAnswerState() {
        mAnswerState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder rightLetters = new StringBuilder();
                // In normal mode correctness comes from the right-answer id list; in error-book
                // mode it comes from each option's own correct flag being 1.
                if (!isCtb) {
                    bottomLinear.setVisibility(View.VISIBLE);
                    // The characters array needs an entry for every option index. If options 0 and
                    // 2 are correct, the text is letters[0], a comma, then letters[2].
                    for (int i = 0; i < mData.getList().size(); i++) {
                        if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(mData.getList().get(i)
                                .getId()))) {
                            rightLetters.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    // The trailing comma is trimmed. With no correct option the letters view keeps
                    // whatever text it already had.
                    if (rightLetters.length() > 0) {
                        rightLetters.deleteCharAt(rightLetters.length() - 1);
                        yexOptions.setText(rightLetters.toString());
                    }
                    jiexi.setText(mData.getAnalyse());
                } else {
                    bottomLinear.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mData.getList().size(); i++) {
                        if (mData.getList().get(i).getCorrect() == 1) {
                            rightLetters.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    if (rightLetters.length() > 0) {
                        rightLetters.deleteCharAt(rightLetters.length() - 1);
                        yexOptions.setText(rightLetters.toString());
                    }
                    jiexi.setText(mData.getAnalyse());
                }
            }
        });
    }


    private void initVerticalOptions() {/*展示竖选选项*/
        // Clears old rows so that running setData again on a reused root does not add duplicate
        // options.
        mLLVerticalOptions.removeAllViews();
        int size = mData.getList().size();
        for (int i = 0; i < size; i++) {
            final EvaluationOptionInfo optionInfo = mData.getList().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle, null);
            RelativeLayout ll_option = (RelativeLayout) view.findViewById(R.id.ll_option);
            final TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            final ImageView iv_option_icon = (ImageView) view.findViewById(R.id.iv_option_icon);
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            mLLVerticalOptions.addView(view);
            // Four states: picked and right shows the yes icon in blue; picked and wrong shows the
            // no icon in red; unpicked but right shows the hint icon in blue; otherwise the normal
            // icon in gray.
            if (userAmswerList != null && userAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_yes_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                } else {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_no_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#E36752"));
                }
            } else {
                if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                } else {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
            // Tap handlers are added only while the question is unanswered or in error-book mode.
            if (!isAnswered || isCtb) {
                ll_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is stored on the option object itself. Each tap flips only
                        // this option, and it recolors the row as plainly selected or unselected,
                        // replacing any answer coloring.
                        optionInfo.setSelected(!optionInfo.isSelected());
                        if (optionInfo.isSelected()) {
                            tvOption.setTextColor(Color.parseColor("#4A90E2"));
                            iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                        } else {
                            tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                            iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                        }
                        if (optionSelectedListener != null) {
                            optionSelectedListener.onOptionSelected();
                        }
                    }
                });
            }
        }
    }

    private void initHorizontalOptions() {/*展示横选选项*/
        // The adapter receives the user answers and the options whose answered flag onAttach
        // already set.
        EvaluationOptionAdpater adpater = new EvaluationOptionAdpater(userAmswerList, mData.getList(), getContext());
        adpater.setOnOptionSelectedListener(new EvaluationOptionAdpater.OnOptionSelectedListener() {
            @Override
            public void onSelected(boolean isSelected, int position) {
                // As in the vertical list: the grid notifies before answering, and always when
                // isCtb is set.
                if ((!isAnswered || isCtb) && optionSelectedListener != null) {
                    optionSelectedListener.onOptionSelected();
                }
            }
        });
        mGVHorizontalOptions.setAdapter(adpater);
    }

    /**
     * Called after every option toggle in either layout, as long as the option is tappable.
     */
    public interface OptionSelectedListener {
        void onOptionSelected();
    }

    /**
     * Null until setOptionSelectedListener is called; taps made before then go unreported.
     */
    private OptionSelectedListener optionSelectedListener;

    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    /**
     * Leaves isCtb out of the bundle, so the fragment runs in normal mode.
     */
    public static EvaluationFragment newInstanceByAnsweredData(EvaluationAnsweredInfo answeredInfo, boolean isAnswered) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putSerializable("answeredData", answeredInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory, but also stores isCtb, which keeps options tappable and reads
     * correctness from each option's flag.
     */
    public static EvaluationFragment newInstanceByAnsweredDataCuoti(EvaluationAnsweredInfo answeredInfo, boolean isAnswered,
                                                                    boolean isCtb) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putBoolean("isCtb", isCtb);
        bundle.putSerializable("answeredData", answeredInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}

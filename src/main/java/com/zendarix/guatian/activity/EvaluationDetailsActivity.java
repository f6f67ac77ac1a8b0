/*
 * Shows a paper's questions one per page in a pager that cannot be swiped, and loads each next
 * question from the server as the user answers or pages forward. The int extra "problemType" picks
 * the mode, which decides the first request, the submit endpoint, the button handlers and the
 * result screen. Each loaded question goes into mDatas (mAnsweredDatas in mode 3) and its
 * EvaluationFragment into mFragments at the same index, and mCurrentIndex points into both. Every
 * request clears isCallFinish and its callback sets it again, and the previous and next buttons do
 * nothing while it is false. The static launcher methods write the extras that onCreate reads for
 * each mode.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;
import com.zendarix.guatian.discernment.EvaluationFragment;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlreadyExamNum;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationBody;
import zenvavik.bean.EvaluationInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.bean.ZxAndCtResultBean;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class EvaluationDetailsActivity extends TitledActivity {
    @BindView(R.id.loadStateView)
    LoadStateView loadStateView;
    @BindView(R.id.vp_evaluation)
    NoScrollViewPager noScrollViewPager;
    /**
     * Created in initAdapter only once the first question has loaded, so the paging code that
     * calls notifyDataSetChanged relies on that first request having succeeded.
     */
    private EvaluationAdapter mAdapter;
    /**
     * Total number of questions in the paper. It is shown in the counter and compared with
     * mCurrentIndex + 1 to spot the last question. It starts from the extra (0 when absent), is
     * replaced by the server's total in requestZxFirst, and drops by one for each wrong question
     * removed in deleteErrorPaper.
     */
    private int problemNumber;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_next) TextView tvNext;
    @BindView(R.id.tv_pre) TextView tvPre;
    @BindView(R.id.tv_number) TextView tvNumber;
    /**
     * Pager pages in display order. Index i belongs to the question at mDatas index i
     * (mAnsweredDatas in mode 3), so entries are added and removed in step with those lists.
     */
    private List<EvaluationFragment> mFragments = new ArrayList<>();
    /**
     * Question records for modes 2, 4, 5 and 6. Each option's selected flag is read here to build
     * the answer string, so an entry keeps the user's choices when they page back to it.
     */
    private List<EvaluationAnsweredInfo> mDatas = new ArrayList<>();
    /**
     * Zero-based index of the page on screen. setNumber shows it plus one, and the last question
     * is reached when mCurrentIndex + 1 == problemNumber.
     */
    private int mCurrentIndex = 0;
    /**
     * Set by the submit-paper confirmation on the last question. The submit methods then close the
     * paper instead of advancing: right away if nothing is selected, or after the server accepts
     * the answer. It is cleared on that success path.
     */
    private boolean mFinished = false;
    /**
     * Paper id from the extra, -1 when absent. requestFirst sends it in mode 2, and it is passed
     * on to the result screens.
     */
    private long id=-1;
    private String title;
    /**
     * Exam session id sent with every answer and with both end requests. Modes 4, 5 and 6 replace
     * it with the examId from the first response, while mode 2 keeps the value from the extra.
     */
    private  long firstExamId;
    /**
     * It starts false, so the buttons ignore clicks until the first request's callback has run,
     * whether that request succeeded or failed.
     */
    private boolean isCallFinish;//上个请求是否已经完成标识
    private int type;//专项部分的传给接口的参数之一
    private String paperId;//专项部分的传给接口的参数之二
    private List<EvaluationFragment> mAnsweredFragments = new ArrayList<>();
    /**
     * Mode 3 records. The problemId of the last one is what requestAnsweredQuestion sends to get
     * the question after it.
     */
    private List<EvaluationAnsweredInfo> mAnsweredDatas = new ArrayList<>();
    private int problemType; //2,未做的试卷; 3,已考的试卷; 4,专项练习; 5,我的错题; 6,再考一次
    /**
     * Session and paper identifiers for mode 3, read from launcherAlready's extras and sent with
     * both answered-question requests.
     */
    private long alreadyExamId;
    private long alreadyPaperId;
    /**
     * Category value added as a path segment to the special-practice URLs and passed on to the
     * result screens. -1 when the extra is absent.
     */
    private int cateGroy;
    /**
     * Page index just removed by deleteErrorPaper, read by getItemPosition during the next adapter
     * refresh and -1 the rest of the time.
     */
    private int deletedIndex = -1;
    /**
     * Retake exam id, used only by the mode 6 request requestAgin.
     */
    private long examAginId;
    /**
     * Passed through unchanged to CuoTiBenExamEndActivity when mode 5 finishes.
     */
    private int numSum;
    public boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation_details);
        ButterKnife.bind(this);
        problemType = getIntent().getIntExtra("problemType",-1);
        id = getIntent().getLongExtra("id", -1);
        problemNumber = getIntent().getIntExtra("problemNumber",0);
        title = getIntent().getStringExtra("title");
        firstExamId = getIntent().getLongExtra("firstExamId",-1);
        type = getIntent().getIntExtra("type",-1);
        paperId = getIntent().getStringExtra("paperId");
        cateGroy = getIntent().getIntExtra("cateGroy",-1);
        alreadyExamId = getIntent().getLongExtra("alreadyExamId",-1);
        alreadyPaperId = getIntent().getLongExtra("alreadyPaperId",-1);
        examAginId = getIntent().getLongExtra("examAginId",-1);
        numSum = getIntent().getIntExtra("numSum",-1);
        if (2 == problemType){
            setTitle("综合试卷");
            initUnAnswer();
            tvTitle.setText(title);
            // Before any data arrives, this shows "1/" plus problemNumber from the extra.
            setNumber();
        }else if(3 == problemType){
            setTitle("综合试卷");
            initAnswered();
            tvTitle.setText(title);
            setNumber();
        }else if (4 == problemType){
            setTitle("专项试卷");
            tvTitle.setText(title);
            initZxAnswer();
        }else if (5 == problemType){
            setTitle("我的错题");
            setNumber();
            tvTitle.setText(title);
            initCtAnswer();
            // Mode 5 adds a title-bar action that removes the current question from the
            // wrong-question list after a confirmation. The first dialog listener does nothing, so
            // declining just closes the dialog.
            TextView textView = getTitleBarRightTv();
            textView.setText("移除错题");
            textView.setTextColor(getResources().getColor(R.color.transparent_black));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DialogUtils.showConfirmDialog(EvaluationDetailsActivity.this, "提示",
                            "确定移除此错题吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The question to remove is the one on screen: its question id
                                    // is read from mDatas at mCurrentIndex. The local id hides the
                                    // activity's id field.
                                    if (mCurrentIndex == 0){
                                        if (mDatas != null){
                                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                            EvaluationInfo examQuestions = evaluationInfo.getExamQuestions();
                                            long id = examQuestions.getId();
                                            deleteErrorPaper(id);
                                        }
                                    }else{
                                        if (mDatas != null){
                                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                            EvaluationInfo examQuestions = evaluationInfo.getExamQuestions();
                                            long id = examQuestions.getId();
                                            deleteErrorPaper(id);
                                        }
                                    }
                                }
                            });
                }
            });
        }else if (6 == problemType){
            setTitle("综合试卷");
            setNumber();
            loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
            tvPre.setVisibility(View.VISIBLE);
            setSubmitButtonEnable(false);
            setPreViewButtonEnable(false);
            tvTitle.setText(title);
            requestAgin(examAginId);
        }else{
            finish();
        }
    }

    /**
     * Mode 3 reviews answers already given. The title-bar action is hidden and next is enabled
     * from the start because no selection is required, while previous stays off on the first page.
     */
    private void initAnswered() {
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        getTitleBarRightTv().setVisibility(View.GONE);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(true);
        setPreViewButtonEnable(false);
        requestAnsweredQuestionFirst();
    }

    /**
     * Mode 5 uses the same special-practice endpoint as mode 4, with the type and paperId that
     * launcherCtb always writes. Both buttons stay off until a question is shown and an option is
     * picked.
     */
    private void initCtAnswer() {
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestCtFirst(type,paperId,cateGroy);
    }

    /**
     * Mode 4 setup: shows the loading view, turns both buttons off and asks for the first
     * special-practice question.
     */
    private void initZxAnswer() {
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestZxFirst(type,paperId,cateGroy);
    }

    /**
     * Mode 2 setup: same as the other unanswered modes, but the first question comes from
     * requestFirst using the paper id.
     */
    private void initUnAnswer() {
        loadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        tvPre.setVisibility(View.VISIBLE);
        setSubmitButtonEnable(false);
        setPreViewButtonEnable(false);
        requestFirst(id);
    }

    /**
     * Called once, from the first successful load, after the first fragment is in mFragments. The
     * offscreen limit of problemNumber keeps the pages up to the paper's length attached when the
     * user pages back. ViewPager replaces a value below 1 with its default of 1. Turning scrolling
     * off means only the buttons change pages.
     */
    private void initAdapter() {
        mAdapter=new EvaluationAdapter(getSupportFragmentManager());
        noScrollViewPager.setOffscreenPageLimit(problemNumber );
        noScrollViewPager.setNoScroll(true);
        noScrollViewPager.setAdapter(mAdapter);
    }

    /**
     * First request for mode 3. On success the record goes into mAnsweredDatas and a read-only
     * fragment (flag true) into mFragments, and the pager is built. A null payload or an error
     * shows the empty state.
     */
    private void requestAnsweredQuestionFirst(){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call=Services.courseServices.getEvaluationItemFirst(alreadyExamId,alreadyPaperId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish =  true;
                EvaluationAnsweredInfo retData = response.getPayload();
                if (retData == null){
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                }else {
                    loadStateView.setVisibility(View.GONE);
                    mAnsweredDatas.add(retData);
                    mFragments.add(EvaluationFragment.newInstanceByAnsweredData(retData,true));
                    initAdapter();
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * Fetches the answered question that follows problemId. On success it appends the record and
     * its page, moves to it and updates the counter. Next is disabled once the new index is the
     * last one: with problemNumber 5, moving from index 3 to 4 gives 4 + 1 == 5. A null payload
     * leaves everything as it was, and an error only shows a toast.
     */
    private void requestAnsweredQuestion(long problemId){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call=Services.courseServices.getEvaluationItem(alreadyExamId,problemId,alreadyPaperId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish =  true;
                EvaluationAnsweredInfo retData = response.getPayload();
                if (retData != null){
                    mCurrentIndex ++;
                    mAnsweredDatas.add(retData);
                    mFragments.add(EvaluationFragment.newInstanceByAnsweredData(retData,true));
                    mAdapter.notifyDataSetChanged();
                    noScrollViewPager.setCurrentItem(mCurrentIndex);
                    setPreViewButtonEnable(true);
                    setNumber();
                    setPreViewButtonEnable(true);
                    if (mCurrentIndex + 1 == problemNumber){
                        setSubmitButtonEnable(false);
                    }else {
                        setSubmitButtonEnable(true);
                    }
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty payload shows the same empty state as a reply without questions. Returns whether
     * it did, so the caller stops there.
     */
    private boolean showEmptyWhenNoPayload(Response<EvaluationAnsweredInfo> response) {
        if (response.getPayload() != null) {
            return false;
        }
        loadStateView.setVisibility(View.VISIBLE);
        loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
        return true;
    }

    /**
     * The URL is built by joining the path parts. For example type 4, paperId "10" and cateGroy 3
     * give HOST + "/rest/exam/special/4/10/3". The response supplies the session id that later
     * answers are sent with, and the paper total, after which the counter is redrawn.
     */
    private void requestZxFirst(int type,String paperId,int cateGroy){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call= Services.courseServices.getZxExamList(BusinessConstants.HOST + "/rest/exam/special/" + type +"/"+paperId+"/"+cateGroy);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                if (showEmptyWhenNoPayload(response)) {
                    return;
                }
                EvaluationInfo examQuestions = response.getPayload().getExamQuestions();
                firstExamId = response.getPayload().getExamId();
                problemNumber = response.getPayload().getAllNumber();
                setNumber();
                if (examQuestions == null){
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                }else {
                    loadStateView.setVisibility(View.GONE);
                    // A new record that holds only the question is wrapped, so this first entry
                    // has none of the answer fields that later responses bring.
                    EvaluationAnsweredInfo evaluationAnsweredInfo = new EvaluationAnsweredInfo();
                    evaluationAnsweredInfo.setExamQuestions(examQuestions);
                    mDatas.add(evaluationAnsweredInfo);
                    EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredData(evaluationAnsweredInfo,false);
                    // Enables next only while at least one option on the page is selected. It
                    // reads the entry at mCurrentIndex, the page on screen.
                    evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = evaluationInfo.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    // Each selected option id is followed by "_". Options 11 and
                                    // 14 give "11_14_", and an empty string means nothing is
                                    // selected.
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                        }
                    });
                    mFragments.add(evaluationFragment);
                    initAdapter();
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * Mode 6 first request, shaped like requestZxFirst. Here problemNumber is not updated from the
     * response and keeps the value from launcherAgin's extra.
     */
    private void requestAgin(long examAginId){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call= Services.courseServices.paperAgin(BusinessConstants.HOST + "/rest/exam/examOnceAgain/" + examAginId);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                if (showEmptyWhenNoPayload(response)) {
                    return;
                }
                EvaluationInfo examQuestions = response.getPayload().getExamQuestions();
                firstExamId = response.getPayload().getExamId();
                if (examQuestions == null){
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                }else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo evaluationAnsweredInfo = new EvaluationAnsweredInfo();
                    evaluationAnsweredInfo.setExamQuestions(examQuestions);
                    mDatas.add(evaluationAnsweredInfo);
                    EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredData(evaluationAnsweredInfo,false);
                    evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = evaluationInfo.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                        }
                    });
                    mFragments.add(evaluationFragment);
                    initAdapter();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * Mode 5 first request, on the same URL pattern as requestZxFirst. The page is made by
     * newInstanceByAnsweredDataCuoti with both flags true, and problemNumber keeps the value from
     * launcherCtb's extra.
     */
    private void requestCtFirst(int type,String paperId,int cateGroy){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call= Services.courseServices.getZxExamList(BusinessConstants.HOST + "/rest/exam/special/" + type +"/"+paperId+"/"+cateGroy);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                if (showEmptyWhenNoPayload(response)) {
                    return;
                }
                EvaluationInfo examQuestions = response.getPayload().getExamQuestions();
                firstExamId = response.getPayload().getExamId();
                if (examQuestions == null){
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                }else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo evaluationAnsweredInfo = new EvaluationAnsweredInfo();
                    evaluationAnsweredInfo.setExamQuestions(examQuestions);
                    mDatas.add(evaluationAnsweredInfo);
                    EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredDataCuoti(evaluationAnsweredInfo,true,true);
                    evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = evaluationInfo.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                        }
                    });
                    mFragments.add(evaluationFragment);
                    initAdapter();
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }

    /**
     * Mode 2 first request, using the paper id. Unlike modes 4 to 6, firstExamId is not taken from
     * the response and stays as the extra passed to launcher.
     */
    private void requestFirst(long id){
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call=Services.courseServices.getFirstAnswer(id);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                isCallFinish = true;
                if (showEmptyWhenNoPayload(response)) {
                    return;
                }
                EvaluationInfo examQuestions = response.getPayload().getExamQuestions();
                if (examQuestions == null){
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                }else {
                    loadStateView.setVisibility(View.GONE);
                    EvaluationAnsweredInfo evaluationAnsweredInfo = new EvaluationAnsweredInfo();
                    evaluationAnsweredInfo.setExamQuestions(examQuestions);
                    mDatas.add(evaluationAnsweredInfo);
                    EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredData(evaluationAnsweredInfo,false);
                    evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected() {
                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = evaluationInfo.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                        }
                    });
                    mFragments.add(evaluationFragment);
                    initAdapter();
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            }
        });
    }
    /**
     * Sends the current answer for mode 4 to specialNextQuestions/type/cateGroy. The body holds
     * firstExamId, the question id, the "_"-joined option ids and the question's category. With
     * mFinished set and no selection it ends the paper without sending anything. This is the only
     * submit method that first checks that mDatas has an entry.
     */
    private void submitZxOption() {
        if (mDatas.size() > 0) {
            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
            String ids = "";
            int optionSize = evaluationInfo.getExamQuestions().getList().size();
            for (int i = 0; i < optionSize; i++) {
                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(i);
                if (optionData.isSelected()) {
                    ids += optionData.getId() + "_";
                }
            }
            if (TextUtils.isEmpty(ids) && mFinished) {
                endZxAndCtAnswer();
            }else {
                EvaluationBody body = new EvaluationBody(firstExamId,evaluationInfo.getExamQuestions().getId(),ids,evaluationInfo.getExamQuestions().getCategoryId());
                AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitZxAndCtbAnswer(BusinessConstants.HOST + "/rest/examItem/specialNextQuestions/" +type +"/"+cateGroy,body);
                isCallFinish = false;
                call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                    @Override
                    public void onResponse(Response<EvaluationAnsweredInfo> response) {
                        isCallFinish = true;
                        EvaluationAnsweredInfo responseData = response.getPayload();
                        // A null payload changes nothing apart from clearing the in-flight flag,
                        // and mFinished keeps whatever value it had.
                        if (responseData != null){

                            if (mFinished) {
                                mFinished = false;
                                endZxAndCtAnswer();
                            }else{
                                // On the last loaded page the response is treated as the next
                                // question, and a new fragment and record are appended. On an
                                // earlier page that the user went back to, the response's answer
                                // fields are copied onto the existing entry at mCurrentIndex and
                                // its question is kept.
                                if (mCurrentIndex + 1 == mDatas.size()){
                                    EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredData(responseData, false);
                                    evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                        @Override
                                        public void onOptionSelected() {
                                            EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                            String ids = "";
                                            int optionSize = evaluationInfo.getExamQuestions().getList().size();
                                            for (int j = 0; j < optionSize; j++) {
                                                EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                                if (optionData.isSelected()) {
                                                    ids += optionData.getId() + "_";
                                                }
                                            }
                                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                                        }
                                    });
                                    mFragments.add(evaluationFragment);
                                    mDatas.add(responseData);
                                }else{
                                    EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                    evaluationAnsweredInfo.setId(responseData.getId());
                                    evaluationAnsweredInfo.setUserId(responseData.getUserId());
                                    evaluationAnsweredInfo.setExamId(responseData.getExamId());
                                    evaluationAnsweredInfo.setProblemId(responseData.getProblemId());
                                    evaluationAnsweredInfo.setRightAnswer(responseData.getRightAnswer());
                                    evaluationAnsweredInfo.setUserAnswer(responseData.getUserAnswer());
                                    evaluationAnsweredInfo.setStatus(responseData.getStatus());
                                    evaluationAnsweredInfo.setCreationTime(responseData.getCreationTime());

                                }

                                // Moves forward one page. Next is switched off here, then set
                                // again below from the new page's current selection: a fresh page
                                // starts with it off, and a page visited before keeps its choices.
                                mCurrentIndex ++;
                                mAdapter.notifyDataSetChanged();
                                noScrollViewPager.setCurrentItem(mCurrentIndex);
                                tvNext.setEnabled(false);
                                setNumber();
                                setPreViewButtonEnable(true);
                                //根据用户当前答案设置button状态
                                EvaluationAnsweredInfo data = mDatas.get(mCurrentIndex);
                                String ids = "";
                                int optionSize = data.getExamQuestions().getList().size();
                                for (int j = 0; j < optionSize; j++) {
                                    EvaluationOptionInfo optionData = data.getExamQuestions().getList().get(j);
                                    if (optionData.isSelected()) {
                                        ids += optionData.getId() + "_";
                                    }
                                }
                                setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                                // The label switches to the submit-paper text on the last
                                // question. With problemNumber 10, index 9 gives 9 + 1 == 10.
                                if (mCurrentIndex + 1 == problemNumber){
                                    setSubmitButtonText("提交试卷");
                                }else {
                                    setSubmitButtonText("下一题");
                                }
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        isCallFinish = true;
                        Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    /**
     * Mode 5 version of submitZxOption, on the same endpoint. New pages are made with
     * newInstanceByAnsweredDataCuoti(…, true, true). It expects a loaded question at mCurrentIndex
     * because there is no size check.
     */
    private void submitCtbOption() {
        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
        String ids = "";
        int optionSize = evaluationInfo.getExamQuestions().getList().size();
        for (int i = 0; i < optionSize; i++) {
            EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(i);
            if (optionData.isSelected()) {
                ids += optionData.getId() + "_";
            }
        }
        if (TextUtils.isEmpty(ids) && mFinished) {
            endZxAndCtAnswer();
        }else {
            EvaluationBody body = new EvaluationBody(firstExamId,evaluationInfo.getExamQuestions().getId(),ids,evaluationInfo.getExamQuestions().getCategoryId());
            AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitZxAndCtbAnswer(BusinessConstants.HOST + "/rest/examItem/specialNextQuestions/" +type +"/"+cateGroy,body);
            isCallFinish = false;
            call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                @Override
                public void onResponse(Response<EvaluationAnsweredInfo> response) {
                    isCallFinish = true;
                    EvaluationAnsweredInfo responseData = response.getPayload();
                    if (responseData != null){

                        if (mFinished) {
                            mFinished = false;
                            endZxAndCtAnswer();
                        }else{
                            if (mCurrentIndex + 1 == mDatas.size()){
                                EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredDataCuoti(responseData, true,true);
                                evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                    @Override
                                    public void onOptionSelected() {
                                        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                        String ids = "";
                                        int optionSize = evaluationInfo.getExamQuestions().getList().size();
                                        for (int j = 0; j < optionSize; j++) {
                                            EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                            if (optionData.isSelected()) {
                                                ids += optionData.getId() + "_";
                                            }
                                        }
                                        setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                                    }
                                });
                                mFragments.add(evaluationFragment);
                                mDatas.add(responseData);
                            }else{
                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                evaluationAnsweredInfo.setId(responseData.getId());
                                evaluationAnsweredInfo.setUserId(responseData.getUserId());
                                evaluationAnsweredInfo.setExamId(responseData.getExamId());
                                evaluationAnsweredInfo.setProblemId(responseData.getProblemId());
                                evaluationAnsweredInfo.setRightAnswer(responseData.getRightAnswer());
                                evaluationAnsweredInfo.setUserAnswer(responseData.getUserAnswer());
                                evaluationAnsweredInfo.setStatus(responseData.getStatus());
                                evaluationAnsweredInfo.setCreationTime(responseData.getCreationTime());

                            }

                            mCurrentIndex ++;
                            mAdapter.notifyDataSetChanged();
                            noScrollViewPager.setCurrentItem(mCurrentIndex);
                            tvNext.setEnabled(false);
                            setNumber();
                            setPreViewButtonEnable(true);
                            //根据用户当前答案设置button状态
                            EvaluationAnsweredInfo data = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = data.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = data.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                            if (mCurrentIndex + 1 == problemNumber){
                                setSubmitButtonText("提交试卷");
                            }else {
                                setSubmitButtonText("下一题");
                            }
                        }
                    }

                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    isCallFinish = true;
                    Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Submits the current answer for modes 2 and 6 through submitAnswer, which takes the body, and
     * closes the paper with endAnswer. The paging and button handling after a response is the same
     * as in submitZxOption.
     */
    private void submitOption() {
        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
        String ids = "";
        int optionSize = evaluationInfo.getExamQuestions().getList().size();
        for (int i = 0; i < optionSize; i++) {
            EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(i);
            if (optionData.isSelected()) {
                ids += optionData.getId() + "_";
            }
        }
        if (TextUtils.isEmpty(ids) && mFinished) {
            endAnswer();
        }else {
            EvaluationBody body = new EvaluationBody(firstExamId,evaluationInfo.getExamQuestions().getId(),ids,evaluationInfo.getExamQuestions().getCategoryId());
            AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.submitAnswer(body);
            isCallFinish = false;
            call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                @Override
                public void onResponse(Response<EvaluationAnsweredInfo> response) {
                    isCallFinish = true;
                    EvaluationAnsweredInfo responseData = response.getPayload();
                    if (responseData != null){

                        if (mFinished) {
                            mFinished = false;
                            endAnswer();
                        }else{
                            if (mCurrentIndex + 1 == mDatas.size()){
                                EvaluationFragment evaluationFragment = EvaluationFragment.newInstanceByAnsweredData(responseData, false);
                                evaluationFragment.setOptionSelectedListener(new EvaluationFragment.OptionSelectedListener() {
                                    @Override
                                    public void onOptionSelected() {
                                        EvaluationAnsweredInfo evaluationInfo = mDatas.get(mCurrentIndex);
                                        String ids = "";
                                        int optionSize = evaluationInfo.getExamQuestions().getList().size();
                                        for (int j = 0; j < optionSize; j++) {
                                            EvaluationOptionInfo optionData = evaluationInfo.getExamQuestions().getList().get(j);
                                            if (optionData.isSelected()) {
                                                ids += optionData.getId() + "_";
                                            }
                                        }
                                        setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                                    }
                                });
                                mFragments.add(evaluationFragment);
                                mDatas.add(responseData);
                            }else{
                                EvaluationAnsweredInfo evaluationAnsweredInfo = mDatas.get(mCurrentIndex);
                                evaluationAnsweredInfo.setId(responseData.getId());
                                evaluationAnsweredInfo.setUserId(responseData.getUserId());
                                evaluationAnsweredInfo.setExamId(responseData.getExamId());
                                evaluationAnsweredInfo.setProblemId(responseData.getProblemId());
                                evaluationAnsweredInfo.setRightAnswer(responseData.getRightAnswer());
                                evaluationAnsweredInfo.setUserAnswer(responseData.getUserAnswer());
                                evaluationAnsweredInfo.setStatus(responseData.getStatus());
                                evaluationAnsweredInfo.setCreationTime(responseData.getCreationTime());

                            }

                            mCurrentIndex ++;
                            mAdapter.notifyDataSetChanged();
                            noScrollViewPager.setCurrentItem(mCurrentIndex);
                            tvNext.setEnabled(false);
                            setNumber();
                            setPreViewButtonEnable(true);
                            //根据用户当前答案设置button状态
                            EvaluationAnsweredInfo data = mDatas.get(mCurrentIndex);
                            String ids = "";
                            int optionSize = data.getExamQuestions().getList().size();
                            for (int j = 0; j < optionSize; j++) {
                                EvaluationOptionInfo optionData = data.getExamQuestions().getList().get(j);
                                if (optionData.isSelected()) {
                                    ids += optionData.getId() + "_";
                                }
                            }
                            setSubmitButtonEnable(!TextUtils.isEmpty(ids));
                            if (mCurrentIndex + 1 == problemNumber){
                                setSubmitButtonText("提交试卷");
                            }else {
                                setSubmitButtonText("下一题");
                            }
                        }
                    }

                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    isCallFinish = true;
                    Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Closes session firstExamId. On success it posts AlreadyExamNum on the default EventBus so
     * subscribers can refresh, opens ExamEndActivity and finishes. On failure it shows a toast and
     * stays, and mFinished is left set.
     */
    private void endAnswer() {
        EvaluationBody body=new EvaluationBody();
        body.setId(firstExamId);
        AutoLoginCall<Response<Object>> call = Services.courseServices.endAnswer(body);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                isCallFinish = true;
                EventBus.getDefault().post(new AlreadyExamNum());
                ExamEndActivity.launch(EvaluationDetailsActivity.this,id, title, problemNumber, problemType, firstExamId,cateGroy);
                EvaluationDetailsActivity.this.finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Closes a special-practice session and picks the result screen by mode. Mode 5 posts
     * ReFreshCuoTIBenBean and opens CuoTiBenExamEndActivity with numSum. Mode 4 opens
     * ZxExamEndActivity with the result from the payload. Any other mode just finishes.
     */
    private void endZxAndCtAnswer() {
        EvaluationBody body=new EvaluationBody();
        body.setId(firstExamId);
        AutoLoginCall<Response<ZxAndCtResultBean>> call = Services.courseServices.endSpecialAnswer(body);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<ZxAndCtResultBean>>() {
            @Override
            public void onResponse(Response<ZxAndCtResultBean> response) {
                isCallFinish = true;
                if (problemType == 5){
                    EventBus.getDefault().post(new ReFreshCuoTIBenBean());
                    CuoTiBenExamEndActivity.launch(EvaluationDetailsActivity.this,id, title, problemNumber, problemType, firstExamId,cateGroy,numSum);
                    EvaluationDetailsActivity.this.finish();
                }else if (problemType == 4){
                    ZxExamEndActivity.launch(EvaluationDetailsActivity.this,id, title, problemNumber, problemType, firstExamId,cateGroy,paperId,response.getPayload().getResult());
                    EvaluationDetailsActivity.this.finish();
                }else  {
                    EvaluationDetailsActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
                Toast.makeText(EvaluationDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws "current/total" with only the current number in main_blue at 90 pixels;
     * AbsoluteSizeSpan takes pixels when no dip flag is given. Index 2 of 15 gives "3/15" with the
     * span over one character, and index 9 gives "10/15" with it over two.
     */
    private void setNumber() {
        String text = (mCurrentIndex + 1) + "/" +problemNumber;
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(90);
        spanString.setSpan(spanColor, 0, String.valueOf(mCurrentIndex + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(spanSize, 0, String.valueOf(mCurrentIndex + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNumber.setText(spanString);
    }

    /**
     * Both buttons are ignored while a request is in flight. Previous uses the unanswered handler
     * for modes 2, 4 and 5 and the answered one for every other mode, which includes 6. Next goes
     * to a mode's own handler, and modes 2 and 6 share one.
     */
    @OnClick({R.id.tv_pre,R.id.tv_next})
    public void onButterknifClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                if (isCallFinish){
                    if (2 == problemType || 4 == problemType || 5 == problemType){
                        doUnAnsweredPre();
                    }else{
                        doAnsweredPre();
                    }
                }
                break;
            case R.id.tv_next:
                if (isCallFinish) {
                    if (2 == problemType) {
                        doUnAnsweredNext();
                    } else if(4 == problemType){
                        doUnAnsweredZxNext();
                    }else if(5 == problemType){
                        doUnAnsweredCtbNext();
                    }else if(6 == problemType){
                        doUnAnsweredNext();
                    }else {
                        doAnsweredNext();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Steps back to a page that is already loaded, with no request. The label goes back to the
     * next-question text, next is turned on whatever the page's selection, and previous goes off
     * on the first page.
     */
    private void doUnAnsweredPre() {
        mCurrentIndex --;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        setSubmitButtonText("下一题");
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
    }
    /**
     * Same as doUnAnsweredPre but leaves the next button's label unchanged.
     */
    private void doAnsweredPre() {
        mCurrentIndex --;
        noScrollViewPager.setCurrentItem(mCurrentIndex, true);
        setNumber();
        setSubmitButtonEnable(true);
        if (mCurrentIndex == 0) {
            setPreViewButtonEnable(false);
        } else {
            setPreViewButtonEnable(true);
        }
    }

    /**
     * On the last loaded page the next question is fetched with the current problemId. Otherwise
     * the pager moves to a page already loaded. With three loaded, index 2 sends a request and
     * index 0 just moves to page 1.
     */
    private void doAnsweredNext() {
        if (mCurrentIndex + 1 == mAnsweredDatas.size()){
            long problemId = mAnsweredDatas.get(mCurrentIndex).getProblemId();
            requestAnsweredQuestion(problemId);
        }else{
            mCurrentIndex ++;
            noScrollViewPager.setCurrentItem(mCurrentIndex, true);
            setNumber();
            setPreViewButtonEnable(true);
            if (mCurrentIndex + 1 == problemNumber){
                setSubmitButtonEnable(false);
            }else {
                setSubmitButtonEnable(true);
            }
        }
    }

    /**
     * On the last question this asks to confirm ending and submitting, then sets mFinished and
     * submits through the mode's own method. Before that, submitOption sends the answer and moves
     * on. The empty listener is the cancel choice.
     */
    private void doUnAnsweredNext() {
        if (mCurrentIndex + 1 == problemNumber){
            if (2 == problemType || 6 == problemType) {
                DialogUtils.showConfirmDialog(this, "提示",
                    "确定结束并交卷吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mFinished = true;
                            submitOption();
                        }
                    });
            }else if (5 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitCtbOption();
                            }
                        });
            }else if(4 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitZxOption();
                            }
                        });
            }
        }else {
            submitOption();
        }


    }
    /**
     * Mode 4 next handler. The last question goes through the same confirm-then-submit pattern,
     * and earlier questions are sent straight to submitZxOption.
     */
    private void doUnAnsweredZxNext() {
        if (mCurrentIndex + 1 == problemNumber){
            if (2 == problemType) {
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitOption();
                            }
                        });
            }else if (5 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitCtbOption();
                            }
                        });
            }else if(4 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitZxOption();
                            }
                        });
            }
        }else {
            submitZxOption();
        }


    }

    /**
     * Mode 5 next handler, the same pattern with submitCtbOption for questions before the last.
     */
    private void doUnAnsweredCtbNext() {
        if (mCurrentIndex + 1 == problemNumber){
            if (2 == problemType) {
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitOption();
                            }
                        });
            }else if (5 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitCtbOption();
                            }
                        });
            }else if(4 == problemType){
                DialogUtils.showConfirmDialog(this, "提示",
                        "确定结束并交卷吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mFinished = true;
                                submitZxOption();
                            }
                        });
            }
        }else {
            submitCtbOption();
        }

    }

    /**
     * Sets both enabled and clickable, so the button looks disabled and also ignores taps. The
     * previous button's setter below does the same.
     */
    public void setSubmitButtonEnable(boolean enable){
        tvNext.setEnabled(enable);
        tvNext.setClickable(enable);
    }
    public void setPreViewButtonEnable(boolean enable){
        tvPre.setEnabled(enable);
        tvPre.setClickable(enable);
    }
    private void setSubmitButtonText(String text) {
        tvNext.setText(text);
    }


    /**
     * In modes 2, 4, 5 and 6, back asks to confirm leaving the paper, and confirming finishes with
     * no end request sent. Mode 3 and any other mode use the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (2 == problemType || 6 == problemType){
            DialogUtils.showConfirmDialog(this, "提示",
                    "确认放弃本次答题吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else if(5 == problemType){
            DialogUtils.showConfirmDialog(this, "提示",
                    "确认放弃本次答题吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else if(4 == problemType){
            DialogUtils.showConfirmDialog(this, "提示",
                    "确认放弃本次答题吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else {
            super.onBackPressed();
        }

    }
    /**
     * Removes a question from the wrong-question list at HOST + "/rest/examQuestionWorng/" + id.
     * On success the total drops by one. On the first page the screen closes. Otherwise it steps
     * back a page and then removes the page that was shown, so the pager is already off it.
     * Example with pages 0–3 on index 2: index becomes 1, deletedIndex becomes 2, entry 2 is
     * removed and old page 3 becomes 2. On failure it only clears the in-flight flag.
     */
    public void deleteErrorPaper(long id){
        String url = BusinessConstants.HOST + "/rest/examQuestionWorng/" + id;
        AutoLoginCall<Response<Object>> call = Services.courseServices.deleteMyErrorPaper(url);
        isCallFinish = false;
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                problemNumber --;
                isCallFinish = true;
                if (mCurrentIndex == 0){
                    finish();
                }else{
                    noScrollViewPager.setCurrentItem(-- mCurrentIndex );
                    setNumber();
                    setSubmitButtonEnable(true);
                    if (mCurrentIndex == 0) {
                        setPreViewButtonEnable(false);
                    } else {
                        setPreViewButtonEnable(true);
                    }
                    deletedIndex = mCurrentIndex +1;
                    mDatas.remove(mCurrentIndex + 1);
                    mFragments.remove(mCurrentIndex +1);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                isCallFinish = true;
            }
        });
    }
    /**
     * Starts mode 2 with the paper id, title, total, mode and session id that requestFirst and
     * submitOption read.
     */
    public static void launcher(Context context, long id, String title, int problemNumber,int problemType,long firstExamId) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        context.startActivity(intent);
    }
    /**
     * Starts mode 4. No problemNumber is written because requestZxFirst takes the total from the
     * server.
     */
    public static void launcherZx(Context context, int type, String paperId,int cateGroy,int problemType,String title){
        Intent intent = new Intent(context,EvaluationDetailsActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("paperId",paperId);
        intent.putExtra("cateGroy",cateGroy);
        intent.putExtra("problemType",problemType);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Starts mode 3 with the session and paper ids used by both answered-question requests.
     */
    public static void launcherAlready(Context context, long examId, long paperId,String title,int problemType,int problemNumber) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        intent.putExtra("alreadyExamId", examId);
        intent.putExtra("alreadyPaperId", paperId);
        intent.putExtra("title",title);
        intent.putExtra("problemNumber",problemNumber);
        intent.putExtra("problemType",problemType);
        context.startActivity(intent);
    }
    /**
     * Starts mode 5, always writing type 4 and paperId "10", which requestCtFirst adds to the
     * special-practice URL. numSum is only passed on to the result screen.
     */
    public static void launcherCtb(Context context,int cateGroy,int problemType,int problemNumber,String title,int numSum){
        Intent intent = new Intent(context,EvaluationDetailsActivity.class);
        intent.putExtra("type",4);
        intent.putExtra("paperId","10");
        intent.putExtra("cateGroy",cateGroy);
        intent.putExtra("problemType",problemType);
        intent.putExtra("numSum",numSum);
        intent.putExtra("problemNumber",problemNumber);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Starts mode 6 with the retake id that requestAgin sends, plus the total and title for the
     * header.
     */
    public static void launcherAgin(Context context,long examAginId,int problemType,String title,int problemNumber){
        Intent intent = new Intent(context,EvaluationDetailsActivity.class);
        intent.putExtra("examAginId",examAginId);
        intent.putExtra("problemType",problemType);
        intent.putExtra("problemNumber",problemNumber);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Pages come straight from mFragments, so getItem returns the instance already built for that
     * index instead of making a new one, and the page count grows as questions load.
     */
    public class EvaluationAdapter extends FragmentStatePagerAdapter {
        public EvaluationAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * This follows the FragmentStatePagerAdapter contract. Returning the fragment's current
         * index keeps the existing instance, and POSITION_NONE makes the pager destroy that page
         * and fetch it again through getItem. Every branch that finds the fragment in the list
         * resets deletedIndex to -1, so it applies to a single adapter refresh only.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof EvaluationFragment){
                EvaluationFragment fragment = (EvaluationFragment) object;
                // Traced for one refresh after deleting index 2: the first fragment checked
                // compares its index with 2 and then resets deletedIndex to -1. Every later
                // fragment is compared with -1, and because any index is at least 0 it keeps its
                // index.
                if (mFragments.contains(fragment)){
                    int index = mFragments.indexOf(fragment);
                    if (index < deletedIndex){
                        deletedIndex = -1;
                        return index;
                    }else if(index > deletedIndex){
                        deletedIndex = -1;
                        return index;
                    }else{
                        deletedIndex = -1;
                        return POSITION_NONE;
                    }
                }else {
                    return POSITION_NONE;
                }

            }
            return POSITION_NONE;
        }
    }
}

/*
 * Screen for building a combined exam: the user ticks question types in a three-column grid and
 * one or more of four difficulty levels, then starts an exam, or starts a fixed quick exam with
 * one tap. onCreate fires two requests, one for the count of exams already taken and one for the
 * type list that feeds ZongheAdapter. Both start paths post to the addPaper endpoint, split the
 * returned payload into paper and first-question ids and open EvaluationDetailsActivity.
 * searchIsButtonSelect keeps the start button enabled only while a type and a difficulty are both
 * chosen. init resets every choice on restart, and an AlreadyExamNum event reloads the count.
 */
package com.zendarix.guatian.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.AbilityActivity;
import com.zendarix.guatian.activity.AlreadyExamActivity;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;
import com.zendarix.guatian.activity.TitledActivity;
import com.zendarix.guatian.adapter.ZongheAdapter;
import com.zendarix.guatian.utils.ToastUtils;

import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.AlreadyExamNum;
import zenvavik.bean.YiJianAndBeginExamBean;
import zenvavik.bean.ZongheBean;
import zenvavik.service.Services;

import retrofit.Retrofit;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class ZongheExamActivity extends TitledActivity {
    @BindView(R.id.zong_he_exam_recylerview)
    RecyclerView mZongHeExamRecylerview;
    @BindView(R.id.zonghe_exam_num)
    TextView mZongheExamNum;
    @BindView(R.id.zonghe_exam_ability_ly)
    LinearLayout mZongheExamAbilityLy;
    @BindView(R.id.zonghe_begin_yijian_ly)
    LinearLayout mZongheBeginYijianLy;
    @BindView(R.id.zong_he_nanyi_a_img)
    ImageView mZongHeNanyiAImage;
    @BindView(R.id.zonghe_begin_exam_button)
    Button mZongheBeginExamButton;
    @BindView(R.id.zong_he_nanyi_b_img)
    ImageView mZongHeNanyiBImg;
    @BindView(R.id.zong_he_nanyi_c_img)
    ImageView mZongHeNanyiCImg;
    @BindView(R.id.zong_he_nanyi_d_img)
    ImageView mZongHeNanyiDImg;
    @BindView(R.id.zonghe_exam_num_ly)
    LinearLayout mZongheExamNumLy;
    private ZongheAdapter zongheAdapter;
    /**
     * Difficulty toggles for the four images; each maps to a code from 1 to 4 in the request URL
     * and is cleared by init.
     */
    private boolean aSelected;
    private boolean bSelected;
    private boolean cSelected;
    private boolean dSelected;

    /**
     * Rebuilt on each start-button click; the addPaper callback reads it from this field when the
     * response arrives, not at click time.
     */
    String examTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zonghe_exam);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so findAlreadyExamNum receives events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        setTitle(getResources().getString(R.string.new_observer_fragment_middle_zhcp));
        mZongHeNanyiAImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, swaps the image to the matching yes or no drawable,
                // then recomputes whether the start button may be enabled.
                aSelected = !aSelected;
                if (aSelected) {
                    mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_yes));
                } else {
                    mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_no));
                }
                searchIsButtonSelect();
            }
        });

        mZongHeNanyiBImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bSelected = !bSelected;
                if (bSelected) {
                    mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_yes));
                } else {
                    mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_no));
                }
                searchIsButtonSelect();
            }
        });

        mZongHeNanyiCImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cSelected = !cSelected;
                if (cSelected) {
                    mZongHeNanyiCImg.setImageDrawable(null);
                    mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_yes));
                } else {
                    mZongHeNanyiCImg.setImageDrawable(null);
                    mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_no));
                }
                searchIsButtonSelect();
            }
        });

        mZongHeNanyiDImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dSelected = !dSelected;
                if (dSelected) {
                    mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_yes));
                } else {
                    mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_no));
                }
                searchIsButtonSelect();
            }
        });

        mZongheExamNumLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count opens the list of exams already taken.
                Intent intent = new Intent(ZongheExamActivity.this, AlreadyExamActivity.class);
                startActivity(intent);
            }
        });

        // Failures, an error status (no body) and a null payload are ignored, so the count text
        // stays as it was.
        AutoLoginCall<Response<Integer>> examNumCall = Services.courseServices.getAlreadyExamNum();
        examNumCall.enqueue(new retrofit.Callback<Response<Integer>>() {
            @Override
            public void onResponse(retrofit.Response<Response<Integer>> response, Retrofit retrofit) {
                if (response.body() == null || response.body().getPayload() == null) {
                    return;
                }
                int num = response.body().getPayload();
                mZongheExamNum.setText("" + num);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // The adapter is only created when this response arrives, so zongheAdapter stays null
        // until then; searchIsButtonSelect and init both check for that.
        AutoLoginCall<Response<List<ZongheBean>>> typeListCall = Services.courseServices.getZongheTypeList();
        typeListCall.enqueue(new retrofit.Callback<Response<List<ZongheBean>>>() {
            @Override
            public void onResponse(retrofit.Response<Response<List<ZongheBean>>> response, Retrofit retrofit) {
                Response<List<ZongheBean>> body = response.body();
                // An error status has no body and leaves the grid empty, like a failure.
                if (body == null) {
                    return;
                }
                List<ZongheBean> payload = body.getPayload();
                zongheAdapter = new ZongheAdapter(payload, ZongheExamActivity.this);
                mZongHeExamRecylerview.setLayoutManager(new GridLayoutManager(ZongheExamActivity.this, 3));
                mZongHeExamRecylerview.setAdapter(zongheAdapter);
                // Checking or unchecking a type in the grid also re-evaluates the start button.
                zongheAdapter.setItemClick(new ZongheAdapter.ItemClick() {
                    @Override
                    public void onItemClick() {
                        searchIsButtonSelect();
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        mZongheExamAbilityLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZongheExamActivity.this, AbilityActivity.class));
            }
        });

        mZongheBeginYijianLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final YiJianAndBeginExamBean bean = new YiJianAndBeginExamBean();
                bean.setTitle("综合测试");
                // Quick exam: the path segments are fixed here, while the begin button fills the
                // same positions with the chosen type ids and difficulty codes.
                String url = BusinessConstants.HOST + "/rest/examPaper/addPaper/" + "0/0/10";
                AutoLoginCall<Response<Object>> addPaperCall = Services.courseServices.yijianAndBeginExamIds(url, bean);

                addPaperCall.enqueue(new retrofit.Callback<Response<Object>>() {
                    @Override
                    public void onResponse(retrofit.Response<Response<Object>> response, Retrofit retrofit) {
                        // An error status has no body and is ignored, like a failure.
                        if (response.body() == null) {
                            return;
                        }
                        // payload has the form "<paperId>_<firstExamId>"
                        String payload = (String) response.body().getPayload();

                        // A null or empty payload means the server found no questions, as on the
                        // begin button. Otherwise it has the "<paperId>_<firstExamId>" form.
                        if (payload == null || payload.equals("")) {
                            ToastUtils.showLongToast("对不起,题库中暂时没有您想要的题");
                            return;
                        }
                        // Example: payload "12_345" splits into paperId 12 and firstExamId 345.
                        String[] split = payload.split("_");
                        long firstExamId = Long.parseLong(split[1]);

                        long paperId = Long.parseLong(split[0]);
                        EvaluationDetailsActivity.launcher(ZongheExamActivity.this, paperId, "综合试卷", 10, 2, firstExamId);

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });

            }
        });

        mZongheBeginExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so a title from an earlier click cannot carry into this one.
                examTitle = "";
                String ids = "";

                int count = 0;
                String examName = "";
                List<ZongheBean> list = zongheAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    boolean checked = list.get(i).isChecked();

                    // ids collects every checked type id, each followed by an underscore, while
                    // examName keeps only the first two names, each followed by the joining
                    // character; count still counts all checked types.
                    if (checked) {
                        long id = list.get(i).getId();
                        ids += id + "_";
                        count++;
                        if (count < 3) {
                            examName += list.get(i).getName() + "和";
                        }
                    }
                }

                // Codes are added in the fixed order a, b, c, d, so selecting a and c gives "1_3_"
                // before trimming.
                String nanyi = "";
                if (aSelected) {
                    nanyi += "1_";
                }
                if (bSelected) {
                    nanyi += "2_";
                }
                if (cSelected) {
                    nanyi += "3_";
                }
                if (dSelected) {
                    nanyi += "4_";
                }
                String trimmedNanyi = "";
                String trimmedIds = "";
                // The trailing separator is dropped: ids 5 and 9 give "5_9_", then "5_9".
                if (!ids.equals("")) {
                    trimmedIds = ids.substring(0, ids.length() - 1);
                }
                if (!nanyi.equals("")) {
                    trimmedNanyi = nanyi.substring(0, nanyi.length() - 1);
                }
                // An empty examName means no type was checked; that is reported before the
                // difficulty check.
                if (!examName.equals("")) {
                    // Example: checked types A and B give examName "A和B和" and count 2, so the
                    // title is "A和B" plus the 的综合答题 suffix; checking A, B and C keeps the same two
                    // names, but count 3 selects the 等 variant.
                    if (count < 3) {
                        examTitle = examName.substring(0, examName.length() - 1);
                        examTitle += "的综合答题";
                    } else {
                        examTitle = examName.substring(0, examName.length() - 1);
                        examTitle += "等的综合答题";
                    }
                    if (trimmedNanyi.equals("")) {
                        ToastUtils.showLongToast("请您选择题目难易程度");
                    } else {
                        final YiJianAndBeginExamBean bean = new YiJianAndBeginExamBean();
                        bean.setTitle(examTitle);

                        if (!examTitle.equals("") && !trimmedNanyi.equals("") && !trimmedIds.equals("")) {
                            // With the examples above the path after HOST becomes
                            // /rest/examPaper/addPaper/5_9/1_3/10.
                            String url = BusinessConstants.HOST + "/rest/examPaper/addPaper/" + trimmedIds + "/" + trimmedNanyi + "/" + "10";
                            AutoLoginCall<Response<Object>> addPaperCall = Services.courseServices.yijianAndBeginExamIds(url, bean);

                            addPaperCall.enqueue(new retrofit.Callback<Response<Object>>() {
                                @Override
                                public void onResponse(retrofit.Response<Response<Object>> response, Retrofit retrofit) {
                                    // An error status has no body and is ignored, like a failure.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    Log.e("========", "" + response.body().getPayload());
                                    String payload = (String) response.body().getPayload();
                                    if (payload == null || payload.equals("")) {
                                        ToastUtils.showLongToast("对不起,题库"
                                                + "中暂时没有您想要的题");
                                    } else {
                                        String[] split = payload.split("_");
                                        long firstExamId = Long.parseLong(split[1]);

                                        long paperId = Long.parseLong(split[0]);
                                        EvaluationDetailsActivity.launcher(ZongheExamActivity.this, paperId, examTitle, 10, 2, firstExamId);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });

                        }
                    }
                } else {
                    ToastUtils.showLongToast("请您选择题目类型");
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen clears all selections; the exam count is not reloaded here.
        init();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void findAlreadyExamNum(AlreadyExamNum examNumEvent) {
        AutoLoginCall<Response<Integer>> examNumCall = Services.courseServices.getAlreadyExamNum();
        examNumCall.enqueue(new retrofit.Callback<Response<Integer>>() {
            @Override
            public void onResponse(retrofit.Response<Response<Integer>> response, Retrofit retrofit) {
                // as at the start: an error status or a null payload leaves the count as it was
                if (response.body() == null || response.body().getPayload() == null) {
                    return;
                }
                int num = response.body().getPayload();

                mZongheExamNum.setText("" + num);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void init() {
        // Null while the type list has not loaded; the flags and images below are reset either
        // way.
        if (zongheAdapter != null) {
            for (int i = 0; i < zongheAdapter.getList().size(); i++) {
                zongheAdapter.getList().get(i).setChecked(false);
            }
            // Redraws the grid so the cleared checks show.
            zongheAdapter.notifyDataSetChanged();
        }

        aSelected = false;
        bSelected = false;
        cSelected = false;
        dSelected = false;

        mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_no));
        mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_no));
        mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_no));
        mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_no));
        // Disabled directly, since nothing is selected after the reset.
        mZongheBeginExamButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enables the button only when at least one difficulty flag is set and at least one type in
     * the adapter is checked; before the type list loads, it always disables it.
     */
    public void searchIsButtonSelect() {
        boolean isTypeChecked = false;
        if (zongheAdapter != null) {
            for (int i = 0; i < zongheAdapter.getList().size(); i++) {
                boolean checked = zongheAdapter.getList().get(i).isChecked();
                if (checked) {
                    isTypeChecked = true;
                }
            }
        }
        if ((!aSelected && !bSelected && !cSelected && !dSelected) || !isTypeChecked) {
            mZongheBeginExamButton.setEnabled(false);
        } else {
            mZongheBeginExamButton.setEnabled(true);
        }
    }

}

/*
 * A status panel for an upload. It inflates view_goto_identity as a single child and shows exactly
 * one of three states: loading, failed or succeeded. loading, loadFail and loadSucess all route
 * through updateUI, which also makes the whole panel visible. The tv_to_see child forwards its
 * clicks to an optional GotoSeeListener.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;

public class GotoIdentityView extends LinearLayout {
    @BindView(R.id.ll_upload_sucess)
    LinearLayout mLlUploadSucess;
    @BindView(R.id.tv_to_see)
    TextView mTvToSee;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.tv_upload_fail)
    TextView mTvUploadFail;

    public GotoIdentityView(Context context) {
        super(context);
        init();
    }

    public GotoIdentityView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GotoIdentityView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goto_identity, null);
        // Binding against the inflated view fills the @BindView fields before the click listener
        // is set on mTvToSee, which would be null otherwise; the view is added as a child
        // afterwards.
        ButterKnife.bind(this,view);
        mTvToSee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, in which case clicks are ignored.
                if (null!=mGotoSeeListener){
                    mGotoSeeListener.onClick();
                }

            }
        });
        addView(view);
    }
    enum UPLOADTYPE {
        LOADING, FAIL,SUCESS
    }

    public  void loading() {
        updateUI(UPLOADTYPE.LOADING);
    }
    public  void loadFail() {
        updateUI(UPLOADTYPE.FAIL);
    }
    public  void loadSucess() {
        updateUI(UPLOADTYPE.SUCESS);
    }

    private  void updateUI(UPLOADTYPE type) {
        // Shows this view too, so callers need not call setVisibility first.
        setVisibility(VISIBLE);
        mTvLoading.setVisibility(type==UPLOADTYPE.LOADING?VISIBLE:GONE);
        mTvUploadFail.setVisibility(type==UPLOADTYPE.FAIL?VISIBLE:GONE);
        mLlUploadSucess.setVisibility(type==UPLOADTYPE.SUCESS?VISIBLE:GONE);
    }

    public interface GotoSeeListener{
       void onClick();
    }
    private GotoSeeListener mGotoSeeListener;

    public void setGotoSeeListener(GotoSeeListener gotoSeeListener) {
        mGotoSeeListener = gotoSeeListener;
    }
}

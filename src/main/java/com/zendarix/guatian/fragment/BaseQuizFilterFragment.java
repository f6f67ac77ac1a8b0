/*
 * A filter bar with three tabs: all questions, followed questions and collected questions.
 * Subclasses supply the three loaders. onCreateView inflates the layout, and onActivityCreated
 * then finds the tabs and registers this fragment as their click listener. A tap, or a call to
 * filterByType with a tab's view id, marks only that tab as selected and runs its loader. Any
 * other id is ignored.
 */
package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;

/**
 * 讨论帖子分类(关注, 全部, 收藏)
 */
public abstract class BaseQuizFilterFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaseQuizFilterFragment.class.getSimpleName();

    /**
     * Set only in onCreateView. initView reads the tabs from it.
     */
    View mRoot;
    TextView mFilterCollectionRb;
    TextView mFilterFindRb;
    TextView mFilterFollowRb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_quiz_filter, container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has set mRoot, so the three tabs exist before their
        // listeners are attached.
        initView();
    }

    void initView() {
        // When no view was inflated the tab fields stay null. Callers of filterByType must
        // therefore wait until this has run, because setCheckStatus dereferences all three fields.
        if (mRoot != null) {
            mFilterFindRb = (TextView) mRoot.findViewById(R.id.question_find);
            mFilterFollowRb = (TextView) mRoot.findViewById(R.id.question_follow);
            mFilterCollectionRb = (TextView) mRoot.findViewById(R.id.question_collection);

            mFilterFindRb.setOnClickListener(this);
            mFilterFollowRb.setOnClickListener(this);
            mFilterCollectionRb.setOnClickListener(this);
        }
    }

    /**
     * Has the same effect as tapping the tab whose id is passed. For example,
     * filterByType(R.id.question_follow) selects only the follow tab and calls loadFollow.
     */
    protected void filterByType(int checkedId) {
        switch (checkedId) {
            case R.id.question_find:
                setCheckStatus(true, false, false);
                loadQuestion();
                break;
            case R.id.question_follow:
                setCheckStatus(false, true, false);
                loadFollow();
                break;
            case R.id.question_collection:
                setCheckStatus(false, false, true);
                loadCollect();
                break;
        }
    }

    /**
     * Every caller passes true for exactly one tab, so the three selected states act as a
     * single-choice group.
     */
    private void setCheckStatus(boolean find, boolean follow, boolean collection) {
        mFilterFindRb.setSelected(find);
        mFilterFollowRb.setSelected(follow);
        mFilterCollectionRb.setSelected(collection);
    }

    /**
     * 加载所有问题
     */
    protected abstract void loadQuestion();

    /**
     * 加载关注问题
     */
    protected abstract void loadFollow();

    /**
     * 加载收藏问题
     */
    protected abstract void loadCollect();

    @Override
    public void onClick(View v) {
        // Matches filterByType case for case, and ids it does not know are ignored.
        switch (v.getId()) {
            case R.id.question_find:
                setCheckStatus(true, false, false);
                loadQuestion();
                break;
            case R.id.question_follow:
                setCheckStatus(false, true, false);
                loadFollow();
                break;
            case R.id.question_collection:
                setCheckStatus(false, false, true);
                loadCollect();
                break;
        }
    }
}

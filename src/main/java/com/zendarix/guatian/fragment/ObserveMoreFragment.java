/*
 * Hosts a single list fragment inside its own layout. The PageType passed to newInstance selects
 * an evaluation list for OBSERVE_EVALUATION and a drill list for anything else, and the child
 * receives the same PageType.
 */
package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.enums.PageType;

/**
 * “更多”页：按 PageType 放入测评列表或练习列表（含我的练习记录）。
 */
public class ObserveMoreFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";

    public static ObserveMoreFragment newInstance(PageType pageType) {
        ObserveMoreFragment fragment = new ObserveMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observe_more, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the child fragment manager restores the child added earlier, so adding it
        // again would stack a second list in the same container.
        if (savedInstanceState != null) return;
        PageType pageType = getArguments() == null ? null : (PageType) getArguments().getSerializable(ARG_TYPE);
        // A null or missing type falls through to the drill list, which then handles it like any
        // type other than MAIN_MY.
        BaseFragment list = pageType == PageType.OBSERVE_EVALUATION
                ? ObserveEvaluationFragment.newInstance(pageType)
                : ObserveDrillFragment.newInstance(pageType);
        getChildFragmentManager().beginTransaction().add(R.id.fl_observe_more_list, list).commit();
    }
}

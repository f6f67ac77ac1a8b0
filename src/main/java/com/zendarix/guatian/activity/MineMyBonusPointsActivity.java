/*
 * Shows the user's total points and today's points in two text views, with a paged list of point
 * records below them. The two totals come from one asynchronous request in loadPoints. The list is
 * the nested BonusPointsFragment: the paging base class drives it through loadPageData, and it
 * reports results back with loadSuccess or loadFailed.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.MineMyBonusPointsAdapter;
import com.zendarix.guatian.fragment.BasePageableFragment;
import com.zendarix.guatian.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.MineBonusPointsBean;
import zenvavik.bean.MineBonusPointsListBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 我的积分：总积分、今日积分和积分明细。
 */
public class MineMyBonusPointsActivity extends TitledActivity {

    private TextView mTotalTv;
    private TextView mTodayTv;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MineMyBonusPointsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_my_bonus_points);
        setTitle(getString(R.string.my_bonus_points_title));
        mTotalTv = (TextView) findViewById(R.id.bonus_points_total);
        mTodayTv = (TextView) findViewById(R.id.bonus_points_today);
        // The list fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bonus_points_list, new BonusPointsFragment())
                    .commit();
        }
        // Unlike the list, the totals are fetched again on every creation, including after
        // recreation.
        loadPoints();
    }

    private void loadPoints() {
        Services.userService.getMineBonusPoints().enqueue(new ListenerCallback<Response<MineBonusPointsBean>>() {
            @Override
            public void onResponse(Response<MineBonusPointsBean> response) {
                MineBonusPointsBean bean = response.getPayload();
                // A missing payload leaves both text views unchanged; today's value is placed into
                // a format string resource.
                if (bean != null) {
                    mTotalTv.setText(String.valueOf(bean.getTotalPoints()));
                    mTodayTv.setText(getString(R.string.bonus_points_today, bean.getTodayPoints()));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Declared public static so the system can recreate it without an instance of the outer
     * activity.
     */
    public static class BonusPointsFragment extends BasePageableFragment<MineBonusPointsListBean> {

        @Override
        protected RecyclerView.Adapter onInitAdapter(Context context, List<MineBonusPointsListBean> dataList) {
            return new MineMyBonusPointsAdapter(dataList);
        }

        @Override
        protected void loadPageData(int page) {
            // Asks for the page number given by the base class, with a fixed size of 20 records
            // per page.
            Services.userService.getMineBonusPointsList(page, 20).enqueue(new ListenerCallback<Response<Page<MineBonusPointsListBean>>>() {
                @Override
                public void onResponse(Response<Page<MineBonusPointsListBean>> response) {
                    Page<MineBonusPointsListBean> data = response.getPayload();
                    // Hands the current page, the total page count and the records back to the
                    // base class.
                    loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    // Failures also go back to the base class, which gets the raw error.
                    loadFailed(error);
                }
            });
        }
    }
}

/*
 * Runs a paged list. onActivityCreated wires up the recycler, pull-to-refresh, scroll-to-bottom
 * and reload triggers, and each of them goes through loadPageDataOfState, which sets the loading
 * flag and calls the subclass's loadPageData. The subclass must answer every request with
 * loadSuccess or loadFailed. Those methods clear the flag, replace or append mDataList, update the
 * page counters, and switch between the list, the empty view and the error view. mDataList is the
 * same list object the adapter holds, so it is changed in place and the adapter is notified
 * afterwards.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.ToastUtils;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.http.InvocationError;

import java.util.ArrayList;
import java.util.List;

import ptr.ptrview.HFRecyclerView;

/**
 * 分页列表基类：进入时加载第0页，下拉刷新，滑到底部加载下一页，空数据/出错时显示LoadStateView。
 * 子类实现onInitAdapter和loadPageData，请求结束后调用loadSuccess或loadFailed。
 */
public abstract class BasePageableFragment<T> extends BaseFragment {

    protected HFRecyclerView mHFRecyclerView;
    protected LoadStateView mLoadStateView;
    private SwipeRefreshLayout mRefreshLayout;
    private View mRoot;
    private RecyclerView.Adapter mAdapter;
    /**
     * Passed by reference to the adapter from onInitAdapter. It is only cleared and refilled,
     * never reassigned.
     */
    private final List<T> mDataList = new ArrayList<>();

    /**
     * Last page that loaded successfully; -1 before any load and after clearData.
     */
    private int mCurrentPage = -1;
    /**
     * True when the last loaded page was not the final page. loadMore does nothing while it is
     * false.
     */
    private boolean mHasMore;
    /**
     * Set by loadPageDataOfState and cleared only by loadSuccess or loadFailed. It keeps loadMore,
     * the first load and the tab-selected load from starting a second request.
     */
    private boolean mLoading;
    /**
     * 刷新时下次返回的数据替换原数据
     */
    private boolean mReplaceOnNext;

    protected abstract RecyclerView.Adapter onInitAdapter(Context context, List<T> dataList);

    /**
     * @param page 从0开始
     */
    protected abstract void loadPageData(int page);

    protected RecyclerView.LayoutManager onInitLayout() {
        return new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_base_pageable, container, false);
        mRefreshLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.pageable_refresh);
        mHFRecyclerView = (HFRecyclerView) mRoot.findViewById(R.id.pageable_recycler);
        mLoadStateView = (LoadStateView) mRoot.findViewById(R.id.pageable_load_state);
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHFRecyclerView.setLayoutManager(onInitLayout());
        // 列表带一个空头部，各Adapter按一个头部计算点击位置
        View header = new View(getContext());
        // Zero height, so the header takes no space on screen.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHFRecyclerView.addHeaderView(header);
        mAdapter = onInitAdapter(getContext(), mDataList);
        mHFRecyclerView.setAdapter(mAdapter);
        mHFRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    // Only downward scrolls (dy > 0) that leave no room to scroll further reach
                    // here. loadMore then ignores the call if a request is running or no pages
                    // remain.
                    loadMore();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 0, so the result replaces the list.
                loadPageDataOfState(0);
            }
        });
        mLoadStateView.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                // Switches the state view back to loading before retrying from page 0.
                updateFrontUI(LoadStateView.TYPE.LOADING, null);
                loadPageDataOfState(0);
            }
        });
        // Loads only when no data is held and no request is running, so a recreated view that
        // still has its data does not reload.
        if (mDataList.isEmpty() && !mLoading) {
            updateFrontUI(LoadStateView.TYPE.LOADING, null);
            loadPageDataOfState(0);
        }
    }

    /**
     * 标签页选中时，未加载过或加载失败则重新加载。
     */
    @Override
    protected void onSelected() {
        // mLoadStateView is null until onCreateView has run, so a selection before the view exists
        // does nothing.
        if (mLoadStateView != null && mDataList.isEmpty() && !mLoading) {
            updateFrontUI(LoadStateView.TYPE.LOADING, null);
            loadPageDataOfState(0);
        }
    }

    protected void loadPageDataOfState(int page) {
        mLoading = true;
        // Page 0 counts as a refresh: the next successful result replaces the list instead of
        // appending to it.
        if (page == 0) {
            mReplaceOnNext = true;
        }
        loadPageData(page);
    }

    private void loadMore() {
        if (mHasMore && !mLoading) {
            // The next page is mCurrentPage + 1; e.g. after page 2 of 5 has loaded, this requests
            // page 3.
            loadPageDataOfState(mCurrentPage + 1);
        }
    }

    /**
     * 下拉刷新并重新加载第0页
     */
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        loadPageDataOfState(0);
    }

    protected void loadSuccess(int currentPage, int totalPages, List<T> list) {
        // Uses the empty view when there is no data.
        loadSuccess(currentPage, totalPages, list, true);
    }

    /**
     * @param showEmpty 没有数据时是否显示空页面（列表有头部时传false）
     */
    protected void loadSuccess(int currentPage, int totalPages, List<T> list, boolean showEmpty) {
        mLoading = false;
        // Replaces the list when a refresh is pending or the reported page is 0 or below;
        // otherwise the new items are appended. For example, after pages 0 and 1 with 20 items
        // each, page 2 with 20 items grows the list to 60.
        if (mReplaceOnNext || currentPage <= 0) {
            mDataList.clear();
            mReplaceOnNext = false;
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        mCurrentPage = currentPage;
        // Pages are 0-based: currentPage 2 with totalPages 3 gives 3 < 3, false, so no more pages;
        // currentPage 1 gives true.
        mHasMore = currentPage + 1 < totalPages;
        stopRefresh();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Without a view there is nothing to switch; the data and the adapter are already updated.
        if (mLoadStateView == null) {
            return;
        }
        // An empty result shows the empty view only when showEmpty is true; otherwise the recycler
        // stays visible.
        if (mDataList.isEmpty() && showEmpty) {
            updateFrontUIOfEmpty();
        } else {
            showRecycler();
        }
    }

    protected void loadFailed(InvocationError error) {
        mLoading = false;
        // A failure also drops a pending replace, so a later page that succeeds is appended to the
        // old data.
        mReplaceOnNext = false;
        stopRefresh();
        if (mLoadStateView == null) {
            return;
        }
        String message = error != null ? error.getMessage() : null;
        // With no data, the failure takes over the screen as the error view. With data already
        // shown, only a toast appears, and only when there is a message.
        if (mDataList.isEmpty()) {
            updateFrontUI(LoadStateView.TYPE.ERROR, message);
        } else if (message != null) {
            ToastUtils.showShortToast(message);
        }
    }

    private void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    protected void updateFrontUI(LoadStateView.TYPE type, String message) {
        mLoadStateView.updateUIByType(type);
        // The message is applied only for ERROR and TIP. For other types it is ignored.
        if (message != null) {
            if (type == LoadStateView.TYPE.ERROR) {
                mLoadStateView.setErrorTip(message);
            } else if (type == LoadStateView.TYPE.TIP) {
                mLoadStateView.setTipUI(0, message);
            }
        }
    }

    protected void updateFrontUIOfEmpty() {
        updateFrontUI(LoadStateView.TYPE.EMPTY, null);
    }

    protected void showRecycler() {
        // Hides the state view by switching it to NONE, then makes the list visible.
        mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
        mHFRecyclerView.setVisibility(View.VISIBLE);
    }

    public List<T> getDataList() {
        // Returns the live list, not a copy. Changes made through it do not notify the adapter.
        return mDataList;
    }

    /**
     * Resets paging so loadMore stays idle until the next page-0 load. mLoading and mReplaceOnNext
     * are left unchanged.
     */
    public void clearData() {
        mDataList.clear();
        mCurrentPage = -1;
        mHasMore = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除一条数据
     */
    public void notifyItemRemoved(int position) {
        // Out-of-range positions are ignored silently.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(position);
        }
        // Removing the last item switches to the empty view.
        if (mDataList.isEmpty() && mLoadStateView != null) {
            updateFrontUIOfEmpty();
        }
    }

    public HFRecyclerView getHFRecyclerView() {
        return mHFRecyclerView;
    }

    protected void setBackground(int color) {
        if (mRoot != null) {
            mRoot.setBackgroundColor(color);
        }
    }

    protected void setLoadBackGround(int color) {
        if (mLoadStateView != null) {
            mLoadStateView.setBackgroudColor(color);
        }
    }
}

/*
 * Shows all questions in a two-column staggered grid, optionally filtered by a keyword set through
 * search. loadPageData chooses the search request or the full-list request by whether keyWord is
 * null. Both requests send the shared mMaxId cursor, reset on page 0, and ask for 20 items; both
 * hand their results to the base class. EventBus events also drive the list: a successful publish
 * calls autoRefresh, a RefreshMyConnectionBean reloads page 0, and an IdentificationHandlerEvent
 * notifies the removal of the question with that id. Scrolling the list hides the soft keyboard.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.CommunicationAdapter;
import com.zendarix.guatian.events.IdentificationHandlerEvent;
import com.zendarix.guatian.events.PublishEvent;
import com.zendarix.guatian.utils.SoftKeyboardUtils;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.service.Services;

import ptr.ptrview.recyclerview.decoration.SpacesItemDecoration;

import retrofit.Call;

public class CommunicationFragment extends BasePageableFragment<Question>  {

    /**
     * Null means no filter; once search sets a value, every later page request uses the search
     * endpoint until search is called with null.
     */
    private String keyWord;
    /**
     * Server cursor returned with each page and sent with the next request; set to 0 whenever page
     * 0 is requested.
     */
    private long mMaxId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // 条目间距转换为px
        int spacing = (int) getResources().getDimension(R.dimen.font_line_spacing_plain);

        if (mHFRecyclerView != null && getContext() != null) {
            // Adds horizontal padding equal to the round_rectangle_radius dimension on both sides;
            // top and bottom padding stay 0.
            mHFRecyclerView.setPadding((int) getResources().getDimension(R.dimen.round_rectangle_radius), 0, (int) getResources().getDimension(R.dimen.round_rectangle_radius), 0);
            // getDimension already returns pixels, so the spacing needs only truncation to int
            // before it goes to the decoration.
            mHFRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing));
        }
    }

    @Override
    protected RecyclerView.LayoutManager onInitLayout() {
        // Two vertical spans; MOVE_ITEMS_BETWEEN_SPANS lets the layout manager move items between
        // columns to close gaps left by uneven heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return layoutManager;
    }

    /**
     * Marked as needing API level M because View.setOnScrollChangeListener, used below, exists
     * only from that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected CommunicationAdapter onInitAdapter(Context context, List<Question> dataList) {
        // Each column is half of the screen width left after item_padding_spaceTB is subtracted;
        // for example, a 1080 px screen with 40 px padding gives (1080 - 40) / 2 = 520 px per
        // item, which is passed to the adapter.
        setBackground(getResources().getColor(R.color.main_page_bg));
        // 两列条目的宽度
        int adapterWidth = (SystemTools.getScreen(MainApplication.getInstance()).width() -
                (int) getResources().getDimension(R.dimen.item_padding_spaceTB)) / 2;
        getHFRecyclerView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                SoftKeyboardUtils.hideKeyboard(v);
            }
        });
        return new CommunicationAdapter(dataList, adapterWidth);
    }

    @Override
    protected void loadPageData(int page) {
        //第一页时初始化maxId为0
        if (page == 0) {
            mMaxId = 0;
        }

        Call<Response<Page<Question>>> call;

        // The two branches build identical callbacks and differ only in the endpoint and whether
        // keyWord is sent.
        if(keyWord != null){
            //加载服务器数据
            call = Services.questionService.getAllQuestionSearchList(mMaxId,page, 20, keyWord);
            call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                @Override
                public void onResponse(Response<Page<Question>> response) {
                    Page<Question> page = response.getPayload();
                    int currentPage = page.getCurrentPage();
                    int total = page.getTotalPages();
                    // The cursor is saved before loadSuccess, so the next page request continues
                    // from this response.
                    mMaxId = page.getMaxId();
                    loadSuccess(currentPage, total, page.getList());
                }

                @Override
                public void onErrorResponse(InvocationError invocationError) {
                    loadFailed(invocationError);
                }
            });
        }else {
            //加载服务器数据
            call = Services.questionService.getAllQuestionList(mMaxId,page, 20);
            call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                @Override
                public void onResponse(Response<Page<Question>> response) {
                    Page<Question> page = response.getPayload();
                    int currentPage = page.getCurrentPage();
                    int total = page.getTotalPages();
                    mMaxId = page.getMaxId();
                    loadSuccess(currentPage, total, page.getList());
                }

                @Override
                public void onErrorResponse(InvocationError invocationError) {
                    loadFailed(invocationError);
                }
            });
        }
        // The call is registered under the same key whichever branch created it.
        putCall("getAllQuestionList", call);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishSuccessEvent(PublishEvent event) {
        // Only a successful publish refreshes the list; a failed one leaves it unchanged.
        if (event.publishSuccess) {
            autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(RefreshMyConnectionBean event) {
        // Reloads from page 0 directly, so the mMaxId cursor is reset whatever the event holds.
        loadPageData(0);
    }

    /**
     * 根据事件返回的ID删除item
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onIdentificationDeleteEvent(IdentificationHandlerEvent event) {
        List<Question> questions = getDataList();
        for (int i = 0; i < questions.size(); i++) {
            // The loop stops at the first question whose id matches, and its list index is passed
            // to notifyItemRemoved.
            if (questions.get(i).getId() == event.id) {
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void search(String keyWord) {
        // The keyword is set before autoRefresh, so the refresh already uses the new filter;
        // passing null goes back to the full list.
        this.keyWord = keyWord;
        autoRefresh();
    }
}

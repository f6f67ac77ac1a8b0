/*
 * Fragment base class that tracks in-flight requests by name. putCall cancels the request it
 * replaces, and onDestroy cancels every tracked request before clearing the map and calling super.
 */
package com.zendarix.guatian.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * Fragment基类：按名称保存网络请求，页面销毁时取消。
 */
public class BaseFragment extends Fragment {

    private final Map<String, Call> mCalls = new HashMap<>();

    /**
     * 同名的上一个请求会被取消。
     */
    protected void putCall(String name, Call call) {
        Call old = mCalls.put(name, call);
        // Registering the same Call again under its own name does not cancel it.
        if (old != null && old != call) {
            old.cancel();
        }
    }

    /**
     * 所在的标签页被选中时调用。
     */
    protected void onSelected() {
    }

    public boolean isFirstLoad() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Requests that already finished are cancelled here too, since entries are only removed
        // when replaced or on destroy.
        for (Call call : mCalls.values()) {
            call.cancel();
        }
        mCalls.clear();
        super.onDestroy();
    }
}

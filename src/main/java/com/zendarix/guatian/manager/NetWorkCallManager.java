/*
 * Keeps one live request per name: putting a call under a name already in use cancels the call it
 * replaces, and cancel() cancels and forgets every stored call. All methods are synchronized on
 * the manager, so puts and cancels from different threads don't interleave.
 */
package com.zendarix.guatian.manager;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * 按名称管理界面发出的请求：同名新请求会取消旧请求，界面销毁时统一取消
 */
public class NetWorkCallManager {
    private final Map<String, Call<?>> mCalls = new HashMap<>();
    private boolean mAllCanceled;

    public synchronized void putCall(String name, Call<?> call) {
        Call<?> old = mCalls.put(name, call);
        // Putting the same call again under its own name must not cancel it, hence the identity
        // check.
        if (old != null && old != call) {
            old.cancel();
        }
        mAllCanceled = false;
    }

    /**
     * 取消全部请求
     */
    public synchronized void cancel() {
        for (Call<?> call : mCalls.values()) {
            call.cancel();
        }
        mCalls.clear();
        mAllCanceled = true;
    }

    /**
     * @return 最近一次放入请求之后是否调用过cancel()
     */
    public synchronized boolean isAllCanceled() {
        return mAllCanceled;
    }
}

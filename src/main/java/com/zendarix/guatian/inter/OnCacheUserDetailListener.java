/*
 * Reports whether caching the user's detail info succeeded or failed with an error.
 */
package com.zendarix.guatian.inter;

import compat.http.InvocationError;

/**
 * 用户详细信息缓存结果
 */
public interface OnCacheUserDetailListener {
    void onSuccess();

    void onError(InvocationError error);
}

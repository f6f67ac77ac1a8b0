/*
 * Callback fired when an upload's state changes, passing the new UploadState with a typed result.
 */
package com.zendarix.guatian.manager.upload.inter;

import com.zendarix.guatian.manager.upload.UploadState;

/**
 * 上传状态变化监听
 */
public interface OnUpLoadStateListener<T> {

    void OnUpLoad(UploadState uploadState, T result);

}

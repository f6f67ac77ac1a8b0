/*
 * Callbacks for the outcome of a batch upload: the path list always comes back, and success also
 * carries the server's results as a list of T.
 */
package com.zendarix.guatian.manager.upload.inter;

import java.util.List;

public interface OnUploadListener<T> {

    /**
     * 上传失败
     */
    void onFail(List<String> paths);

    /**
     * 成功，并且带有后台返回值
     */
    void onSuccess(List<String> paths, List<T> results);

    /**
     * 取消上传
     */
    void onCancel(List<String> paths);
}

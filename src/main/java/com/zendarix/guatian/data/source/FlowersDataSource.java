/*
 * Asynchronous contract for flower recognition. getFlowerInfo sends an image body and reports
 * either a result page or an InvocationError through the callback. cancelLoading asks the source
 * to cancel the pending work.
 */
package com.zendarix.guatian.data.source;

import android.support.annotation.NonNull;

import compat.http.InvocationError;
import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;

/**
 * 花草识别数据来源
 */
public interface FlowersDataSource {

    interface LoadFlowersInfoCallback {
        void onFlowersLoaded(ResultList<CloudInfo> cloudPage);

        void onDataNotAvailable(InvocationError error);
    }

    void getFlowerInfo(@NonNull ImageBody body, LoadFlowersInfoCallback callback);

    void cancelLoading();
}

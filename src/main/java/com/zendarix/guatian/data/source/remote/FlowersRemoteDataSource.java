/*
 * Sends a flower image for recognition and reports the result. getFlowerInfo builds a call from
 * the image body through the flower service, stores it in the call field and enqueues it. A
 * response is logged and its payload goes to the callback's onFlowersLoaded; an error is logged
 * and goes to onDataNotAvailable. cancelLoading cancels whatever call is stored at that moment.
 * getInstance lazily creates the single instance that all callers share.
 */
package com.zendarix.guatian.data.source.remote;

import android.support.annotation.NonNull;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.data.source.FlowersDataSource;
import com.zendarix.guatian.utils.CallUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;
import zenvavik.service.Services;

import retrofit.Call;

public class FlowersRemoteDataSource implements FlowersDataSource {
    private static final String TAG = "FlowersRemoteDataSource-->{}";

    private static FlowersRemoteDataSource instance;

    /**
     * Each getFlowerInfo overwrites this field, so cancelLoading can reach only the most recently
     * started request.
     */
    private Call<Response<ResultList<CloudInfo>>> call;

    private FlowersRemoteDataSource() {
    }

    public static FlowersRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new FlowersRemoteDataSource();
        }
        return instance;
    }

    @Override
    public void getFlowerInfo(@NonNull ImageBody body, final LoadFlowersInfoCallback callback) {
        call = Services.flowerService.getImageInfo(body);
        call.enqueue(new ListenerCallback<Response<ResultList<CloudInfo>>>() {
            @Override
            public void onResponse(Response<ResultList<CloudInfo>> response) {
                MainApplication.getInstance().getLogger().error(TAG, "FlowersRemoteDataSource getImageInfo : "
                        + response.toString());
                // The callback receives the unwrapped ResultList rather than the whole response
                // envelope.
                callback.onFlowersLoaded(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                MainApplication.getInstance().getLogger().error(TAG, "FlowersRemoteDataSource getImageInfo : " + error
                        .toString());
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void cancelLoading() {
        CallUtils.cancelQuietly(call);
    }

}

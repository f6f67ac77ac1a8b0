/*
 * Uploads one local image as a single-part request and reports each state change (UPLOADING, then
 * SUCCESS, FAIL or CANCEL) to its listener, along with the first returned result. startUpload,
 * cancelUpload and the enqueue callbacks all read the mUploading flag to decide whether a state is
 * still worth reporting. release detaches the listener, so nothing reaches it afterwards.
 */
package com.zendarix.guatian.manager.upload;

import com.zendarix.guatian.manager.upload.inter.OnUpLoadStateListener;

import java.util.Collections;
import java.util.Map;
import java.util.List;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;
import retrofit.Call;
import zenvavik.bean.UploadResult;
import zenvavik.service.Services;

/**
 * 上传一张图片（picture/upload/image），状态变化回调给监听
 */
public class ImageUploader {
    private final String mFilePath;
    private OnUpLoadStateListener<UploadResult> mListener;
    private Call<?> mCall;
    private boolean mUploading;

    /**
     * Package-private: instances are made by UploadBeanUtil.allocateUploader, which attaches each
     * one to a bean.
     */
    ImageUploader(String filePath, OnUpLoadStateListener<UploadResult> listener) {
        mFilePath = filePath;
        mListener = listener;
    }

    /**
     * 开始上传，上传中重复调用无效
     */
    public void startUpload() {
        if (mUploading) return;
        mUploading = true;
        // UPLOADING is reported before the request is built and queued.
        notifyState(UploadState.UPLOADING, null);
        Call<Response<Map<String, List<UploadResult>>>> call =
                Services.uploadService.uploadImageFile(UploadFileManager.buildParts(Collections.singletonList(mFilePath)));
        mCall = call;
        call.enqueue(new ListenerCallback<Response<Map<String, List<UploadResult>>>>() {
            @Override
            public void onResponse(Response<Map<String, List<UploadResult>>> response) {
                mUploading = false;
                // The payload map may hold several lists; they are merged and only the first
                // result is passed on, so a null or empty payload counts as a failure.
                List<UploadResult> results = UploadFileManager.flatten(response.getPayload());
                if (results.isEmpty()) {
                    notifyState(UploadState.FAIL, null);
                } else {
                    notifyState(UploadState.SUCCESS, results.get(0));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // After cancelUpload or release the flag is already false, so the error from a
                // cancelled call is not reported as FAIL on top of CANCEL.
                if (!mUploading) return;//已取消
                mUploading = false;
                notifyState(UploadState.FAIL, null);
            }
        });
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // The call is cancelled even when no upload is running; CANCEL is reported only if one was
        // actually in progress.
        if (mCall != null) mCall.cancel();
        if (mUploading) {
            mUploading = false;
            notifyState(UploadState.CANCEL, null);
        }
    }

    /**
     * 取消上传并不再回调
     */
    void release() {
        // The listener is cleared first, so this path never reports CANCEL.
        mListener = null;
        if (mUploading && mCall != null) mCall.cancel();
        mUploading = false;
    }

    private void notifyState(UploadState state, UploadResult result) {
        if (mListener != null) mListener.OnUpLoad(state, result);
    }
}

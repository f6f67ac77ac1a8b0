/*
 * Pairs the recognition screen's view with its presenter. The presenter receives a bitmap through
 * getPhotoInfo and keeps its identifier across instance-state save and restore. It drives the view
 * through progress, result, unknown-result and retake-photo calls.
 */
package com.zendarix.guatian.discernment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.UploadResult;

public interface DiscernContract {

    interface View extends BaseView<Presenter> {

        void showResponseInfo(List<CloudInfo> cloudInfoList, UploadResult uploadResult, Long id);

        void showTakePicUI();

        void showDiscernStep(String msg);

        void showUnknownUI(String msg);

        void showCropUI(Intent intent, int requestCode);

        void showFrameView(String path);

        /**
         * Receives the result id as text, or null when the server returned no id.
         */
        void setShareTargetId(String id);

        void showHelperMessage(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * src and targetDirection are passed unchanged into the ImageBody that is sent to the
         * server.
         */
        void getPhotoInfo(Bitmap bitmap, int src, int... targetDirection);

        void onRestoreInstanceState(@NonNull Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);
    }

}

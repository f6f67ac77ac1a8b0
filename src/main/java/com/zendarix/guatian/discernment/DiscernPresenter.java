/*
 * Runs one flower recognition. getPhotoInfo shows a progress message and compresses the bitmap on
 * the thread pool. Once compression finishes, it Base64-encodes the image and sends it through the
 * repository together with a device id, the stored position, the source and the direction. The
 * repository callback then shows results, shows an unknown-result message, or returns to the
 * take-picture screen. saveId is created lazily, kept across instance-state save and restore, and
 * cleared whenever a request fails or finds nothing, so the next attempt gets a fresh id.
 */
package com.zendarix.guatian.discernment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.data.source.FlowersDataSource;
import com.zendarix.guatian.data.source.FlowersRepository;
import com.zendarix.guatian.utils.BitmapUtils;
import com.zendarix.guatian.utils.FileUtils;
import com.zendarix.guatian.utils.SharedUtils;
import com.zendarix.guatian.utils.SystemUtils;
import com.zendarix.guatian.utils.update.ApkUtil;

import compat.http.ErrorType;
import compat.http.InvocationError;

import java.io.File;
import java.util.List;
import java.util.UUID;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.UploadResult;
import zenvavik.bean.post.ImageBody;

public class DiscernPresenter implements DiscernContract.Presenter {
    private static final int FIX_SIDE = 500;
    private static final String TAG = "DiscernPresenter-->{}";
    private final FlowersRepository mFlowersRepository;
    private final DiscernContract.View mDiscernView;

    private String saveId;
    private CloudInfo mFlowerInfo;

    public DiscernPresenter(@NonNull FlowersRepository flowersRepository, @NonNull DiscernContract.View discernView) {
        mFlowersRepository = flowersRepository;
        mDiscernView = discernView;

        // Registers with the view during construction, so the view holds its presenter as soon as
        // this object exists.
        mDiscernView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        saveId = savedInstanceState.getString("saveId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("saveId", saveId);
    }

    private Uri photoCropUri() {
        if (TextUtils.isEmpty(saveId)) {
            saveId = UUID.randomUUID().toString();
        }
        File cacheImage = new File(FileUtils.getCloudCropDir(), saveId + "_crop");
        return Uri.fromFile(cacheImage);
    }

    @Override
    public void getPhotoInfo(@NonNull Bitmap bitmap, final int src, int... targetDirection) {
        // An id restored from saved state is reused; a new random UUID is made only when none
        // exists.
        if (TextUtils.isEmpty(saveId)) {
            saveId = UUID.randomUUID().toString();
        }
        mDiscernView.showDiscernStep(MainApplication.getInstance().getString(R.string.discerning));
        // Compression runs in doInBackground off the UI thread; encoding and the upload request
        // start in onPostExecute, which AsyncTask runs on the main thread.
        new AsyncTask<Bitmap, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                return BitmapUtils.compressImage(params[0], 1536L);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The "unknown" string is the fallback; any exception while reading the device id
                // is swallowed and leaves that fallback in place.
                String userName = MainApplication.getInstance().getString(R.string.unknown);
                try {
                    userName = ApkUtil.getDevice(MainApplication.getInstance()).getDeviceId();
                } catch (Exception e) {
                }
                String base64 = BitmapUtils.convertToBase64(bitmap);
                mFlowersRepository.getFlowerInfo(new ImageBody(userName, "", SharedUtils.getPosition(),
                        base64, src, targetDirection), new FlowersDataSource.LoadFlowersInfoCallback() {
                    @Override
                    public void onFlowersLoaded(ResultList<CloudInfo> cloudPage) {
                        MainApplication.getInstance().getLogger().error(TAG, "DiscernPresenter getFlowerInfo : "
                                + cloudPage.toString());
                        // A null id clears the share target rather than leaving an id from an
                        // earlier result.
                        Long flowerId = cloudPage.getId();
                        if (flowerId != null) {
                            mDiscernView.setShareTargetId(String.valueOf(flowerId));
                        } else {
                            mDiscernView.setShareTargetId(null);
                        }
                        UploadResult result = new UploadResult();
                        result.setFileName(cloudPage.getImage());
                        result.setUrl(cloudPage.getImagePath());
                        List<CloudInfo> cloudInfoList = cloudPage.getList();
                        // A null or empty list counts as no match: the view shows the failure text
                        // and saveId is reset.
                        if (cloudInfoList != null && !cloudInfoList.isEmpty()) {
                            mDiscernView.showResponseInfo(cloudInfoList, result, flowerId);
                        } else {
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.discern_fail));
                            saveId = null;
                        }
                    }

                    @Override
                    public void onDataNotAvailable(InvocationError error) {
                        MainApplication.getInstance().getLogger().error(TAG, "DiscernPresenter onDataNotAvailable : "
                                + error.getMessage());
                        saveId = null;
                        // The checks run in order. A user cancellation, such as one caused by
                        // cancelLoading, returns to the camera without any message. An offline
                        // device gets the check-network text even if the error was a timeout. Only
                        // an online timeout shows the timeout text, and every other error shows
                        // the generic failure.
                        if (error.getErrorType() == ErrorType.USER_CANCELED) {
                            mDiscernView.showTakePicUI();
                        } else if (!SystemUtils.isNetworkAvailable()) {
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string
                                    .net_please_check));
                        } else if (error.getErrorType() == ErrorType.TIMEOUT_ERROR) {
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string
                                    .network_error_timeout));
                        } else {
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.discern_fail));
                        }
                    }
                });
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }
}

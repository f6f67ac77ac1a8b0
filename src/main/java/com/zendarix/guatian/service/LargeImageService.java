/*
 * Bound service that uploads image files in the background, one at a time on a single worker
 * thread, each sent with its fileToken and fileName as text parts. Callers bind, get the service
 * through FileBinder, and pass a list to startCopyLargeImages. After each attempt the file is
 * deleted if it lies directly in the large-image directory.
 */
package com.zendarix.guatian.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.zendarix.guatian.bean.CopyFileBean;
import com.zendarix.guatian.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zenvavik.service.Services;

/**
 * 发布成功后在后台上传原图（resources/reUpload/image），按fileToken对应已发布的图片，传完删除副本
 */
public class LargeImageService extends Service {
    /**
     * One thread means queued batches, and the files within each batch, are uploaded strictly in
     * order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final FileBinder mBinder = new FileBinder();

    public class FileBinder extends Binder {
        public LargeImageService getService() {
            return LargeImageService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void startCopyLargeImages(List<CopyFileBean> list) {
        // Copied so later changes to the caller's list don't affect the batch already queued.
        final List<CopyFileBean> beans = new ArrayList<>(list);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (CopyFileBean bean : beans) {
                    upload(bean);
                }
            }
        });
    }

    private void upload(CopyFileBean bean) {
        File file = new File(bean.getSrcPath());
        // Paths that don't point to a regular file are skipped without sending a request.
        if (!file.isFile()) return;
        MediaType plainText = MediaType.parse("text/plain");
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        // String.valueOf turns a null token or name into the text "null" rather than throwing.
        parts.put("fileToken", RequestBody.create(plainText, String.valueOf(bean.getFileToken())));
        parts.put("fileName", RequestBody.create(plainText, String.valueOf(bean.getFileName())));
        parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        try {
            // execute() blocks this worker thread until the response arrives, which keeps uploads
            // sequential.
            Services.uploadService.uploadLargeImageFile(parts).execute();
        } catch (Exception ignored) {
            // 原图上传失败不影响已发布的内容
        }
        // Runs whether or not the upload succeeded, but only for a file whose parent is the
        // large-image directory, so files elsewhere are left in place.
        if (file.getParentFile() != null && file.getParentFile().equals(FileUtils.getLargeImageDir())) {
            file.delete();
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets already queued uploads finish but makes the executor refuse new tasks.
        mExecutor.shutdown();
        super.onDestroy();
    }
}

/*
 * Static helpers over UploadBean: attaching a fresh uploader to a bean, resetting unfinished
 * beans, checking completion, and collecting server file names and tokens. allocateUploader and
 * clearUpdateBeans both release the old uploader before dropping it, so a replaced or cleared
 * uploader stops calling back.
 */
package com.zendarix.guatian.manager.upload;

import com.zendarix.guatian.manager.upload.inter.OnUpLoadStateListener;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.UploadResult;

public class UploadBeanUtil {

    /**
     * 为图片分配上传器，替换原有的上传器
     */
    public static void allocateUploader(UploadBean bean, OnUpLoadStateListener<UploadResult> listener) {
        // Releasing first detaches the old listener and cancels its running call, so a stale
        // uploader can't report into the bean's new listener.
        if (bean.getUploader() != null) bean.getUploader().release();
        bean.setUploader(new ImageUploader(bean.getFilePath(), listener));
    }

    /**
     * 未完成（失败、取消或恢复时仍在上传中）的图片重置为未开始，以便重新上传
     */
    public static void resetUploaderFail(UploadBean bean) {
        // Only SUCCESS survives; DEFAULT, UPLOADING, FAIL and CANCEL all become DEFAULT.
        if (bean.getState() != UploadState.SUCCESS) {
            bean.setState(UploadState.DEFAULT);
        }
    }

    /**
     * 需要上传的图片是否都已上传成功
     */
    public static boolean isAllUploaded(List<UploadBean> beans) {
        for (UploadBean bean : beans) {
            // Beans that need no upload (web urls, null paths) are skipped, so an empty list or a
            // list of only web images returns true.
            if (bean.isCanUpload() && bean.getState() != UploadState.SUCCESS) return false;
        }
        return true;
    }

    /**
     * 已上传图片在服务器上的文件名
     */
    public static List<String> getFileName(List<UploadBean> beans) {
        List<String> names = new ArrayList<>();
        for (UploadBean bean : beans) {
            // Beans without a result or with a null name are skipped, so the returned list can be
            // shorter than the input and no longer lines up with it by index.
            if (bean.getUploadResult() != null && bean.getUploadResult().getFileName() != null) {
                names.add(bean.getUploadResult().getFileName());
            }
        }
        return names;
    }

    /**
     * 已上传图片的唯一性标记
     */
    public static List<String> getFileToken(List<UploadBean> beans) {
        List<String> tokens = new ArrayList<>();
        for (UploadBean bean : beans) {
            if (bean.getUploadResult() != null && bean.getUploadResult().getFileToken() != null) {
                tokens.add(bean.getUploadResult().getFileToken());
            }
        }
        return tokens;
    }

    /**
     * 界面销毁时释放上传器：取消未完成的上传，不再回调
     */
    public static void clearUpdateBeans(List<UploadBean> beans) {
        // Each uploader is released before being unset, so unfinished uploads are cancelled
        // silently and the beans hold no uploader afterwards.
        for (UploadBean bean : beans) {
            if (bean.getUploader() != null) {
                bean.getUploader().release();
                bean.setUploader(null);
            }
        }
    }
}

package com.zendarix.guatian.manager.upload;

/**
 * 图片上传状态
 */
public enum UploadState {
    DEFAULT,//未开始
    UPLOADING,//上传中
    SUCCESS,//上传成功
    FAIL,//上传失败
    CANCEL//已取消
}

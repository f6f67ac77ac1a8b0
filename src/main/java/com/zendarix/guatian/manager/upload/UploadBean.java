/*
 * Holds one picked image: its path, upload state and the server's result, plus the uploader
 * currently attached to it. The bean can be written to a Parcel and rebuilt from one; the uploader
 * is left out, so a restored bean has none until one is allocated again.
 */
package com.zendarix.guatian.manager.upload;

import android.os.Parcel;
import android.os.Parcelable;

import zenvavik.bean.UploadResult;

/**
 * 一张待上传（或已上传）的图片：本地路径、上传状态和服务器返回结果
 */
public class UploadBean implements Parcelable {
    private String filePath;
    private UploadState state = UploadState.DEFAULT;
    private UploadResult uploadResult;
    /**
     * 不随Parcel保存，恢复后需重新分配
     */
    private transient ImageUploader uploader;

    public UploadBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public UploadResult getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    public ImageUploader getUploader() {
        return uploader;
    }

    void setUploader(ImageUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * 本地图片需要上传，网络图片直接显示
     */
    public boolean isCanUpload() {
        return filePath != null && !filePath.startsWith("http://") && !filePath.startsWith("https://");
    }

    protected UploadBean(Parcel in) {
        filePath = in.readString();
        // State is stored as its enum ordinal, so reordering the UploadState constants would
        // change what saved parcels decode to.
        state = UploadState.values()[in.readInt()];
        // A marker byte of 1 says a result follows; its three strings are read in the same order
        // writeToParcel wrote them.
        if (in.readByte() == 1) {
            uploadResult = new UploadResult();
            uploadResult.setFileName(in.readString());
            uploadResult.setFileToken(in.readString());
            uploadResult.setUrl(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly: path, state ordinal, result
        // marker, then file name, token and url.
        dest.writeString(filePath);
        dest.writeInt(state.ordinal());
        dest.writeByte((byte) (uploadResult == null ? 0 : 1));
        if (uploadResult != null) {
            dest.writeString(uploadResult.getFileName());
            dest.writeString(uploadResult.getFileToken());
            dest.writeString(uploadResult.getUrl());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
        @Override
        public UploadBean createFromParcel(Parcel in) {
            return new UploadBean(in);
        }

        @Override
        public UploadBean[] newArray(int size) {
            return new UploadBean[size];
        }
    };
}

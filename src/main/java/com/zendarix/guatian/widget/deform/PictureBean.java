/*
 * Implements Serializable, and so does the ImageViewInfo it holds, so the whole object can go into
 * an Intent or Bundle as an extra. The no-argument constructor leaves all three fields null.
 */
package com.zendarix.guatian.widget.deform;

import java.io.Serializable;

/**
 * 看大图的一张：大图地址、缩略图地址（大图未到时先显示）和原 ImageView 在屏幕上的位置。
 */
public class PictureBean implements Serializable {

    private String url;
    private String thumbnailUrl;
    /**
     * Null when there are more pictures than measured views, as PictureBeanUtil builds it.
     */
    private ImageViewInfo imageViewInfo;

    public PictureBean() {
    }

    public PictureBean(String url, String thumbnailUrl, ImageViewInfo imageViewInfo) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.imageViewInfo = imageViewInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public ImageViewInfo getImageViewInfo() {
        return imageViewInfo;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        this.imageViewInfo = imageViewInfo;
    }
}

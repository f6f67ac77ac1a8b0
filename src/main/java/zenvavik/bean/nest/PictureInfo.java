/*
 * Picture urls at three sizes plus the original width and height. Only the medium and large urls
 * can be replaced after parsing.
 */
package zenvavik.bean.nest;

import java.io.Serializable;

/**
 * 图片的三种尺寸地址与原图宽高。
 */
public class PictureInfo implements Serializable {

    private String smallUrl;
    private String mediumUrl;
    private String largeUrl;
    /**
     * Width and height have no setters, so they keep the parsed values even when a url is
     * replaced.
     */
    private int width;
    private int height;

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

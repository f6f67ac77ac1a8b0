/*
 * One carousel page of a video course; Serializable, so it can be passed whole through standard
 * Java serialization.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 视频课程轮播的一页。
 */
public class ViewPagerSwipeBean implements Serializable {

    private String title;
    private String imageUrl;
    private long id;
    private String videoUrl;

    /**
     * The no-arg constructor leaves every field null or 0; only the four-argument constructor
     * fills them, since no setters exist.
     */
    public ViewPagerSwipeBean() {
    }

    public ViewPagerSwipeBean(String title, String imageUrl, long id, String videoUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.id = id;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

/*
 * Course or paper entry, Java-serializable as a whole. Serializing it also serializes coverInfo,
 * so PictureInfo has to be Serializable for that to succeed when coverInfo is set.
 */
package zenvavik.bean;

import java.io.Serializable;

import zenvavik.bean.nest.PictureInfo;

/**
 * 课程或试卷：cover 为视频课程的视频地址，coverInfo 为封面图；试卷另有题数 problemNumber、
 * 类型 itemType 与 paperId。
 */
public class CourseInfo implements Serializable {

    private long id;
    private String title;
    private String description;
    private PictureInfo coverInfo;
    private String cover;
    private int type;
    private int itemType;
    private int problemNumber;
    /**
     * Only paper items carry paperId, problemNumber and itemType; on courses they read 0 when
     * absent.
     */
    private long paperId;
    /**
     * The only mutable field, so a favorite toggle can be reflected in place.
     */
    private boolean favorite;
    private long creationTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public PictureInfo getCoverInfo() {
        return coverInfo;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public int getItemType() {
        return itemType;
    }

    public int getProblemNumber() {
        return problemNumber;
    }

    public long getPaperId() {
        return paperId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getCreationTime() {
        return creationTime;
    }
}

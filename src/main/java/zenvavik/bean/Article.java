/*
 * Read-only article list entry. Only type 1 has a stated meaning, and thumbnailMedium is a single
 * image address string.
 */
package zenvavik.bean;

/**
 * 知识/资讯文章：type 为 1 是知识。
 */
public class Article {

    private long id;
    private int type;
    private String title;
    private String summary;
    private String thumbnailMedium;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnailMedium() {
        return thumbnailMedium;
    }
}

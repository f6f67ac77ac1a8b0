/*
 * Question category from the server plus a checked flag that the setter changes in place.
 */
package zenvavik.bean;

/**
 * 题目分类，checked 为本地选择状态。
 */
public class ZongheBean {

    private long id;
    private String name;
    private String imageUrl;
    /**
     * Defaults to false; it is changed only through setChecked.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

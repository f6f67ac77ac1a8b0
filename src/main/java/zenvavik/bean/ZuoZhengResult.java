/*
 * Read-only supporting detail for a recognition result: id, name, description and image url.
 */
package zenvavik.bean;

/**
 * 识别结果的佐证详情。
 */
public class ZuoZhengResult {

    private long id;
    private String name;
    private String description;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

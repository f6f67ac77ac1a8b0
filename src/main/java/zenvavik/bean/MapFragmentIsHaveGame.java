/*
 * Read-only flag for the map page with a title and link; have defaults to false when absent.
 */
package zenvavik.bean;

/**
 * 地图页是否有推荐活动。
 */
public class MapFragmentIsHaveGame {

    private boolean have;
    private String title;
    private String url;

    public boolean isHave() {
        return have;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

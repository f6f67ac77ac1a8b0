/*
 * Read-only holder for one share link string.
 */
package zenvavik.bean;

/**
 * 分享页地址。
 */
public class ShareUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}

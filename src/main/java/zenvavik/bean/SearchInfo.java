/*
 * Read-only article that an answer can cite, holding id, title and body text.
 */
package zenvavik.bean;

/**
 * 可被回答引用的文章。
 */
public class SearchInfo {

    private long id;
    private String title;
    private String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Request body carrying only the paper title; it is mutable through the setter.
 */
package zenvavik.bean;

/**
 * 组卷请求：试卷标题。
 */
public class YiJianAndBeginExamBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

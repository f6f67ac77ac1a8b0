/*
 * Feedback request body holding the description text and an optional contact, each set through its
 * setter.
 */
package zenvavik.bean.post;

/**
 * 意见反馈。
 */
public class FeedBack {

    private String description;
    private String contact;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}

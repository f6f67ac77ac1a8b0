/*
 * Wraps the ids of the messages to delete; the list is stored and returned by reference.
 */
package zenvavik.bean.post;

import java.util.List;

/**
 * 按 id 删除消息。
 */
public class MessageIds {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}

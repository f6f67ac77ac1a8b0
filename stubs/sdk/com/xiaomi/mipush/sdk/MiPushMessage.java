// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: only what the app calls. The push service is not rebuilt.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: what MiPushClient.deliver hands to the app's receiver. */
public class MiPushMessage {
    private String messageId;
    private String title;
    private String description;
    private String content;
    private String topic;
    private Map<String, String> extra = new HashMap<>();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}

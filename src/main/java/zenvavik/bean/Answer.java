/*
 * Answer record, mostly read-only. adopted alone has a setter, so that state can change locally
 * without a new reply.
 */
package zenvavik.bean;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

/**
 * 问题的回答。parentId 不为 0 时是对该回答的回复。
 */
public class Answer {

    private long id;
    private long questionId;
    private long userId;
    /**
     * 0, which is also the value when the key is missing, marks a top-level answer. Any other
     * value is the id of the answer being replied to.
     */
    private long parentId;
    private String description;
    private List<AnswerLink> links;
    /**
     * thumbnails and pictureInfos are separate lists; nothing here keeps them the same length or
     * order, so do not index one by the other.
     */
    private List<String> thumbnails;
    private List<PictureInfo> pictureInfos;
    /**
     * user and vote are nested objects and are null when the reply omits them.
     */
    private User user;
    private Vote vote;
    private boolean adopted;
    private long creationTime;
    private String regionFullName;

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getUserId() {
        return userId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getDescription() {
        return description;
    }

    public List<AnswerLink> getLinks() {
        return links;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public List<PictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public User getUser() {
        return user;
    }

    public Vote getVote() {
        return vote;
    }

    public boolean isAdopted() {
        return adopted;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getRegionFullName() {
        return regionFullName;
    }
}

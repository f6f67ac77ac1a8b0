/*
 * Request body for posting an answer or a reply, filled through setters and serialized as sent.
 */
package zenvavik.bean.post;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;

/**
 * 发布回答：回答问题时设 questionId，回复某个回答时设 parentId；visible 为是否公开。
 */
public class Answer {

    /**
     * Boxed ids stay null until set, so an unset id can be told apart from 0.
     */
    private Long questionId;
    private Long parentId;
    private String description;
    /**
     * Each AnswerLink position refers to description, so links must be rebuilt if the text is
     * edited.
     */
    private List<AnswerLink> links;
    private List<String> pictures;
    /**
     * pictures and pictureFileTokens are separate lists; nothing here keeps their lengths or order
     * in step.
     */
    private List<String> pictureFileTokens;
    private String regionCode;
    private String regionFullName;
    /**
     * A primitive boolean, so it is false unless set to true.
     */
    private boolean visible;

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AnswerLink> getLinks() {
        return links;
    }

    public void setLinks(List<AnswerLink> links) {
        this.links = links;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getPictureFileTokens() {
        return pictureFileTokens;
    }

    public void setPictureFileTokens(List<String> pictureFileTokens) {
        this.pictureFileTokens = pictureFileTokens;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

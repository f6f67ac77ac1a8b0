/*
 * Community question received from the server and passed between screens as a Parcelable.
 * Parceling goes through GsonParcels, so the whole object, including links, picture lists,
 * identification options, user and vote, travels as one JSON string. Most fields are read-only;
 * vote, answerCount and the coordinates have setters, so a held instance can be updated in place.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

/**
 * 社区问题。state 为 3 表示已完结（鉴定结束）；vote 记录当前用户的点赞与收藏。
 */
public class Question implements Parcelable {

    private long id;
    private long userId;
    /**
     * type and state are plain ints, and nothing in this class checks their range.
     */
    private int type;
    private int state;
    private String description;
    private List<AnswerLink> links;
    /**
     * pictures and pictureInfos are separate lists; nothing here keeps their lengths or order in
     * step.
     */
    private List<String> pictures;
    private List<PictureInfo> pictureInfos;
    private List<PlantIdentification> plantIdentificationOptions;
    private User user;
    private Vote vote;
    private int answerCount;
    private long creationTime;
    private double latitude;
    private double longitude;
    private String regionCode;
    private String regionFullName;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public List<AnswerLink> getLinks() {
        return links;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<PictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public List<PlantIdentification> getPlantIdentificationOptions() {
        return plantIdentificationOptions;
    }

    public User getUser() {
        return user;
    }

    public Vote getVote() {
        return vote;
    }

    /**
     * Replacing the Vote swaps the whole object, and any copy already parceled keeps the old one.
     */
    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * Only the counter changes here; no answer list is kept in this class.
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the current field values, so any setter calls made before this point are
     * included; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }

    /**
     * Reads the JSON back into a new Question; the result is a separate object from the one
     * written.
     */
    public static final Creator<Question> CREATOR = GsonParcels.creator(Question.class);
}

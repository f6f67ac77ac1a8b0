/*
 * Holds one user's profile, counters and follow state as a mutable bean that Gson can fill from
 * JSON and that Android can pass between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and CREATOR.createFromParcel rebuilds an instance by reading that
 * same sequence back through the setters, so the two lists must change together. equals and
 * hashCode depend on the id alone, so a set or map keyed by these objects holds one entry per user
 * id. The string constants pair a shared prefix with a name close to each field.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zenvavik.bean.nest.UserInfoIntroduce;

public class UserDetailInfo implements Parcelable {

    /**
     * Starts at -1 so an instance from the no-argument constructor already has a non-null id;
     * equals, hashCode and writeToParcel all dereference or unbox id, so it must stay non-null.
     */
    private Long id = -1L;
    private String mobile = "";
    private String nickname = "";
    private boolean professional;
    private String avatar = "";
    private Integer rank = 0;//用户等级
    /**
     * rankName, createTime and loginTime have no initializer and may be null; writeString records
     * a null and readString returns it, so null text survives a parcel round trip.
     */
    private String rankName;
    private Integer upgradeTarget = 0;
    private Integer upgradeNow = 0;
    private String createTime;
    private String loginTime;

    // 登录类型
    private Integer loginType;

    private Integer issueCount = 0;
    private Integer guessCount = 0;
    private String lookAvatar = "";//虚拟形象
    private Integer gender = 0;//性别
    private String regionCode = "";//行政区划代码。
    private Integer questionCount = 0;//提问数
    private Integer answerCount = 0;//回答数
    private Integer adoptedCount = 0;//采纳数
    private Integer diaryCount = 0;//日记数
    @Expose
    @SerializedName("timelineCount")
    private Integer gardenCount = 0;//花田数
    private Integer type = 0;//用户类型

    private Integer honor = 0;//荣誉等级

    /**
     * locked, avatarOrNickNameChanged, relationFollow and relationFollower are boxed Booleans that
     * writeToParcel unboxes inside a ternary, so each must be non-null when parcelled; all four
     * start at false.
     */
    private Boolean locked = false;//是否已锁定（禁用）
    private String refreshToken = "";//用户刷新 token
    private Long creationTime = -1L;// 创建时间（注册时间）
    private Long lastModifiedTime = -1L;//最后修改时间!=最后登录时间
    private Long lastLoginTime = -1L;//最后登录时间
    private Integer expertStatus = 0; // 专家认证状态
    private String regionFullName = "";//地区全名
    private String signature = "";// 签名
    private Boolean avatarOrNickNameChanged = false;//头像或昵称是否已修改
    private Integer followCount = 0;//关注数
    private String expertDescription = "";//个人介绍
    private String token;//花田老token

    /**
     * May be null: writeParcelable writes a null marker for it and readParcelable then returns
     * null, so a missing introduction stays missing after a round trip.
     */
    private UserInfoIntroduce userInfoIntroduce;

    //关注数和被关注数
    private long relationFollowCount;
    /**
     * Primitive longs, so they default to 0 and need no null handling when parcelled, unlike the
     * boxed counters above.
     */
    private long relationFollowerCount;

    //当前登录账号是否关注与被关注
    private Boolean relationFollow = false;
    private Boolean relationFollower = false;


    /**
     * Each key is the shared prefix plus a name close to its field; RANKNAME ends in a lowercase
     * rankname rather than the field's spelling.
     */
    public static final String OLD_GUATIAN_TOKEN = "com.zendarix.guatian.token";
    public static final String TYPE = "com.zendarix.guatian.type";
    public static final String ID = "com.zendarix.guatian.id";
    public static final String MOBILE = "com.zendarix.guatian.mobile";
    public static final String NICKNAME = "com.zendarix.guatian.nickname";
    public static final String PROFESSIONAL = "com.zendarix.guatian.professional";
    public static final String AVATAR = "com.zendarix.guatian.avatar";
    public static final String CREATETIME = "com.zendarix.guatian.createTime";
    public static final String LOGINTIME = "com.zendarix.guatian.loginTime";
    public static final String LOGINTYPE = "com.zendarix.guatian.loginType";
    public static final String ISSUECOUNT = "com.zendarix.guatian.issueCount";
    public static final String GUESSCOUNT = "com.zendarix.guatian.guessCount";
    public static final String LOOK_AVATAR = "com.zendarix.guatian.lookAvatar";
    public static final String GENDER = "com.zendarix.guatian.gender";
    public static final String REGION_CODE = "com.zendarix.guatian.regionCode";
    public static final String QUESTION_COUNT = "com.zendarix.guatian.questionCount";
    public static final String ANSWER_COUNT = "com.zendarix.guatian.answerCount";
    public static final String ADOPTED_COUNT = "com.zendarix.guatian.adoptedCount";
    public static final String DIARY_COUNT = "com.zendarix.guatian.diaryCount";
    public static final String GARDEN_COUNT = "com.zendarix.guatian.gardenCount";
    public static final String RANK = "com.zendarix.guatian.rank";
    public static final String RANKNAME = "com.zendarix.guatian.rankname";
    public static final String UPGRADENOW = "com.zendarix.guatian.upgradeNow";
    public static final String UPGRADETARGET = "com.zendarix.guatian.upgradeTarget";
    public static final String HONOR = "com.zendarix.guatian.honor";
    public static final String LOCKED = "com.zendarix.guatian.locked";
    public static final String REFRESH_TOKEN = "com.zendarix.guatian.refreshToken";
    public static final String CREATION_TIME = "com.zendarix.guatian.creationTime";
    public static final String LAST_MODIFIED_TIME = "com.zendarix.guatian.lastModifiedTime";
    public static final String LAST_LOGIN_TIME = "com.zendarix.guatian.lastLoginTime";
    public static final String EXPERT_STATUS = "com.zendarix.guatian.expertStatus";
    public static final String REGION_FULL_NAME = "com.zendarix.guatian.regionFullName";
    public static final String SIGNATURE = "com.zendarix.guatian.signature";
    public static final String AVATAR_OR_NICKNAME_CHANGED = "com.zendarix.guatian.avatarOrNickNameChanged";
    public static final String FOLLOW_COUNT = "com.zendarix.guatian.followCount";
    public static final String EXPERT_DESCRIPTION = "com.zendarix.guatian.expertDescription";
    public static final String RELATION_FOLLOW_COUNT = "com.zendarix.guatian.relationFollowCount";
    public static final String RELATION_FOLLOWER_COUNT = "com.zendarix.guatian.relationFollowerCount";

    /**
     * Leaves every field at its initializer: id -1, most strings empty, counters 0, flags false,
     * and rankName, createTime, loginTime, loginType, token and userInfoIntroduce null.
     */
    public UserDetailInfo() {
    }

    /**
     * The long argument is boxed into id; every other field keeps its initializer.
     */
    public UserDetailInfo(long userId) {
        this.id = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isProfessional() {
        return professional;
    }

    public void setProfessional(boolean professional) {
        this.professional = professional;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLookAvatar() {
        return lookAvatar;
    }

    public void setLookAvatar(String lookAvatar) {
        this.lookAvatar = lookAvatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public Integer getAdoptedCount() {
        return adoptedCount;
    }

    public void setAdoptedCount(Integer adoptedCount) {
        this.adoptedCount = adoptedCount;
    }

    public Integer getDiaryCount() {
        return diaryCount;
    }

    public void setDiaryCount(Integer diaryCount) {
        this.diaryCount = diaryCount;
    }

    public Integer getGardenCount() {
        return gardenCount;
    }

    public void setGardenCount(Integer gardenCount) {
        this.gardenCount = gardenCount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHonor() {
        return honor;
    }

    public void setHonor(Integer honor) {
        this.honor = honor;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public Long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getExpertStatus() {
        return expertStatus;
    }

    public void setExpertStatus(Integer expertStatus) {
        this.expertStatus = expertStatus;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public String getExpertDescription() {
        return expertDescription;
    }

    public void setExpertDescription(String expertDescription) {
        this.expertDescription = expertDescription;
    }

    /**
     * Unboxes the Boolean field into a primitive; the setter below also takes a primitive, so a
     * value stored through it is never null.
     */
    public boolean isAvatarOrNickNameChanged() {
        return avatarOrNickNameChanged;
    }

    public void setAvatarOrNickNameChanged(boolean avatarOrNickNameChanged) {
        this.avatarOrNickNameChanged = avatarOrNickNameChanged;
    }

    public UserInfoIntroduce getUserInfoIntroduce() {
        return userInfoIntroduce;
    }

    public void setUserInfoIntroduce(UserInfoIntroduce userInfoIntroduce) {
        this.userInfoIntroduce = userInfoIntroduce;
    }

    public long getRelationFollowCount() {
        return relationFollowCount;
    }

    public void setRelationFollowCount(long relationFollowCount) {
        this.relationFollowCount = relationFollowCount;
    }

    public long getRelationFollowerCount() {
        return relationFollowerCount;
    }

    public void setRelationFollowerCount(long relationFollowerCount) {
        this.relationFollowerCount = relationFollowerCount;
    }

    public Boolean getRelationFollow() {
        return relationFollow;
    }

    public void setRelationFollow(Boolean relationFollow) {
        this.relationFollow = relationFollow;
    }

    public Boolean getRelationFollower() {
        return relationFollower;
    }

    public void setRelationFollower(Boolean relationFollower) {
        this.relationFollower = relationFollower;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getUpgradeTarget() {
        return upgradeTarget;
    }

    public void setUpgradeTarget(Integer upgradeTarget) {
        this.upgradeTarget = upgradeTarget;
    }

    public Integer getUpgradeNow() {
        return upgradeNow;
    }

    public void setUpgradeNow(Integer upgradeNow) {
        this.upgradeNow = upgradeNow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Integer getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(Integer issueCount) {
        this.issueCount = issueCount;
    }

    public Integer getGuessCount() {
        return guessCount;
    }

    public void setGuessCount(Integer guessCount) {
        this.guessCount = guessCount;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    /**
     * Returning 0 declares that none of the flattened fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: createFromParcel reads the same types in the same
        // sequence, so adding, removing or reordering a field here without the matching change
        // there shifts every later read. For example, swapping writeInt(rank) and
        // writeString(rankName) would make the reader take the string's length prefix as rank and
        // misread everything after it.
        dest.writeLong(id);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(avatar);
        // writeInt and writeLong unbox the boxed fields. Each Integer and Long field must
        // therefore be non-null here. loginType has no default, so a null one is written as 0.
        dest.writeInt(rank);
        dest.writeString(rankName);
        dest.writeInt(upgradeTarget);
        dest.writeInt(upgradeNow);
        dest.writeString(createTime);
        dest.writeString(loginTime);
        // The reader passes that 0 to setLoginType, so a profile with no login type comes out of
        // the parcel holding 0, not null.
        dest.writeInt(loginType != null ? loginType : 0);
        dest.writeInt(issueCount);
        dest.writeInt(guessCount);
        dest.writeString(lookAvatar);
        dest.writeInt(gender);
        dest.writeString(regionCode);
        dest.writeInt(questionCount);
        dest.writeInt(answerCount);
        dest.writeInt(adoptedCount);
        dest.writeInt(diaryCount);
        dest.writeInt(gardenCount);
        dest.writeInt(type);
        dest.writeInt(honor);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(refreshToken);
        dest.writeLong(creationTime);
        dest.writeLong(lastModifiedTime);
        dest.writeLong(lastLoginTime);
        dest.writeInt(expertStatus);
        dest.writeString(regionFullName);
        dest.writeString(signature);
        dest.writeByte((byte) (avatarOrNickNameChanged ? 1 : 0));
        // The two relation counts are written before followCount, unlike their declaration order;
        // the reader follows this written order, not the field order.
        dest.writeLong(relationFollowCount);
        dest.writeLong(relationFollowerCount);
        dest.writeInt(followCount);
        dest.writeString(expertDescription);
        dest.writeByte((byte) (relationFollow ? 1 : 0));
        dest.writeByte((byte) (relationFollower ? 1 : 0));
        // flags are passed through so the nested object is written under the same context as its
        // parent.
        dest.writeParcelable(userInfoIntroduce, flags);
    }

    /**
     * Rebuilds an instance from the no-argument constructor and overwrites each parcelled field
     * through its setter, in write order.
     */
    public static final Creator<UserDetailInfo> CREATOR = new Creator<UserDetailInfo>() {
        @Override
        public UserDetailInfo createFromParcel(Parcel source) {
            // Field initializers run first, so any field the reader does not set keeps its default
            // value.
            UserDetailInfo userDetailInfo = new UserDetailInfo();
            userDetailInfo.setId(source.readLong());
            userDetailInfo.setMobile(source.readString());
            userDetailInfo.setNickname(source.readString());
            userDetailInfo.setAvatar(source.readString());
            // readInt returns a primitive that autoboxes into the Integer setter, so each counter
            // read back is non-null.
            userDetailInfo.setRank(source.readInt());
            userDetailInfo.setRankName(source.readString());
            userDetailInfo.setUpgradeTarget(source.readInt());
            userDetailInfo.setUpgradeNow(source.readInt());
            userDetailInfo.setCreateTime(source.readString());
            userDetailInfo.setLoginTime(source.readString());
            userDetailInfo.setLoginType(source.readInt());
            userDetailInfo.setIssueCount(source.readInt());
            userDetailInfo.setGuessCount(source.readInt());
            userDetailInfo.setLookAvatar(source.readString());
            userDetailInfo.setGender(source.readInt());
            userDetailInfo.setRegionCode(source.readString());
            userDetailInfo.setQuestionCount(source.readInt());
            userDetailInfo.setAnswerCount(source.readInt());
            userDetailInfo.setAdoptedCount(source.readInt());
            userDetailInfo.setDiaryCount(source.readInt());
            userDetailInfo.setGardenCount(source.readInt());
            userDetailInfo.setType(source.readInt());
            userDetailInfo.setHonor(source.readInt());
            // Only a byte of exactly 1 reads as true; writeToParcel produces only 0 or 1.
            userDetailInfo.setLocked(source.readByte() == 1);
            userDetailInfo.setRefreshToken(source.readString());
            userDetailInfo.setCreationTime(source.readLong());
            userDetailInfo.setLastModifiedTime(source.readLong());
            userDetailInfo.setLastLoginTime(source.readLong());
            userDetailInfo.setExpertStatus(source.readInt());
            userDetailInfo.setRegionFullName(source.readString());
            userDetailInfo.setSignature(source.readString());
            userDetailInfo.setAvatarOrNickNameChanged(source.readByte() == 1);
            userDetailInfo.setRelationFollowCount(source.readLong());
            userDetailInfo.setRelationFollowerCount(source.readLong());
            userDetailInfo.setFollowCount(source.readInt());
            userDetailInfo.setExpertDescription(source.readString());
            userDetailInfo.setRelationFollow(source.readByte() == 1);
            userDetailInfo.setRelationFollower(source.readByte() == 1);
            // Passing the class loader of UserInfoIntroduce lets the parcel resolve the class name
            // that writeParcelable stored; without a loader Android falls back to a default one
            // that may not see app classes.
            userDetailInfo.setUserInfoIntroduce(source.readParcelable(UserInfoIntroduce.class.getClassLoader()));
            return userDetailInfo;
        }

        @Override
        public UserDetailInfo[] newArray(int size) {
            // Returns an array of the requested size whose elements start as null, for Android to
            // fill.
            return new UserDetailInfo[size];
        }
    };

    /**
     * Identity is the id alone. Two profiles with the same id but different nicknames or counts
     * are equal, and hashCode follows the id too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a plain
        // UserDetailInfo, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        UserDetailInfo that = (UserDetailInfo) o;
        // Compares the boxed Longs by value, so two distinct Long objects holding 5 are equal; a
        // null id on the other side yields false, while this side's id must be non-null.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so profiles that are equal by id
        // always share a hash.
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Lists every instance field, with string values wrapped in single quotes; a null String
        // prints as 'null' inside the quotes, so it looks the same as the literal text null.
        return "UserDetailInfo{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", professional=" + professional +
                ", avatar='" + avatar + '\'' +
                ", rank=" + rank +
                ", rankName='" + rankName + '\'' +
                ", upgradeTarget=" + upgradeTarget +
                ", upgradeNow=" + upgradeNow +
                ", createTime='" + createTime + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", loginType=" + loginType +
                ", issueCount=" + issueCount +
                ", guessCount=" + guessCount +
                ", lookAvatar='" + lookAvatar + '\'' +
                ", gender=" + gender +
                ", regionCode='" + regionCode + '\'' +
                ", questionCount=" + questionCount +
                ", answerCount=" + answerCount +
                ", adoptedCount=" + adoptedCount +
                ", diaryCount=" + diaryCount +
                ", gardenCount=" + gardenCount +
                ", type=" + type +
                ", honor=" + honor +
                ", locked=" + locked +
                ", refreshToken='" + refreshToken + '\'' +
                ", creationTime=" + creationTime +
                ", lastModifiedTime=" + lastModifiedTime +
                ", lastLoginTime=" + lastLoginTime +
                ", expertStatus=" + expertStatus +
                ", regionFullName='" + regionFullName + '\'' +
                ", signature='" + signature + '\'' +
                ", avatarOrNickNameChanged=" + avatarOrNickNameChanged +
                ", relationFollowCount=" + relationFollowCount +
                ", relationFollowerCount=" + relationFollowerCount +
                ", followCount=" + followCount +
                ", expertDescription='" + expertDescription + '\'' +
                ", userInfoIntroduce=" + userInfoIntroduce +
                ", relationFollow=" + relationFollow +
                ", relationFollower=" + relationFollower +
                ", token='" + token + '\'' +
                '}';
    }
}

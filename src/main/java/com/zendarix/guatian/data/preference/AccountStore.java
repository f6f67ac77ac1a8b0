/*
 * Keeps the signed-in account's identity, profile detail and binding flags in memory and mirrors
 * them to the private preferences file "user_store". The constructor creates empty objects and
 * load() fills them from stored keys. Each put setter replaces one cached object, then calls
 * put(), which stages all three objects into a single shared editor. Nothing reaches storage until
 * save() applies the editor. clear() wipes the file at once and drops the cached identity and
 * detail. The stored id decides everything on load: a value of 0 or an absent key means no
 * account, whatever other keys remain.
 */
package com.zendarix.guatian.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

/**
 * If the context is null, every field stays null. Then put, load, save and clear do nothing to
 * storage, and all three getters return null.
 */
public class AccountStore implements Store {
    /**
     * These fallbacks fill in for absent keys on load. In put, DEFAULT_INT also replaces boxed
     * Integer values that are null.
     */
    private static final String DEFAULT_STRING = "";
    private static final int DEFAULT_INT = 0;
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final long DEFAULT_LONG = 0;
    /**
     * Flag key set to 1 when detail with a positive id was staged, and to 0 otherwise. load reads
     * the detail keys only when this flag is 1.
     */
    private static final String HAVE_DETAIL = "have_detail";

    private SharedPreferences mSharedPreferences;
    /**
     * The editor is obtained once and reused. Each put() call adds to the same pending edits, and
     * only save() or clear() applies them.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * The constructor creates these three objects so load can fill them through setters. They stay
     * non-null unless a setter receives null or clear() runs.
     */
    private UserDetailInfo userDetailInfo;
    private UserIdentityInfo userIdentityInfo;
    private UserBindStatus userBindStatus;

    public AccountStore(Context context) {
        // A null context leaves every field null.
        if(context == null) {
            return;
        }
        userIdentityInfo = new UserIdentityInfo();
        userDetailInfo = new UserDetailInfo();
        userBindStatus = new UserBindStatus();
        mSharedPreferences = context.getSharedPreferences("user_store", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // load must run after the three objects exist, because it writes into them instead of
        // creating new ones.
        load();
    }

    public UserDetailInfo getUserDetailInfo() {
        return userDetailInfo;
    }

    /**
     * Passing null only drops the cached copy and stages nothing. A non-null value restages all
     * three objects, not just this one, and the change reaches disk only after save().
     */
    public void putUserDetailInfo(UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        if(this.userDetailInfo != null) {
            put();
        }
    }

    public UserIdentityInfo getUserIdentityInfo() {
        return userIdentityInfo;
    }

    /**
     * Like putUserDetailInfo, a null identity stages nothing. A non-null one restages every
     * object.
     */
    public void putUserIdentityInfo(UserIdentityInfo userIdentityInfo) {
        this.userIdentityInfo = userIdentityInfo;
        if(this.userIdentityInfo != null) {
            put();
        }
    }

    public UserBindStatus getUserBindStatus() {
        return userBindStatus;
    }

    /**
     * Works like the other setters: a null value only replaces the cache.
     */
    public void putUserBindStatus(UserBindStatus userBindStatus) {
        this.userBindStatus = userBindStatus;
        if(this.userBindStatus != null) {
            put();
        }
    }

    // Only stages the values in the editor; save() commits them.
    @Override
    public void put() {
        // The editor is null only when the constructor received a null context.
        if(mEditor == null) {
            return;
        }

        // A positive identity id gates everything else. For example, id 0 skips the whole block
        // and stages only id = 0.
        if(this.userIdentityInfo != null && this.userIdentityInfo.getId() > 0) {
            mEditor.putLong("id", this.userIdentityInfo.getId());
            mEditor.putString("refreshToken", this.userIdentityInfo.getRefreshToken());
            mEditor.putString("accessToken", this.userIdentityInfo.getToken());

            // The detail needs its own positive id. Without one, HAVE_DETAIL is staged as 0, so
            // load ignores the detail keys, although older detail values stay in the file.
            if(this.userDetailInfo != null && this.userDetailInfo.getId() > 0) {
                mEditor.putInt(HAVE_DETAIL, 1);
                mEditor.putBoolean("com.zendarix.guatian.professional", this.userDetailInfo.isProfessional());
                mEditor.putLong("com.zendarix.guatian.id", this.userDetailInfo.getId());
                mEditor.putString("com.zendarix.guatian.mobile", this.userDetailInfo.getMobile());
                mEditor.putString("com.zendarix.guatian.nickname", this.userDetailInfo.getNickname());
                mEditor.putString("com.zendarix.guatian.avatar", this.userDetailInfo.getAvatar());
                // Boxed Integer getters may return null, and putInt needs a primitive, so null is
                // stored as DEFAULT_INT. For example, a null rank is saved as 0.
                mEditor.putInt("com.zendarix.guatian.rank", this.userDetailInfo.getRank() != null ? this.userDetailInfo.getRank() : DEFAULT_INT);
                mEditor.putString("com.zendarix.guatian.rankname", this.userDetailInfo.getRankName());
                mEditor.putInt("com.zendarix.guatian.upgradeTarget", this.userDetailInfo.getUpgradeTarget() != null ? this.userDetailInfo.getUpgradeTarget() : DEFAULT_INT);
                mEditor.putInt("com.zendarix.guatian.upgradeNow", this.userDetailInfo.getUpgradeNow() != null ? this.userDetailInfo.getUpgradeNow() : DEFAULT_INT);
                mEditor.putString("com.zendarix.guatian.createTime", this.userDetailInfo.getCreateTime());
                mEditor.putString("com.zendarix.guatian.loginTime", this.userDetailInfo.getLoginTime());
                mEditor.putInt("com.zendarix.guatian.loginType", this.userDetailInfo.getLoginType() != null ? this.userDetailInfo.getLoginType() : DEFAULT_INT);
                mEditor.putInt("com.zendarix.guatian.issueCount", this.userDetailInfo.getIssueCount() != null ? this.userDetailInfo.getIssueCount() : DEFAULT_INT);
                mEditor.putInt("com.zendarix.guatian.guessCount", this.userDetailInfo.getGuessCount() != null ? this.userDetailInfo.getGuessCount() : DEFAULT_INT);
                mEditor.putString("com.zendarix.guatian.lookAvatar", this.userDetailInfo.getLookAvatar());
                // A null gender is stored as -1 rather than 0. load falls back to 0 only when the
                // key is absent, so -1 is read back only after it has been written.
                mEditor.putInt("com.zendarix.guatian.gender", this.userDetailInfo.getGender() != null ? this.userDetailInfo.getGender() : -1);
                mEditor.putString("com.zendarix.guatian.regionCode", this.userDetailInfo.getRegionCode());
                Integer questionCount = this.userDetailInfo.getQuestionCount();
                mEditor.putInt("com.zendarix.guatian.questionCount", questionCount != null ? questionCount : DEFAULT_INT);
                Integer answerCount = this.userDetailInfo.getAnswerCount();
                mEditor.putInt("com.zendarix.guatian.answerCount", answerCount != null ? answerCount : DEFAULT_INT);
                Integer adoptedCount = this.userDetailInfo.getAdoptedCount();
                mEditor.putInt("com.zendarix.guatian.adoptedCount", adoptedCount != null ? adoptedCount : DEFAULT_INT);
                Integer diaryCount = this.userDetailInfo.getDiaryCount();
                mEditor.putInt("com.zendarix.guatian.diaryCount", diaryCount != null ? diaryCount : DEFAULT_INT);
                Integer gardenCount = this.userDetailInfo.getGardenCount();
                mEditor.putInt("com.zendarix.guatian.gardenCount", gardenCount != null ? gardenCount : DEFAULT_INT);
                mEditor.putInt("com.zendarix.guatian.type", this.userDetailInfo.getType());
                mEditor.putInt("com.zendarix.guatian.honor", this.userDetailInfo.getHonor());
                mEditor.putBoolean("com.zendarix.guatian.locked", this.userDetailInfo.getLocked());
                mEditor.putString("com.zendarix.guatian.refreshToken", this.userDetailInfo.getRefreshToken());
                mEditor.putLong("com.zendarix.guatian.creationTime", this.userDetailInfo.getCreationTime());
                mEditor.putLong("com.zendarix.guatian.lastModifiedTime", this.userDetailInfo.getLastModifiedTime());
                mEditor.putLong("com.zendarix.guatian.lastLoginTime", this.userDetailInfo.getLastLoginTime());
                Integer expertStatus = this.userDetailInfo.getExpertStatus();
                // A null expert status is stored as -1. If the key is missing, load falls back to
                // 0.
                mEditor.putInt("com.zendarix.guatian.expertStatus", expertStatus != null ? expertStatus : -1);
                mEditor.putString("com.zendarix.guatian.regionFullName", this.userDetailInfo.getRegionFullName());
                mEditor.putString("com.zendarix.guatian.signature", this.userDetailInfo.getSignature());
                Integer followCount = this.userDetailInfo.getFollowCount();
                mEditor.putInt("com.zendarix.guatian.followCount", followCount != null ? followCount : DEFAULT_INT);
                mEditor.putString("com.zendarix.guatian.expertDescription", this.userDetailInfo.getExpertDescription());
                mEditor.putBoolean("com.zendarix.guatian.avatarOrNickNameChanged", this.userDetailInfo.isAvatarOrNickNameChanged());
                mEditor.putLong("com.zendarix.guatian.relationFollowCount", this.userDetailInfo.getRelationFollowCount());
                mEditor.putLong("com.zendarix.guatian.relationFollowerCount", this.userDetailInfo.getRelationFollowerCount());
                mEditor.putBoolean("com.zendarix.guatian.professional", this.userDetailInfo.isProfessional());
            } else {
                mEditor.putInt(HAVE_DETAIL, 0);
            }

            // Bind flags are staged only inside the signed-in branch. A null bind status leaves
            // whatever flags were stored before.
            if(this.userBindStatus != null) {
                mEditor.putBoolean("mobile", this.userBindStatus.isMobile());
                mEditor.putBoolean("qq", this.userBindStatus.isQq());
                mEditor.putBoolean("wechat", this.userBindStatus.isWechat());
                mEditor.putBoolean("faceId", this.userBindStatus.isFaceId());
            }
        } else {
            // A signed-out state resets only the id key. Tokens, detail and bind flags remain in
            // the file, and load ignores them because it checks the id first.
            mEditor.putLong("id", 0);
        }
    }

    @Override
    public void load() {
        if(mSharedPreferences == null) {
            return;
        }

        // The id is read first. An absent key or 0 leaves the freshly constructed empty objects
        // untouched.
        long userId = mSharedPreferences.getLong("id", DEFAULT_LONG);
        if(userId > 0) {
            // load writes through setters on the existing objects, so userIdentityInfo,
            // userDetailInfo and userBindStatus must be non-null. The constructor ensures this,
            // but clear() sets identity and detail to null.
            this.userIdentityInfo.setId(userId);
            this.userIdentityInfo.setRefreshToken(mSharedPreferences.getString("refreshToken", DEFAULT_STRING));
            this.userIdentityInfo.setToken(mSharedPreferences.getString("accessToken", DEFAULT_STRING));
            // Detail is read only if put marked it present. Otherwise the detail object keeps its
            // constructor defaults.
            if(mSharedPreferences.getInt(HAVE_DETAIL, DEFAULT_INT) == 1) {
                this.userDetailInfo.setId(mSharedPreferences.getLong("com.zendarix.guatian.id", DEFAULT_LONG));
                this.userDetailInfo.setProfessional(mSharedPreferences.getBoolean("com.zendarix.guatian.professional", DEFAULT_BOOLEAN));
                this.userDetailInfo.setMobile(mSharedPreferences.getString("com.zendarix.guatian.mobile", DEFAULT_STRING));
                this.userDetailInfo.setNickname(mSharedPreferences.getString("com.zendarix.guatian.nickname", DEFAULT_STRING));
                this.userDetailInfo.setAvatar(mSharedPreferences.getString("com.zendarix.guatian.avatar", DEFAULT_STRING));
                this.userDetailInfo.setRank(mSharedPreferences.getInt("com.zendarix.guatian.rank", DEFAULT_INT));
                this.userDetailInfo.setRankName(mSharedPreferences.getString("com.zendarix.guatian.rankname", DEFAULT_STRING));
                this.userDetailInfo.setUpgradeTarget(mSharedPreferences.getInt("com.zendarix.guatian.upgradeTarget", DEFAULT_INT));
                this.userDetailInfo.setUpgradeNow(mSharedPreferences.getInt("com.zendarix.guatian.upgradeNow", DEFAULT_INT));
                this.userDetailInfo.setCreateTime(mSharedPreferences.getString("com.zendarix.guatian.createTime", DEFAULT_STRING));
                this.userDetailInfo.setLoginTime(mSharedPreferences.getString("com.zendarix.guatian.loginTime", DEFAULT_STRING));
                this.userDetailInfo.setLoginType(mSharedPreferences.getInt("com.zendarix.guatian.loginType", DEFAULT_INT));
                this.userDetailInfo.setIssueCount(mSharedPreferences.getInt("com.zendarix.guatian.issueCount", DEFAULT_INT));
                this.userDetailInfo.setGuessCount(mSharedPreferences.getInt("com.zendarix.guatian.guessCount", DEFAULT_INT));
                this.userDetailInfo.setLookAvatar(mSharedPreferences.getString("com.zendarix.guatian.lookAvatar", DEFAULT_STRING));
                this.userDetailInfo.setGender(mSharedPreferences.getInt("com.zendarix.guatian.gender", DEFAULT_INT));
                this.userDetailInfo.setRegionCode(mSharedPreferences.getString("com.zendarix.guatian.regionCode", DEFAULT_STRING));
                this.userDetailInfo.setQuestionCount(mSharedPreferences.getInt("com.zendarix.guatian.questionCount", DEFAULT_INT));
                this.userDetailInfo.setAnswerCount(mSharedPreferences.getInt("com.zendarix.guatian.answerCount", DEFAULT_INT));
                this.userDetailInfo.setAdoptedCount(mSharedPreferences.getInt("com.zendarix.guatian.adoptedCount", DEFAULT_INT));
                this.userDetailInfo.setDiaryCount(mSharedPreferences.getInt("com.zendarix.guatian.diaryCount", DEFAULT_INT));
                this.userDetailInfo.setGardenCount(mSharedPreferences.getInt("com.zendarix.guatian.gardenCount", DEFAULT_INT));
                this.userDetailInfo.setType(mSharedPreferences.getInt("com.zendarix.guatian.type", DEFAULT_INT));
                this.userDetailInfo.setHonor(mSharedPreferences.getInt("com.zendarix.guatian.honor", DEFAULT_INT));
                this.userDetailInfo.setLocked(mSharedPreferences.getBoolean("com.zendarix.guatian.locked", DEFAULT_BOOLEAN));
                this.userDetailInfo.setRefreshToken(mSharedPreferences.getString("com.zendarix.guatian.refreshToken", DEFAULT_STRING));
                this.userDetailInfo.setCreationTime(mSharedPreferences.getLong("com.zendarix.guatian.creationTime", DEFAULT_LONG));
                this.userDetailInfo.setLastModifiedTime(mSharedPreferences.getLong("com.zendarix.guatian.lastModifiedTime", DEFAULT_LONG));
                this.userDetailInfo.setLastLoginTime(mSharedPreferences.getLong("com.zendarix.guatian.lastLoginTime", DEFAULT_LONG));
                this.userDetailInfo.setExpertStatus(mSharedPreferences.getInt("com.zendarix.guatian.expertStatus", DEFAULT_INT));
                this.userDetailInfo.setRegionFullName(mSharedPreferences.getString("com.zendarix.guatian.regionFullName", DEFAULT_STRING));
                this.userDetailInfo.setSignature(mSharedPreferences.getString("com.zendarix.guatian.signature", DEFAULT_STRING));
                this.userDetailInfo.setFollowCount(mSharedPreferences.getInt("com.zendarix.guatian.followCount", DEFAULT_INT));
                this.userDetailInfo.setExpertDescription(mSharedPreferences.getString("com.zendarix.guatian.expertDescription", DEFAULT_STRING));
                this.userDetailInfo.setAvatarOrNickNameChanged(mSharedPreferences.getBoolean("com.zendarix.guatian.avatarOrNickNameChanged", DEFAULT_BOOLEAN));
                this.userDetailInfo.setRelationFollowCount(mSharedPreferences.getLong("com.zendarix.guatian.relationFollowCount", DEFAULT_LONG));
                this.userDetailInfo.setRelationFollowerCount(mSharedPreferences.getLong("com.zendarix.guatian.relationFollowerCount", DEFAULT_LONG));
            }
            // Bind flags are read whenever the id is positive, even when no detail was stored.
            this.userBindStatus.setMobile(mSharedPreferences.getBoolean("mobile", DEFAULT_BOOLEAN));
            this.userBindStatus.setQq(mSharedPreferences.getBoolean("qq", DEFAULT_BOOLEAN));
            this.userBindStatus.setWechat(mSharedPreferences.getBoolean("wechat", DEFAULT_BOOLEAN));
            this.userBindStatus.setFaceId(mSharedPreferences.getBoolean("faceId", DEFAULT_BOOLEAN));
        }
    }

    @Override
    public void save() {
        if(mEditor != null) {
            // apply() updates the in-memory preferences immediately and writes to disk in the
            // background, without reporting failure.
            mEditor.apply();
        }
    }

    @Override
    public void clear() {
        if(mEditor != null) {
            // Android performs an editor's clear before its puts in the same apply. Values staged
            // by earlier put() calls but not yet saved are therefore still written after the wipe.
            mEditor.clear().apply();
        }
        // Identity and detail become null, but the bind status object is kept and reset to false.
        // After clear, getUserBindStatus still returns an object while the other two getters
        // return null.
        this.userDetailInfo = null;
        if(this.userBindStatus != null) {
            this.userBindStatus.setQq(false);
            this.userBindStatus.setWechat(false);
            this.userBindStatus.setMobile(false);
            this.userBindStatus.setFaceId(false);
        }
        this.userIdentityInfo = null;
    }
}

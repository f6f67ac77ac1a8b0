/*
 * Holds the title, text, target link, image URL or bitmap and fallback drawable for one share,
 * built by one of several constructors from an id, a result id, an article, a question or explicit
 * strings. Each constructor sets only some fields, and the rest keep their initial values: the app
 * share page as the link, empty title and text, and no image. SocialShare.share reads these values
 * through the getters. It picks the media from what is set and replaces an empty title or text
 * with string resources.
 */
package com.fenmenix.umsocialize;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import zenvavik.bean.Article;
import zenvavik.bean.Question;
import zenvavik.network.BusinessConstants;

public class ShareInfo {

    private static final String SHARE_BASE_URL = BusinessConstants.SHARE_URL;
    private static final String TARGET_QUESTIONS = SHARE_BASE_URL + "/questions/";
    public static final String TARGET_FLOWERS = BusinessConstants.HOST + "/manage/mobile/wechat/share.html?id=";
    public static final String TARGET_GUATIAN =BusinessConstants.HOST +"/manage/mobile/wechat/share-result.html?id=";

    /**
     * The id fills the %s placeholder, so id "42" gives a link ending
     * share.html?id=42&share_type=c.
     */
    private static final String TARGET_DECOR = BusinessConstants.HOST + "/manage/mobile/wechat/share.html?id=%s&share_type=c";//装修分享

    //WEIXIN收藏: WEIXIN_FAVORITE 未做展示
    public static final SHARE_MEDIA[] DISPLAY_LIST = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };
    private static final String DEFAULT_TARGETURL = BusinessConstants.HOST + "/manage/mobile/wechat/share_app.html";
    private static final String TARGET_KNOWLEDGE = SHARE_BASE_URL + "/articles/knowledge/";
    private static final String TARGET_NEWS = SHARE_BASE_URL + "/articles/news/";


    private String mTitle = "";
    private String mText = "";

    private static final int DEFAULT_DRAWABLE = R.drawable.ic_logo;
    /**
     * Constructors that receive no usable id or link leave this at the app share page.
     */
    private String mTargetUrl = DEFAULT_TARGETURL;
    /**
     * No setter or constructor changes this field, so getmDrawableResources returns the logo
     * drawable for every instance.
     */
    private int mDrawableResources = DEFAULT_DRAWABLE;
    private boolean isGame;
    private String mImageUrl;
    private Bitmap mShareBitmap;

    /**
     * A null or empty id keeps the default link. Otherwise only the exact, case-sensitive type
     * "Decor" selects the decor link, and any other type, null included, selects the flowers link.
     */
    public ShareInfo(Bitmap shareBitmap, String id, String title, String type) {
        this.mShareBitmap = shareBitmap;
        this.mText = title;
        if (!TextUtils.isEmpty(id)) {
            if ("Decor".equals(type)) {
                this.mTargetUrl = String.format(TARGET_DECOR, id);
            } else {
                this.mTargetUrl = TARGET_FLOWERS + id;
            }
        }
    }  public ShareInfo(Bitmap shareBitmap, String id, String title, String type,String gameUrl) {
        this.mShareBitmap = shareBitmap;
        this.mText = title;
        if (!TextUtils.isEmpty(id)) {
            if ("Decor".equals(type)) {
                this.mTargetUrl = String.format(TARGET_DECOR, id);
                // gameUrl is appended as given with no separator added, so id "7" with gameUrl
                // "&g=1" ends in id=7&share_type=c&g=1. With an empty id nothing is appended.
                mTargetUrl+=gameUrl;
            } else {
                this.mTargetUrl = TARGET_FLOWERS + id;
                mTargetUrl+=gameUrl;
            }

        }
    }
    /**
     * Only stored and returned here; it does not affect the link or media this class builds.
     */
    public boolean isGame() {
        return isGame;
    }

    public void setGame(boolean game) {
        isGame = game;
    }

    public ShareInfo(String title) {
        this.mText = title;
    }

    /**
     * The id is appended directly, so resultId 15 gives share-result.html?id=15.
     */
    public ShareInfo(String msg, long resultId) {
        this.mText = msg;
        this.mTargetUrl = TARGET_GUATIAN+resultId;
    }

    /**
     * The given link replaces the default as is, so a null targetUrl leaves the link null.
     */
    public ShareInfo(String title, String targetUrl) {
        this.mText = title;
        this.mTargetUrl = targetUrl;
    }


    public ShareInfo(String title, String targetUrl, String imageUrl) {
        this.mText = title;
        this.mTargetUrl = targetUrl;
        this.mImageUrl = imageUrl;
    }

    /**
     * Unlike the other string constructors, this one also sets the title. The link joins its parts
     * with "?", so "a/b" and "lang=en" give "a/b?lang=en", and curLangUrl should not start with
     * its own "?".
     */
    public ShareInfo(String title, String text,String shareUrl, String imageUrl, String curLangUrl) {
        this.mTitle = title;
        this.mText = text;
        this.mTargetUrl = shareUrl+"?"+curLangUrl;
        this.mImageUrl = imageUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String text) {
        this.mText = text;
    }

    /**
     * Type 1 builds a link under the knowledge path, and any other type builds one under the news
     * path. The summary goes through getTrimString, so it is cut to 140 characters.
     */
    public ShareInfo(@NonNull Article article) {
        if (article != null) {
            this.mTitle = article.getTitle();
            this.mText = getTrimString(article.getSummary());
            if (article.getType() == 1) {
                mTargetUrl = TARGET_KNOWLEDGE + article.getId();
            } else {
                mTargetUrl = TARGET_NEWS + article.getId();
            }
            this.mImageUrl = article.getThumbnailMedium();
        }
    }

    /**
     * Only the first picture is used. A null or empty picture list leaves the image URL null,
     * which getImageUrl reports as "". The title stays empty, so the share uses the default title.
     */
    public ShareInfo(@NonNull Question question) {
        this.mText = getTrimString(question.getDescription());
        mTargetUrl = TARGET_QUESTIONS + question.getId();
        if (question.getPictures() != null && question.getPictures().size() > 0) {
            this.mImageUrl = question.getPictures().get(0);
        }
    }

    /**
     * Null or empty input becomes "". A 200-character string comes back as its first 140
     * characters, and shorter strings are returned unchanged.
     */
    private String getTrimString(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        } else if (s.length() > 140) {
            s = s.substring(0, 140);
        }
        return s;
    }

    public Bitmap getShareBitmap() {
        return mShareBitmap;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    /**
     * Maps null to "", so callers can test it with TextUtils.isEmpty alone.
     */
    public String getImageUrl() {
        return null == mImageUrl ? "" : mImageUrl;
    }

    public int getmDrawableResources() {
        return this.mDrawableResources;
    }
}

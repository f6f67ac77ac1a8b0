/*
 * Sends one share through the social share SDK. get wraps an activity in a ShareAction limited to
 * the platforms in ShareInfo.DISPLAY_LIST. share then fills that action with media, title, text
 * and link from a ShareInfo, sets the platform and callback, and starts it. The activity is read
 * through its weak reference each time a context is needed, so share has to run while that
 * activity is still alive.
 */
package com.fenmenix.umsocialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;

/**
 * The ShareAction is held for as long as this object, so share still has it however long after
 * get it is called; the activity is held only weakly.
 */
public class SocialShare {
    private ShareAction mShareAction;
    private WeakReference<Activity> mActivity;

    private SocialShare() {
    }

    /**
     * Each call builds a new instance with its own ShareAction, and every later share on that
     * instance reuses it.
     */
    public static SocialShare get(Activity activity) {
        SocialShare socialShare = new SocialShare();
        socialShare.mShareAction = new ShareAction(activity).setDisplayList(ShareInfo.DISPLAY_LIST);
        socialShare.mActivity = new WeakReference<>(activity);
        return socialShare;
    }

    public void share(ShareInfo shareInfo, SHARE_MEDIA plat) {
        ShareAction shareAction = mShareAction;
        if (null != shareAction) {
            //第一个判断为判断是否在通过绘图合并过后的分享图片 否则进行单独图片展示分享
            Bitmap shareBitmap = shareInfo.getShareBitmap();
            // Media is chosen in this order: the merged bitmap, then the drawable for SINA, then
            // the image URL, then a positive drawable id, then the logo. A Question with pictures
            // shared to QQ therefore uses its first picture URL.
            if (shareBitmap != null) {
                shareAction.withMedia(new UMImage(mActivity.get(), shareBitmap));
            } else {
                if (SHARE_MEDIA.SINA == plat) {
                    shareAction.withMedia(new UMImage(mActivity.get(), shareInfo.getmDrawableResources()));
                } else if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                    shareAction.withMedia(new UMImage(mActivity.get(), shareInfo.getImageUrl()));
                } else if (shareInfo.getmDrawableResources() > 0) {
                    shareAction.withMedia(new UMImage(mActivity.get(), shareInfo.getmDrawableResources()));
                } else {
                    shareAction.withMedia(new UMImage(mActivity.get(), R.drawable.ic_logo));
                }
            }
            // ShareInfo(String) leaves the title empty, so such a share always gets the
            // share_default_title resource here.
            String title = shareInfo.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = mActivity.get().getString(R.string.share_default_title);
            }
            String text = shareInfo.getText();
            if (TextUtils.isEmpty(text)) {
                text = mActivity.get().getString(R.string.share_default_content);
            }
            // The link is passed as the ShareInfo holds it, with no default applied here.
            shareAction.withTargetUrl(shareInfo.getTargetUrl());
            shareAction.withTitle(title);
            shareAction.withText(text);
            shareAction.setPlatform(plat);
            // The callback is set before share() so that the result of this share reaches
            // umShareListener.
            shareAction.setCallback(umShareListener).share();
        }
    }

    /**
     * Maps a platform to its name string resource. It returns null for any platform outside the
     * six listed cases.
     */
    private String transferEnumToString(SHARE_MEDIA plat) {
        String transferString = null;
        switch (plat) {
            //微信好友
            case WEIXIN:
                transferString = mActivity.get().getString(R.string.umeng_socialize_text_weixin_key);
                break;
            //微信朋友圈
            case WEIXIN_CIRCLE:
                transferString = mActivity.get().getString(R.string.umeng_socialize_text_weixin_circle_key);
                break;
            //空间
            case QZONE:
                transferString = mActivity.get().getString(R.string.umeng_socialize_text_qq_zone_key);
                break;
            //QQ好友
            case QQ:
                transferString = mActivity.get().getString(R.string.umeng_socialize_text_qq_key);
                break;
            case SINA:
                transferString = mActivity.get().getString(R.string.umeng_socialize_text_sina_key);
                break;
            case SMS:
                transferString = mActivity.get().getString(R.string.umeng_socialize_sms);
                break;
            default:
                break;
        }
        return transferString;
    }

    /**
     * All three callbacks receive the platform but take no action on success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}

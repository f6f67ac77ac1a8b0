/*
 * A Dialog whose content is built in code each time show() runs, so items, share info and listener
 * set before that call take effect. Every button dismisses first and then acts. Share buttons call
 * SocialShare with the stored ShareInfo and platform, item buttons pass their enum value to the
 * listener, and cancel only closes. The window is made transparent, anchored to the bottom and
 * given full width.
 */
package com.zendarix.guatian.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.umsocialize.ShareInfo;
import com.fenmenix.umsocialize.SocialShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单：设置了 ShareInfo 时上面一排是分享平台（点击即经 SocialShare 分享），
 * 下面是菜单项（点击回调 OnSettingItemClickListener），最后是取消。
 */
public class BottomMenu extends Dialog {

    public enum BOTTOM_MENU_ITEM {
        /**
         * Each constant carries the label shown on its button, so adding a menu entry only needs a
         * new constant with its text.
         */
        TALK("发布到交流"), COLLECTION("收藏"), CANCEL_COLLECTION("取消收藏"), DELETE("删除"), REPORT("举报");

        private final String mText;

        BOTTOM_MENU_ITEM(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    public interface OnSettingItemClickListener {
        void onSettingItemClick(BOTTOM_MENU_ITEM bottomMenuItem);
    }

    private final Activity mActivity;
    private final List<BOTTOM_MENU_ITEM> mItems = new ArrayList<>();
    private ShareInfo mShareInfo;
    private OnSettingItemClickListener mListener;

    public BottomMenu(Activity activity, List<BOTTOM_MENU_ITEM> items) {
        super(activity);
        mActivity = activity;
        // The given list is copied, so later changes to it do not reach the menu. A null list
        // gives no items.
        if (items != null) mItems.addAll(items);
        // requestWindowFeature must run before any content is set, which here happens only in
        // show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (mShareInfo != null) {
            LinearLayout shareRow = new LinearLayout(getContext());
            shareRow.setOrientation(LinearLayout.HORIZONTAL);
            // One equal-width, 64dp-tall cell for each platform in ShareInfo.DISPLAY_LIST.
            for (final SHARE_MEDIA media : ShareInfo.DISPLAY_LIST) {
                TextView tv = newItem(platformName(media));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        SocialShare.get(mActivity).share(mShareInfo, media);
                    }
                });
                shareRow.addView(tv, new LinearLayout.LayoutParams(0, dp(64), 1));
            }
            root.addView(shareRow);
        }
        for (final BOTTOM_MENU_ITEM item : mItems) {
            TextView tv = newItem(item.getText());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // With no listener set, an item just closes the menu.
                    if (mListener != null) mListener.onSettingItemClick(item);
                }
            });
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        TextView cancel = newItem("取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cancel is always added last, so even a menu with no items and no share info shows one
        // button.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private TextView newItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(15);
        return tv;
    }

    private static String platformName(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                // Platforms other than these four are labelled with their toString() text.
                return media.toString();
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by truncation. For example, 48 at density 1.33 gives 63.84, stored
        // as 63.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}

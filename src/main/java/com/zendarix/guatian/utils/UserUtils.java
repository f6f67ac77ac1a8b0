/*
 * Binds user data to views and handles related local state. Avatar and nickname views get click
 * listeners that open a user page by id. Question and answer counts are adjusted on the cached
 * UserDetailInfo and saved back through AccountCenter. The user's chosen publish location is kept
 * in a separate preferences file, falling back to DataCenter's location details.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.OtherPersonalInfoActivity;
import com.zendarix.guatian.activity.PersonalCardActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.manager.ServiceTimerManager;

import java.util.Collections;

import zenvavik.bean.UserDetailInfo;

/**
 * 用户相关：头像/昵称显示与跳转、本地计数、发布位置
 */
public class UserUtils {
    /**
     * Separate from the preferences file used by SharedUtils.
     */
    private static final String SP_NAME = "user_utils";
    private static final String KEY_LOCATION_NAME = "userLocationName";
    private static final String KEY_LOCATION_CODE = "userLocationCode";

    /**
     * 是否是当前登录用户自己
     */
    public static boolean isOwnByUserId(long userId) {
        // Any logged-out state gives false, whatever user id AccountCenter holds.
        return DataCenter.getInstance().isLogin() && AccountCenter.getInstance().getUserId() == userId;
    }

    /**
     * 显示圆形头像，点击打开用户名片
     */
    public static void dealAvatar(ImageView imageView, String avatar, final long userId) {
        NbzGlide.with(imageView.getContext()).loadAvatar(avatar).into(imageView);
        // setOnClickListener replaces the previous listener, so a reused view always opens the
        // latest userId.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCardActivity.start(v.getContext(), userId);
            }
        });
    }

    /**
     * 交流卡片上的头像，点击打开该用户的个人主页
     */
    public static void dealPlantidentificationAvatar(ImageView imageView, String avatar, final long userId) {
        NbzGlide.with(imageView.getContext()).loadAvatar(avatar).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dealAvatar, this opens OtherPersonalInfoActivity.
                OtherPersonalInfoActivity.start(v.getContext(), userId);
            }
        });
    }

    /**
     * 显示昵称，点击打开用户名片
     */
    public static void dealNickname(TextView textView, String nickname, final long userId) {
        textView.setText(nickname);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCardActivity.start(v.getContext(), userId);
            }
        });
    }

    /**
     * 用户类型标签：2为专家
     */
    public static void dealTextViewByUserType(TextView textView, int type) {
        // Every type other than 2 clears the text, so a reused view never keeps an old label.
        textView.setText(type == 2 ? textView.getContext().getString(R.string.utils_user_type_expert) : "");
    }

    /**
     * 荣誉等级标签
     *
     * @return 是否有荣誉可显示
     */
    public static boolean dealTextViewByUserHonor(TextView textView, Integer honor) {
        if (honor == null || honor <= 0) {
            textView.setText("");
            return false;
        }
        // The honor number is filled into the string resource's format argument.
        textView.setText(textView.getContext().getString(R.string.utils_user_honor, honor));
        return true;
    }

    /**
     * 本地提问数加减，保存后发出UserInfoEvent
     */
    public static void questionCount(int delta) {
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if (info == null) return;
        // A null count counts as 0, and the result never goes below 0: a count of 0 with delta -1
        // stays 0.
        info.setQuestionCount(Math.max(0, value(info.getQuestionCount()) + delta));
        // Only the question count field is named for saving.
        AccountCenter.getInstance().saveUserDetailInfo(info, Collections.singletonList(UserDetailInfo.QUESTION_COUNT));
    }

    /**
     * 本地回答数加减，保存后发出UserInfoEvent
     */
    public static void answerCount(int delta) {
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if (info == null) return;
        info.setAnswerCount(Math.max(0, value(info.getAnswerCount()) + delta));
        AccountCenter.getInstance().saveUserDetailInfo(info, Collections.singletonList(UserDetailInfo.ANSWER_COUNT));
    }

    /**
     * 收藏数变化：用户信息中没有收藏数，标记收藏列表需要重新获取
     */
    public static void collectionCount(int delta) {
        // delta is not used; the collection time is cleared on every change.
        ServiceTimerManager.clearCollectionTime();
    }

    /**
     * 保存用户为发布选择的位置
     */
    public static void saveUserLocation(String name, String code) {
        // Name and code are written in one apply, so they are updated together.
        sp().edit().putString(KEY_LOCATION_NAME, name).putString(KEY_LOCATION_CODE, code).apply();
    }

    /**
     * 发布位置：用户选择的位置，未选择时为定位到的位置
     */
    public static String getUserLocation(Context context) {
        // context is not used; the name comes from this preferences file.
        String name = sp().getString(KEY_LOCATION_NAME, null);
        if (TextUtils.isEmpty(name)) {
            // A null or empty saved name falls back to the location details, and a null result
            // becomes "".
            name = DataCenter.getInstance().getLocationDetails();
        }
        return name == null ? "" : name;
    }

    /**
     * 用户选择的位置编号，未选择时为null
     */
    public static String getUserLocationCode() {
        // Read on its own, so it can be null while getUserLocation returns the fallback name.
        return sp().getString(KEY_LOCATION_CODE, null);
    }

    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    private static SharedPreferences sp() {
        return MainApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

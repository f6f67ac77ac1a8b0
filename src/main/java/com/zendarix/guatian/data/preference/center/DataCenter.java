/*
 * Keeps app-wide settings and flags in one private SharedPreferences file through a lazily created
 * singleton. Each setter puts one value into a single Editor, which is created in the constructor
 * and shared by every setter, and then commits it synchronously. Setters that return boolean pass
 * on commit()'s success flag, and the void ones discard it. Each getter reads the file directly
 * with its own default for a missing key, so defaults differ by key: 0, -1, false, true, "" or the
 * literal "wu". AccountCenter.saveUserBindStatus writes the phone, WeChat and QQ bind flags here,
 * and AccountCenter.isBind() reads them back.
 */
package com.zendarix.guatian.data.preference.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.bean.WarnInfo;

import zenvavik.network.RequestConstants;

public class DataCenter {

    //第一次使用
    public static final int FIRST_USED = -1;

    private static final String KEY_VERSION_CODE = "versonCode";//记录最后一次保存配置的版本号

    private static final String KEY_RND = "rnd";//记录随机数

    public static final String OLD_GUATIAN_TOKEN = "token";//记录瓜田的Token

    public static final String QQ_WX_TOKEN = "qqWxToken";//记录QQ、微信登录成功后返回的Token

    public static final String STATION_NUM = "stationNum";//记录新瓜田站点编号

    public static final String STATION_NAMECN = "namecn";//记录新瓜田站点名称

    public static final String SAVE_TOKEN_TIME = "saveTokenTime";//記錄存瓜田token的時間

    private static final String KEY_LAST_VERSION_CODE = "lastVersionCode";//记录最后一次启动的版本号

    private static final String KEYBOARD_HEIGHT = "keyboardHeight";// 键盘的高度

    private static final String KEY_WELCOME_LOOKED = "welcomeLooked";//记录欢迎界面是否已经浏览过

    private static final String IS_TIP_MAGNETIC = "isTipMagnetic";//记录是否已经提示过

    private final static String LAST_LOGIN_NAME = "lastLoginName";

    private final static String LAST_LOGIN_MOBILE = "lastLoginMobile";

    private static final String LOCATION_DETAILS = "location_details";// 保存定位结果

    private static final String IS_FIRST_BIND_FACE_AND_MOBILE = "isFirstBind";// 检测是否是第一次绑定

    private static final String SHOW_MASK = "showMask";// 保存是否需要显示引导mask

    private static final String PERSONAL_INFO_REMINDED = "personalInfoReminded"; // 保存个人资料修改的填写提醒信息不再提醒

    private static final String NOTIFICATION_COMMENT_VIEWED_ID = "notificationCommentViewedId"; // 保存消息列表界面评论消息最大浏览id

    private static final String NOTIFICATION_LAUD_VIEWED_ID = "notificationLaudViewedId"; // 保存消息列表界面点赞消息最大浏览id

    private static final String NOTIFICATION_SYSTEM_VIEWED_ID = "notificationSystemViewedId"; // 保存消息列表界面系统消息最大浏览id

    private static final String NOTIFICATION_CHAT_VIEWED_ID = "notificationChatViewedId"; // 保存消息列表界面聊天消息最大浏览id

    private static final String CURRENT_LOCATION_CODE = "currentLocationCode"; // 保存当前定位所在的编号

    private static final String WARNING_INFO = "WarningInfo"; // 保存告警出错相关

    private static final String REACT_NATIVE_GAME_RUN_FILE = "reactNativeGameRunFile"; // 保存react native游戏运行的文件

    private static final String CURRENT_ACTIVITIES_ID = "currentActivitiesId"; // 保存当前活动ID

    private static final String GARDEN_CAMERA_SHOW_MASK = "gardenCameraShowMask";// 保存是否需要显示引导mask

    private static final String HOST_URL = "hostUrl";// 保存接口地址

    /**
     * Built by getInstance() with no init hook, so the file comes from
     * MainApplication.getInstance() and the application object must exist before first use.
     */
    private static DataCenter mSharedPreferencesManager;

    private SharedPreferences sp;
    /**
     * One Editor is reused by all setters. Because commit() applies every pending edit on it, a
     * put is written together with any other put made on this editor before that commit.
     */
    private SharedPreferences.Editor mEditor;

    private static final String IS_LOGIN = "isLogin";

    private static final String IS_BIND_PHONE = "isBindPhone";

    private static final String IS_BIND_WX = "isBindWX";

    private static final String IS_BIND_QQ = "isBindQQ";

    private static final String IS_BIND_FACE = "isBindFace";

    /**
     * Synchronized so that concurrent first calls create only one instance and one editor.
     */
    public synchronized static DataCenter getInstance() {
        if (mSharedPreferencesManager == null) {
            mSharedPreferencesManager = new DataCenter();
        }
        return mSharedPreferencesManager;
    }

    private DataCenter() {
        // MODE_PRIVATE limits the file to this app. The editor is created once here and kept for
        // the lifetime of the singleton.
        sp = MainApplication.getInstance().getSharedPreferences("nobangzhu", Context.MODE_PRIVATE);
        mEditor = sp.edit();
    }

    public void setRnd(final long value) {
        mEditor.putLong(KEY_RND, value);
        mEditor.commit();
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public long getRnd() {
        return sp.getLong(KEY_RND, 0);
    }

    public boolean setQqWxToken(final String token) {
        mEditor.putString(QQ_WX_TOKEN, token);
        return mEditor.commit();
    }

    public String getQqWxToken() {
        return sp.getString(QQ_WX_TOKEN, "");
    }

    public boolean setSaveStationName(final String name) {
        mEditor.putString(STATION_NAMECN, name);
        return mEditor.commit();
    }

    /**
     * Returns the literal "wu", not an empty string, when no station name is stored, so a caller
     * checking for an unset value must compare against that literal.
     */
    public String getSaveStationName() {
        return sp.getString(STATION_NAMECN, "wu");
    }

    public boolean setSaveStationNum(final String stationNum) {
        mEditor.putString(STATION_NUM, stationNum);
        return mEditor.commit();
    }

    /**
     * Uses the same "wu" default as the station name.
     */
    public String getSaveStationNum() {
        return sp.getString(STATION_NUM, "wu");
    }

    public boolean setSaveTokenTime(final long time) {
        mEditor.putLong(SAVE_TOKEN_TIME, time);
        return mEditor.commit();
    }

    /**
     * -1 marks that no token time has been saved.
     */
    public long getSaveTokenTime() {
        return sp.getLong(SAVE_TOKEN_TIME, -1);
    }

    public void setVersionCode(final int code) {
        mEditor.putInt(KEY_VERSION_CODE, code);
        mEditor.commit();
    }

    /**
     * Serialized to JSON with a new Gson instance so that the whole object fits in one string
     * preference.
     */
    public void setWarningInfo(final WarnInfo warnInfo) {
        mEditor.putString(WARNING_INFO, new Gson().toJson(warnInfo));
        mEditor.commit();
    }

    /**
     * remove() followed by commit() deletes the key, so getWarningInfo() returns null afterwards.
     */
    public void removeWarningInfo() {
        mEditor.remove(WARNING_INFO).commit();
    }

    /**
     * Returns null when the key is missing or holds an empty string. Otherwise the JSON is parsed
     * back into a WarnInfo with Gson, which does not set fields that are absent from the JSON.
     */
    public WarnInfo getWarningInfo() {
        String warn = sp.getString(WARNING_INFO, "");
        if (!TextUtils.isEmpty(warn)) {
            return new Gson().fromJson(warn, WarnInfo.class);
        }
        return null;
    }

    public int getVersionCode() {
        return sp.getInt(KEY_VERSION_CODE, 0);
    }

    public void setWelcomeLooked(boolean isLooked) {
        mEditor.putBoolean(KEY_WELCOME_LOOKED, isLooked);
        mEditor.commit();
    }

    public boolean isWelcomeLooked() {
        return sp.getBoolean(KEY_WELCOME_LOOKED, false);
    }

    public void setIsTipMagnetic(boolean isTip) {
        mEditor.putBoolean(IS_TIP_MAGNETIC, isTip);
        mEditor.commit();
    }

    public boolean getIsTipMagnetic() {
        return sp.getBoolean(IS_TIP_MAGNETIC, false);
    }

    public boolean setKeyboardHeight(final int height) {
        mEditor.putInt(KEYBOARD_HEIGHT, height);
        return mEditor.commit();
    }

    public int getKeyboardHeight() {
        return sp.getInt(KEYBOARD_HEIGHT, 0);
    }

    public String getLastLoginName() {
        String lastName = sp.getString(LAST_LOGIN_NAME, "");
        if (TextUtils.isEmpty(lastName)) {
            lastName = sp.getString(LAST_LOGIN_NAME, "");
        }
        return lastName;
    }

    public boolean setLastLoginName(final String name) {
        mEditor.putString(LAST_LOGIN_NAME, name);
        return mEditor.commit();
    }

    /**
     * Falls back to a second key when the primary one is empty or missing, so a value present only
     * under that key is still returned. setLastLoginMobile writes only the primary key.
     */
    public String getLastLoginMobile() {
        String lastMobile = sp.getString(LAST_LOGIN_MOBILE, "");
        if (TextUtils.isEmpty(lastMobile)) {
            lastMobile = sp.getString("lastLoginMoblie", "");
        }
        return lastMobile;
    }

    public boolean setLastLoginMobile(final String mobile) {
        mEditor.putString(LAST_LOGIN_MOBILE, mobile);
        return mEditor.commit();
    }

    public String getLocationDetails() {
        return sp.getString(LOCATION_DETAILS, "");
    }

    public boolean setLocationDetails(final String loc) {
        mEditor.putString(LOCATION_DETAILS, loc);
        return mEditor.commit();
    }

    public boolean setIsFirstBind(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_BIND_FACE_AND_MOBILE, isFirst);
        return mEditor.commit();
    }

    /**
     * Defaults to true, so a device that has never stored this flag is treated as a first bind.
     */
    public boolean isIsFirstBind() {
        return sp.getBoolean(IS_FIRST_BIND_FACE_AND_MOBILE, true);
    }

    public boolean setShowMask(boolean show) {
        mEditor.putBoolean(SHOW_MASK, show);
        return mEditor.commit();
    }

    public boolean isShowMask() {
        return sp.getBoolean(SHOW_MASK, false);
    }

    public boolean setPersonalInfoReminded(boolean isReminded) {
        mEditor.putBoolean(PERSONAL_INFO_REMINDED, isReminded);
        return mEditor.commit();
    }

    public boolean isPersonalInfoReminded() {
        return sp.getBoolean(PERSONAL_INFO_REMINDED, false);
    }

    public boolean setNotificationCommentViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_COMMENT_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    /**
     * -1 means that no message of this kind has been viewed. The other viewed-id getters use the
     * same default.
     */
    public long getNotificationCommentViewedId() {
        return sp.getLong(NOTIFICATION_COMMENT_VIEWED_ID, -1);
    }

    public boolean setNotificationLaudViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_LAUD_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationLaudViewedId() {
        return sp.getLong(NOTIFICATION_LAUD_VIEWED_ID, -1);
    }

    public boolean setNotificationSystemViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_SYSTEM_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationSystemViewedId() {
        return sp.getLong(NOTIFICATION_SYSTEM_VIEWED_ID, -1);
    }

    public boolean setNotificationChatViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_CHAT_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationChatViewedId() {
        return sp.getLong(NOTIFICATION_CHAT_VIEWED_ID, -1);
    }

    public boolean setCurrentLocationCode(String currentLocationCode) {
        mEditor.putString(CURRENT_LOCATION_CODE, currentLocationCode);
        return mEditor.commit();
    }

    public boolean setOldGuaTianToken(final String token) {
        mEditor.putString(OLD_GUATIAN_TOKEN, token);
        return mEditor.commit();
    }

    public String getOldGuaTianToken() {
        // Uses the same "wu" default as the station fields, not an empty string.
        return sp.getString(OLD_GUATIAN_TOKEN, "wu");
    }

    public String getCurrentLocationCode() {
        return sp.getString(CURRENT_LOCATION_CODE, "");
    }

    public boolean setReactNativeGameRunFile(String runPath) {
        mEditor.putString(REACT_NATIVE_GAME_RUN_FILE, runPath);
        return mEditor.commit();
    }

    public String getReactNativeGameRunFile() {
        return sp.getString(REACT_NATIVE_GAME_RUN_FILE, "");
    }

    public boolean setCurrentActivitiesId(long currentActivitiesId) {
        mEditor.putLong(CURRENT_ACTIVITIES_ID, currentActivitiesId);
        return mEditor.commit();
    }

    public long getCurrentActivitiesId() {
        // Returns -1 when no activity id has been stored.
        return sp.getLong(CURRENT_ACTIVITIES_ID, -1);
    }

    /**
     * Maps COMMENT, LAUD and SYSTEM to their own keys. Null or any other type returns -1 without
     * reading the file, so the chat id is reachable only through getNotificationChatViewedId.
     */
    public long getNotificationViewedId(RequestConstants.TYPE_NOTIFICATION type) {
        long viewedId = -1;
        if (type != null) {
            if (type.equals(RequestConstants.TYPE_NOTIFICATION.COMMENT)) {
                viewedId = getInstance().getNotificationCommentViewedId();
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.LAUD)) {
                viewedId = getInstance().getNotificationLaudViewedId();
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.SYSTEM)) {
                viewedId = getInstance().getNotificationSystemViewedId();
            }
        }

        return viewedId;
    }

    /**
     * Uses the same mapping as getNotificationViewedId. For null or any other type nothing is
     * written.
     */
    public void setNotificationViewedId(RequestConstants.TYPE_NOTIFICATION type, long id) {
        if (type != null) {
            if (type.equals(RequestConstants.TYPE_NOTIFICATION.COMMENT)) {
                getInstance().setNotificationCommentViewedId(id);
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.LAUD)) {
                getInstance().setNotificationLaudViewedId(id);
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.SYSTEM)) {
                getInstance().setNotificationSystemViewedId(id);
            }
        }

    }

    public boolean setGardenCameraShowMask(boolean showMask) {
        mEditor.putBoolean(GARDEN_CAMERA_SHOW_MASK, showMask);
        return mEditor.commit();
    }

    public boolean getGardenCameraShowMask() {
        // Defaults to true, unlike isShowMask, so the garden camera mask shows until it is
        // explicitly turned off.
        return sp.getBoolean(GARDEN_CAMERA_SHOW_MASK, true);
    }

    public boolean setHostUrl(String url) {
        mEditor.putString(HOST_URL, url);
        return mEditor.commit();
    }

    public String getHostUrl() {
        return sp.getString(HOST_URL, "");
    }

    /**
     * This is separate from AccountCenter.isLoggedIn(), which checks the stored token; isLogin()
     * returns only the flag last written here.
     */
    public boolean setLogin(boolean isLogin) {
        mEditor.putBoolean(IS_LOGIN, isLogin);
        return mEditor.commit();
    }

    public boolean isLogin() {
        return sp.getBoolean(IS_LOGIN, false);
    }

    /**
     * AccountCenter.saveUserBindStatus sets this flag together with the WX and QQ flags.
     * AccountCenter.isBind() is true when any of the three is true.
     */
    public boolean setIsBindPhone(boolean isBind) {
        mEditor.putBoolean(IS_BIND_PHONE, isBind);
        return mEditor.commit();
    }

    public boolean isBindPhone() {
        return sp.getBoolean(IS_BIND_PHONE, false);
    }

    public boolean setIsBindWX(boolean isBind) {
        mEditor.putBoolean(IS_BIND_WX, isBind);
        return mEditor.commit();
    }

    public boolean isBindWX() {
        return sp.getBoolean(IS_BIND_WX, false);
    }

    public boolean setIsBindQQ(boolean isBind) {
        mEditor.putBoolean(IS_BIND_QQ, isBind);
        return mEditor.commit();
    }

    public boolean setIsBindFace(boolean isBind) {
        mEditor.putBoolean(IS_BIND_FACE, isBind);
        return mEditor.commit();
    }

    public boolean isBindFace() {
        return sp.getBoolean(IS_BIND_FACE, false);
    }

    public boolean isBindQQ() {
        return sp.getBoolean(IS_BIND_QQ, false);
    }

    //记录权限是否被拒绝
    private static final String PERMISSION_DENIED = "permission_denied";

    public void setPermissionDenied(boolean isDenied) {
        mEditor.putBoolean(PERMISSION_DENIED, isDenied);
        mEditor.commit();
    }

    public boolean isPermissionDenied() {
        return sp.getBoolean(PERMISSION_DENIED, false);
    }

    //记录摄像头预览尺寸比例
    private static final String CAMERA_PREVIEW_RATIO = "cameraPreviewSize";

    /**
     * Stored as width divided by height. With nothing stored it returns 16/9, which is about
     * 1.778.
     */
    public float getCameraPreviewRatio() {
        return sp.getFloat(CAMERA_PREVIEW_RATIO, 16.0f / 9.0f);
    }

    /**
     * Uses float division, so 1920x1080 stores about 1.7778. A zero height stores Infinity, or NaN
     * for 0x0, instead of throwing, and a null size throws NullPointerException.
     */
    public boolean setCameraPreviewRatio(final Camera.Size size) {
        mEditor.putFloat(CAMERA_PREVIEW_RATIO, (float) size.width / (float) size.height);
        return mEditor.commit();
    }

    //记录闪光灯模式
    private static final String CAMERA_FLASH_MODEL = "flashMode";

    /**
     * Stores the flash mode int as given, with no range check.
     */
    public boolean setCameraFlashModel(int flashMode) {
        mEditor.putInt(CAMERA_FLASH_MODEL, flashMode);
        return mEditor.commit();
    }

    //记录帐号数据是否已恢复
    private static final String DATA_ALREADY_RESTORE = "dataAlready_restore";

    public boolean setDataAlreadyRestore(boolean isRestore) {
        mEditor.putBoolean(DATA_ALREADY_RESTORE, isRestore);
        return mEditor.commit();
    }

    /**
     * Returns false until setDataAlreadyRestore(true) has been committed.
     */
    public boolean getDataIsAlreadyRestored() {
        return sp.getBoolean(DATA_ALREADY_RESTORE, false);
    }
}

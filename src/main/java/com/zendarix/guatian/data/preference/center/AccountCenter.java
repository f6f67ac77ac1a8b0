/*
 * Holds the signed-in account: a lazily created singleton wraps an AccountStore and exposes the
 * token, refresh token, user id, detail info and bind status read from it, with each getter
 * falling back to null, -1 or false when the store or the stored record is absent. The save
 * methods write to the store and call save(). Saving bind status also copies the phone, WeChat and
 * QQ flags into DataCenter, which is where isBind() reads them. Saving detail info with keys posts
 * one UserInfoEvent per key after the save. login() clears the store, logs in by device through
 * RemoteModule and, on success, asks Controller to refresh user info.
 */
package com.zendarix.guatian.data.preference.center;

import android.content.Context;
import android.text.TextUtils;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.data.preference.AccountStore;
import com.zendarix.guatian.events.UserInfoEvent;
import com.zendarix.guatian.inter.OnCacheUserDetailListener;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.module.RemoteModule;

import compat.http.InvocationError;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

/**
 * 用户中心
 */

public class AccountCenter {
    private static final String TAG = AccountCenter.class.getSimpleName();

    /**
     * Created by init(Context) or by the first getInstance(), whichever runs first, and that call
     * decides the Context used.
     */
    private static AccountCenter ourInstance;

    private Context mContext;
    private AccountStore mStore;

    public final static String ACTION_LOGIN = "com.zendarix.guatian.ACTION_LOGIN";

    /**
     * Falls back to the MainApplication instance when init(Context) has not run first;
     * synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static AccountCenter getInstance() {
        if (ourInstance == null) {
            ourInstance = new AccountCenter(MainApplication.getInstance());
        }

        return ourInstance;
    }

    /**
     * With a null context both fields stay null. Every store-backed method then does nothing or
     * returns its empty default, and login() does nothing.
     */
    private AccountCenter(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            mStore = new AccountStore(context);
        }
    }

    /**
     * Has no effect once an instance exists, so it must run before any getInstance() call for its
     * context to be used.
     */
    public synchronized static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new AccountCenter(context);
        }
    }

    public void saveUserIdentityInfo(UserIdentityInfo userIdentityInfo) {
        if (mStore != null) {
            mStore.putUserIdentityInfo(userIdentityInfo);
            mStore.save();
        }
    }


    public void saveUserDetailInfo(UserDetailInfo userDetailInfo) {
        saveUserDetailInfo(userDetailInfo, "");
    }

    public void saveUserDetailInfo(UserDetailInfo userDetailInfo, String key) {
        if (mStore != null) {
            mStore.putUserDetailInfo(userDetailInfo);
            mStore.save();
        }
    }

    /**
     * Events are posted only after save(), so a subscriber reacting to a key reads the updated
     * record. A null key list posts nothing.
     */
    public void saveUserDetailInfo(UserDetailInfo userDetailInfo, List<String> keys) {
        if (mStore != null) {
            mStore.putUserDetailInfo(userDetailInfo);
            mStore.save();

            if (keys != null) {
                for (String k : keys) {
                    EventBus.getDefault().post(new UserInfoEvent(k));
                }
            }
        }
    }

    public void saveUserBindStatus(UserBindStatus userBindStatus) {
        if (mStore != null) {
            mStore.putUserBindStatus(userBindStatus);
            mStore.save();
        }

        // This mirroring runs even when mStore is null, and a null status leaves the DataCenter
        // flags unchanged.
        if (null != userBindStatus) {
            // 手机、微信、qq
            DataCenter.getInstance().setIsBindPhone(userBindStatus.isMobile());
            DataCenter.getInstance().setIsBindWX(userBindStatus.isWechat());
            DataCenter.getInstance().setIsBindQQ(userBindStatus.isQq());
        }
    }

    public void clear() {
        if (mStore != null) {
            mStore.clear();
        }
    }

    /**
     * Logged in requires a stored identity whose token is non-empty; a token that
     * TextUtils.isEmpty rejects counts as logged out.
     */
    public boolean isLoggedIn() {
        return !(mStore == null || mStore.getUserIdentityInfo() == null || TextUtils.isEmpty(
                mStore.getUserIdentityInfo().getToken()));
    }

    public String getAccessToken() {
        return (mStore == null || mStore.getUserIdentityInfo() == null) ?
                null :
                mStore.getUserIdentityInfo().getToken();
    }

    public String getRefreshToken() {
        return (mStore == null || mStore.getUserIdentityInfo() == null) ?
                null :
                mStore.getUserIdentityInfo().getRefreshToken();
    }

    public UserDetailInfo getUserDetailInfo() {
        return mStore == null ? null : mStore.getUserDetailInfo();
    }

    /**
     * Returns -1 when there is no store or no stored identity.
     */
    public long getUserId() {
        return mStore == null || mStore.getUserIdentityInfo() == null ?
                -1 :
                mStore.getUserIdentityInfo().getId();
    }

    public boolean isBindWX() {
        return mStore == null || mStore.getUserBindStatus() == null ?
                false :
                mStore.getUserBindStatus().isWechat();
    }

    public boolean isBindQQ() {
        return mStore == null || mStore.getUserBindStatus() == null ?
                false :
                mStore.getUserBindStatus().isQq();
    }

    public boolean isBindPhone() {
        return mStore == null || mStore.getUserBindStatus() == null ?
                false :
                mStore.getUserBindStatus().isMobile();
    }

    /**
     * Reads the DataCenter flags rather than the store. It reflects the last saveUserBindStatus
     * call, and setBindPhone, setBindWX and setBindQQ do not change it.
     */
    public boolean isBind() {
        return DataCenter.getInstance().isBindWX() || DataCenter.getInstance().isBindQQ() || DataCenter.getInstance().isBindPhone();
    }

    /**
     * Puts an empty UserBindStatus first so that the getter below cannot return null. It then puts
     * the same object back to record the change.
     */
    public void setBindPhone(boolean isBind) {
        if (mStore != null) {
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }

            mStore.getUserBindStatus().setMobile(isBind);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    public void setBindWX(boolean isBind) {
        if (mStore != null) {
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }

            mStore.getUserBindStatus().setWechat(isBind);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    public void setBindQQ(boolean isBind) {
        if (mStore != null) {
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }
            mStore.getUserBindStatus().setQq(isBind);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    /**
     * 清除本地账号信息后通过设备登录，成功后刷新用户信息
     */
    public void login() {
        // Clearing comes first, so the device login starts with no stored identity. An error from
        // the device login is ignored and leaves the store cleared.
        if (null != mContext) {
            AccountCenter.getInstance().clear();

            RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
                @Override
                public void onSuccess() {
                    Controller.updateUserInfo();
                }

                @Override
                public void onError(InvocationError error) {
                }
            });
        }
    }
}

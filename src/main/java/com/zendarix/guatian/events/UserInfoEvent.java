package com.zendarix.guatian.events;

/**
 * 用户信息某一项已保存，key 为 UserDetailInfo 中的键名。
 */
public class UserInfoEvent {
    public final String key;

    public UserInfoEvent(String key) {
        this.key = key;
    }
}

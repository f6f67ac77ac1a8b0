package com.zendarix.guatian.inter;

import android.view.View;

/**
 * 大图页面与宿主之间的回调
 */
public interface ShowPhotoCallBack {
    /**
     * 点击了图片
     */
    void onPhotoClick(View v);

    /**
     * 图片显示或隐藏时通知宿主同步其控件
     *
     * @param isShown 是否显示
     * @param isAnim  是否带动画
     */
    void onHostCallBack(boolean isShown, boolean isAnim);
}

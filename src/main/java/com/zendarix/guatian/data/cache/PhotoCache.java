/*
 * Static slot holding one MultipleTypePhotoBean. Setting it replaces the previous bean, and the
 * bean stays until it is overwritten.
 */
package com.zendarix.guatian.data.cache;

import com.zendarix.guatian.bean.intent.MultipleTypePhotoBean;

/**
 * 打开看大图页面时要显示的图片
 */
public class PhotoCache {
    private static MultipleTypePhotoBean sMultipleTypePhotoBean;

    public static MultipleTypePhotoBean getMultipleTypePhotoBean() {
        return sMultipleTypePhotoBean;
    }

    public static void setMultipleTypePhotoBean(MultipleTypePhotoBean bean) {
        sMultipleTypePhotoBean = bean;
    }
}

/*
 * Builds PictureBean objects by picking URLs in fallback order and pairing each record with a view
 * position by index.
 */
package com.zendarix.guatian.widget.deform;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.nest.PictureInfo;

/**
 * 把网络图片信息与对应 ImageView 的位置一一配成 PictureBean。
 */
public class PictureBeanUtil {

    /**
     * 第 i 张图配第 i 个位置（位置不够时为 null）。大图取 large，没有则 medium、small；
     * 缩略图取 small，没有则 medium。
     */
    public static ArrayList<PictureBean> getPictureBeansOfPictureInfos(List<PictureInfo> pictureInfos, List<ImageViewInfo> imageViewInfos) {
        ArrayList<PictureBean> beans = new ArrayList<>();
        if (pictureInfos == null) return beans;
        for (int i = 0; i < pictureInfos.size(); i++) {
            PictureInfo info = pictureInfos.get(i);
            // A null record is skipped without shifting indices, so later pictures keep their own
            // view positions. The output can then be shorter than the input.
            if (info == null) continue;
            String url = firstNonEmpty(info.getLargeUrl(), info.getMediumUrl(), info.getSmallUrl());
            // With only a medium URL, both url and thumbnail are that medium URL. With none of the
            // three, both are null.
            String thumb = firstNonEmpty(info.getSmallUrl(), info.getMediumUrl(), url);
            ImageViewInfo viewInfo = imageViewInfos != null && i < imageViewInfos.size() ? imageViewInfos.get(i) : null;
            beans.add(new PictureBean(url, thumb, viewInfo));
        }
        return beans;
    }

    /** 有原图信息用原图，否则用缩略图地址 */
    public static List<PictureInfo> pictureInfosOf(List<PictureInfo> pictureInfos, List<String> urls) {
        // A non-empty list is returned as is, not copied. Otherwise each URL becomes a record with
        // only its medium URL set, which the method above then uses for both addresses.
        if (pictureInfos != null && !pictureInfos.isEmpty()) return pictureInfos;
        List<PictureInfo> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                PictureInfo info = new PictureInfo();
                info.setMediumUrl(url);
                list.add(info);
            }
        }
        return list;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return null;
    }
}

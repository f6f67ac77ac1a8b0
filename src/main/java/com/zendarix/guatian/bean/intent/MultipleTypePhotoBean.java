/*
 * Carries the picture list and the starting index for the image viewer, set through plain setters.
 */
package com.zendarix.guatian.bean.intent;

import java.util.ArrayList;

import com.zendarix.guatian.widget.deform.PictureBean;

/**
 * 查看图片：图片列表与当前下标。
 */
public class MultipleTypePhotoBean {

    /**
     * Position into loadImageBeans; nothing here checks it against the list size.
     */
    private int index;
    private ArrayList<PictureBean> loadImageBeans;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<PictureBean> getLoadImageBeans() {
        return loadImageBeans;
    }

    public void setLoadImageBeans(ArrayList<PictureBean> loadImageBeans) {
        this.loadImageBeans = loadImageBeans;
    }
}

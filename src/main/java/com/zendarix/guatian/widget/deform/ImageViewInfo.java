/*
 * Serializable holder for four pixel values, set only through the constructor. The no-argument
 * form leaves all four at zero.
 */
package com.zendarix.guatian.widget.deform;

import java.io.Serializable;

/**
 * 一个 ImageView 在屏幕上的位置与大小（像素），看大图时用作进出场动画的起止位置。
 */
public class ImageViewInfo implements Serializable {

    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * This all-zero form is what PhotoUtil returns for a null view.
     */
    public ImageViewInfo() {
    }

    public ImageViewInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Glide transformation that shrinks the source to a quarter per side, blurs it with two
 * one-dimensional box passes (rows into a scratch array, then columns back), and returns the small
 * blurred bitmap. The requested output width and height are not used. The radius is also part of
 * the cache id.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：把图片缩小后做盒式模糊（横竖各一遍），radius 为模糊半径（像素，缩小后的图上）。
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // A radius below 1 is raised to 1, so the blur always averages at least three pixels per
        // pass away from the edges.
        mRadius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. a 1080x720 source is blurred at 270x180; a side shorter than 4 pixels becomes 1.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Two passes give a square box: rows write into tmp, then columns read tmp and overwrite
        // pixels.
        boxBlur(pixels, tmp, w, h, mRadius, true);
        boxBlur(tmp, pixels, w, h, mRadius, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        if (small != toTransform) small.recycle();
        return result;
    }

    /** 一维盒式模糊：horizontal 为 true 沿行，否则沿列 */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels it covers, so
                // edge pixels average fewer neighbours: with r=2, pixel 0 averages pixels 0..2
                // (n=3).
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha non-negative; each channel is summed
                    // separately and repacked as ARGB after dividing by n.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** 释放资源（纯 Java 实现，没有需要释放的） */
    public void destroy() {
    }

    @Override
    public String getId() {
        // The id carries the radius, so Glide caches blurs with different radii separately.
        return "com.zendarix.guatian.utils.BlurTransformation(" + mRadius + ")";
    }
}

/*
 * Glide transformation that cuts the largest centred square from the source and paints it through
 * a shader as a circle filling a square bitmap. A lazily created shared instance built on the
 * application context is available for reuse.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zendarix.guatian.MainApplication;

/**
 * Glide 变换：取图片中间的正方形裁成圆形（圆外透明）。
 */
public class CircleTransformation extends BitmapTransformation {

    private static CircleTransformation sInstance;

    public CircleTransformation(Context context) {
        super(context);
    }

    /** 以应用 Context 建的共享实例 */
    public static synchronized CircleTransformation getFromAppContext() {
        if (sInstance == null) sInstance = new CircleTransformation(MainApplication.getContext());
        return sInstance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. 300x200 gives size 200 with offsets x=50 and y=0, keeping the middle of the wider
        // side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // A pooled bitmap of that size is reused when Glide has one; otherwise a new one is
        // created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // createBitmap can return the source itself when the square is the whole image, so the
        // square is recycled only when it is a separate bitmap.
        if (squared != toTransform) squared.recycle();
        return result;
    }

    @Override
    public String getId() {
        // A fixed id, so every instance shares one cache entry per image.
        return "com.zendarix.guatian.utils.CircleTransformation";
    }
}

/*
 * Encodes bitmaps as JPEG, either shrinking them under a size limit and decoding the result, or
 * turning them into Base64 text.
 */
package com.zendarix.guatian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 压缩到JPEG不超过maxKb千字节：先降质量（不低于30），仍超出再按0.8倍缩小
     */
    public static Bitmap compressImage(Bitmap bitmap, long maxKb) {
        long maxBytes = maxKb * 1024;
        Bitmap current = bitmap;
        int quality = 90;
        byte[] data = jpeg(current, quality);
        // Each pass re-encodes: quality drops 90, 80, and so on down to 30, and only once it is 30
        // does each pass shrink the image to 80% per side, e.g. 1000x800 to 800x640, then 640x512.
        while (data.length > maxBytes) {
            if (quality > 30) {
                quality -= 10;
            } else {
                int w = Math.max(1, (int) (current.getWidth() * 0.8f));
                int h = Math.max(1, (int) (current.getHeight() * 0.8f));
                current = Bitmap.createScaledBitmap(current, w, h, true);
            }
            data = jpeg(current, quality);
        }
        // Decoded from the final JPEG bytes, so the result is a new bitmap carrying the
        // compression artifacts; the input bitmap is left as it was.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * JPEG编码后的Base64，不换行
     */
    public static String convertToBase64(Bitmap bitmap) {
        return Base64.encodeToString(jpeg(bitmap, 90), Base64.NO_WRAP);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}

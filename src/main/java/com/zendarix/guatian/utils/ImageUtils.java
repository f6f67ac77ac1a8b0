/*
 * Downloads an image at full size through Glide on the shared AsyncTask pool and copies the cached
 * file to a chosen path. It then reports the result on the main thread and asks the media scanner
 * to index that path. It also tells whether an ImageView shows no real image.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import common.tool.FileTools;
import common.tool.ImageTools;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageUtils {

    public static void saveImage(final Context ctx, final String url, final File savePath,
                                 final ImageTools.OnSaveListener onSaveListener) {
        // The download runs in the background because get() blocks until Glide has the file.
        new AsyncTask<String, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(String... params) {
                try {
                    File file = Glide.with(ctx)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // The result is whatever the copy returns; only the two caught exception types
                    // fall through to false.
                    return FileTools.copyFile(file.getPath(), savePath.getPath());
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                if (onSaveListener != null) {
                    onSaveListener.onSave(b);
                }
                // The scan broadcast is sent even when the save failed.
                Uri uri = Uri.fromFile(savePath);
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isEmptyDrawable(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // A ColorDrawable, a plain colour fill, counts as empty, as do a missing drawable and
            // a null view.
            return drawable == null || drawable instanceof ColorDrawable;
        }
        return true;
    }

}

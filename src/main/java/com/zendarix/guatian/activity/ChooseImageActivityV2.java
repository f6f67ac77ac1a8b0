/*
 * Has no screen of its own. On first creation it launches the system content picker for images. In
 * onActivityResult it gathers the returned URIs, copies up to the requested count into the cache
 * directory and finishes with their paths. newIntent builds the starting intent with the mode and
 * the maximum count.
 */
package com.zendarix.guatian.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图：交给系统相册选取（单选或多选），把选中的图片复制到缓存目录，以文件路径列表返回。
 * 结果：RESULT_OK 时 {@link #EXTRA_PATHS} 为 ArrayList&lt;String&gt;。
 */
public class ChooseImageActivityV2 extends BaseFragmentActivity {
    public enum MODE_TYPE {
        SINGLE, MULTIPLE
    }

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_PATHS = "paths";
    /**
     * Request code matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQUEST_PICK = 0x51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation, so a recreated activity waits for the
        // pending result instead of opening a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is allowed only when the mode extra is MULTIPLE; a missing extra
            // means single selection.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getSerializableExtra(EXTRA_MODE) == MODE_TYPE.MULTIPLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Without a maxCount extra there is no limit.
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Multiple picks arrive in ClipData; a single pick may come only as the data URI.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The limit counts successful copies: with a maximum of 2 and three URIs where the
            // first copy fails, the second and third images are kept.
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = copyToCache(uris.get(i), i);
                if (path != null) paths.add(path);
            }
        }
        // An empty result is reported as cancelled, whether the user backed out or every copy
        // failed.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        // file URIs are returned as they are, without copying.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The time and index keep names distinct when several images are copied in the same
        // millisecond.
        File file = new File(getCacheDir(), "choose_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            // Any read or write failure skips this image instead of ending the whole pick.
            return null;
        }
    }

    public static Intent newIntent(Context context, MODE_TYPE mode, int maxCount) {
        Intent intent = new Intent(context, ChooseImageActivityV2.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return intent;
    }
}

/*
 * Drives photo selection. A menu leads to the camera or the album picker, and both are started
 * through PhotoInter.onStartActivityForResult. The host must forward its result to
 * onActivityResult, which collects the paths, crops each one to a square if mNeedCrop is set, and
 * passes the non-empty list to onPhotoHandlerComplete. mCameraPath must survive recreation between
 * takePhoto and the result, so the host should also call onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ChooseImageActivityV2;
import com.zendarix.guatian.widget.dialog.MenuListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 选择图片：拍照或从相册选取（ChooseImageActivityV2），可裁剪为正方形，结果以文件路径回调
 */
public class SelectPhotoUtils {
    /**
     * The host must pass these codes back unchanged to onActivityResult; any other code is
     * ignored.
     */
    private static final int REQUEST_CAMERA = 0x61;
    private static final int REQUEST_CHOOSE = 0x62;
    /**
     * Cropped squares larger than this many pixels per side are scaled down to it; smaller ones
     * keep their size.
     */
    private static final int CROP_SIZE = 480;
    private static final String STATE_CAMERA_PATH = "SelectPhotoUtils.cameraPath";

    public interface PhotoInter {
        /**
         * 选取（和裁剪）完成
         */
        void onPhotoHandlerComplete(List<String> photosPath);

        /**
         * 由界面启动拍照或选图
         */
        void onStartActivityForResult(Intent intent, int requestCode);
    }

    private final Activity mActivity;
    private final PhotoInter mPhotoInter;
    /**
     * Single mode limits the album to one image even if mMaxSelectedImages is larger.
     */
    private ChooseImageActivityV2.MODE_TYPE mMode = ChooseImageActivityV2.MODE_TYPE.SINGLE;
    private int mMaxSelectedImages = 1;
    private boolean mNeedCrop;
    /**
     * Set just before the camera starts and read when its result comes back.
     */
    private String mCameraPath;

    public SelectPhotoUtils(Activity activity, PhotoInter photoInter) {
        mActivity = activity;
        mPhotoInter = photoInter;
    }

    public void setChooseImageMode(ChooseImageActivityV2.MODE_TYPE mode) {
        mMode = mode;
    }

    public void setMaxSelectedImages(int max) {
        mMaxSelectedImages = max;
    }

    /**
     * 选取后裁剪为居中的正方形（头像用）
     */
    public void setNeedCrop(boolean needCrop) {
        mNeedCrop = needCrop;
    }

    /**
     * 弹出"拍照/从相册选择"菜单
     */
    public void showTakePictureWindow() {
        MenuListDialog dialog = new MenuListDialog(mActivity, Arrays.asList(
                mActivity.getString(R.string.utils_take_photo), mActivity.getString(R.string.utils_choose_album)));
        dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                if (position == 0) {
                    // Position 0 is the camera entry, matching the order of the list above; any
                    // other position opens the album.
                    takePhoto();
                } else {
                    chooseFromAlbum();
                }
            }
        }).show();
    }

    /**
     * 头像：同样提供拍照和相册两种来源
     */
    public void showTakeAlbumWindow() {
        showTakePictureWindow();
    }

    public void takePhoto() {
        File dir = new File(mActivity.getCacheDir(), "camera");
        // Creates cache/camera if it is missing, so the camera has a place to write its output.
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        mCameraPath = file.getPath();
        // The authority must match a FileProvider declared in the manifest that covers this cache
        // path, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CAMERA);
    }

    public void chooseFromAlbum() {
        int max = mMode == ChooseImageActivityV2.MODE_TYPE.MULTIPLE ? mMaxSelectedImages : 1;
        mPhotoInter.onStartActivityForResult(ChooseImageActivityV2.newIntent(mActivity, mMode, max), REQUEST_CHOOSE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;
        List<String> paths = null;
        if (requestCode == REQUEST_CAMERA) {
            // Only a file with content counts, so a missing or empty camera file delivers nothing.
            if (mCameraPath != null && new File(mCameraPath).length() > 0) {
                paths = Collections.singletonList(mCameraPath);
            }
        } else if (requestCode == REQUEST_CHOOSE && data != null) {
            paths = data.getStringArrayListExtra(ChooseImageActivityV2.EXTRA_PATHS);
        }
        if (paths == null || paths.isEmpty()) return;
        if (mNeedCrop) {
            List<String> cropped = new ArrayList<>();
            for (String path : paths) {
                String out = cropSquare(path);
                // Images that fail to decode or save are dropped; if every one fails, the callback
                // is not called.
                if (out != null) cropped.add(out);
            }
            paths = cropped;
        }
        if (!paths.isEmpty()) mPhotoInter.onPhotoHandlerComplete(paths);
    }

    /**
     * 居中裁成正方形并缩放到CROP_SIZE，失败返回null
     */
    private String cropSquare(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return null;
        // The square uses the shorter side and is centred. For 4000x3000 this gives 3000, offsets
        // 500 and 0, then scaling to 480. A 300x400 image gives 300 at offset (0, 50) with no
        // scaling.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Bitmap scaled = size > CROP_SIZE ? Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true) : square;
        File out = new File(mActivity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Saved as JPEG at quality 90 in the cache directory under a millisecond-stamped name.
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        bundle.putString(STATE_CAMERA_PATH, mCameraPath);
        return bundle;
    }

    public void restoreState(Parcelable state) {
        if (state instanceof Bundle) {
            // Any non-Bundle state is ignored and mCameraPath is left as it is.
            mCameraPath = ((Bundle) state).getString(STATE_CAMERA_PATH);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nests the state Bundle under the same key that restoreState reads.
        outState.putParcelable(STATE_CAMERA_PATH, saveState());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) restoreState(savedInstanceState.getParcelable(STATE_CAMERA_PATH));
    }
}

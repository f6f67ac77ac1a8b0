/*
 * Explains how to take a visibility observation photo, hands the capture to the camera app and
 * returns the photo's Uri to the caller. takePhoto picks a fresh file, remembers its Uri in
 * mImageUri and starts the camera. onActivityResult reports that same Uri as the result data on
 * success, or cancels, and closes the screen either way.
 */
package com.zendarix.guatian.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.TitledActivity;

import java.io.File;

/**
 * 能见度观测指引：说明如何选取目标物后拍照，拍得的照片以 data 的 Uri 返回给练习页。
 */
public class NengJianDuActivity extends TitledActivity {
    private static final int REQUEST_CAMERA = 0x61;
    private Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_jian_du);
        setTitle(R.string.nengjiandu_title);
        findViewById(R.id.nengjiandu_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // 与练习页一致：以 file Uri 交给相机
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (dir == null) dir = getCacheDir();
        dir.mkdirs();
        mImageUri = Uri.fromFile(new File(dir, "NJD_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setData(mImageUri));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

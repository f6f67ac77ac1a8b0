/*
 * Captures a fragment's view as a bitmap after a screenshot request returns, temporarily hides one
 * view while drawing, and opens the share panel with the image. The bitmap is kept in mMBitmap
 * until the next capture or a call to recycle.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenmenix.umsocialize.ShareInfo;

/**
 * 截取页面并分享：截图时隐藏指定控件（如分享按钮）
 */
public class ScreenShot {
    /**
     * The host must start its request with this code and forward the result to result.
     */
    public static final int REQUEST_CODE = 0x71;

    private final View mHideView;
    /**
     * Kept so the share panel can use it after result returns; it is freed on the next capture or
     * by recycle.
     */
    private Bitmap mBitmap;

    public ScreenShot(Context context, View hideView) {
        mHideView = hideView;
    }

    /**
     * 截图请求返回：截取fragment的页面，打开分享面板
     *
     * @param type 分享类型，见ShareInfo
     */
    public void result(int requestCode, int resultCode, Intent data, String type, Fragment fragment) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return;
        View root = fragment.getView();
        Activity activity = fragment.getActivity();
        // A view that has not been laid out has a width or height of 0, and Bitmap.createBitmap
        // rejects zero sizes.
        if (root == null || activity == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        recycle();
        // The current visibility is saved so it can be restored after drawing. INVISIBLE keeps the
        // view's space, so the layout does not shift in the capture.
        int visibility = mHideView != null ? mHideView.getVisibility() : View.GONE;
        if (mHideView != null) mHideView.setVisibility(View.INVISIBLE);
        mBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(mBitmap));
        if (mHideView != null) mHideView.setVisibility(visibility);
        DialogUtils.showSharePanel(activity, new ShareInfo(mBitmap, "", "", type));
    }

    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}

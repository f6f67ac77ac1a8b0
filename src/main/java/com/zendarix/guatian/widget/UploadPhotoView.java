/*
 * Stacks three children: the picture, a full-size dark label showing the upload state, and a small
 * delete mark in the top end corner. Other code drives it through UploadViewInter with setImage
 * and setState. It hears back through OnUploadViewCallBack when the user asks to retry or delete.
 * The view itself only stores and shows the state.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.manager.upload.inter.OnUploadViewCallBack;
import com.zendarix.guatian.manager.upload.inter.UploadViewInter;

/**
 * 发布页里的一张待上传图片：图片本身、上传状态遮罩（上传中 / 失败点击重试）和右上角的删除。
 */
public class UploadPhotoView extends FrameLayout implements UploadViewInter {

    private final ImageView mImageView;
    private final TextView mStateTv;
    private final TextView mCancelTv;
    /**
     * Null until setState gets a value. Null, or any state other than FAIL, DEFAULT or UPLOADING,
     * hides the label.
     */
    private UploadState mState;
    private OnUploadViewCallBack mCallBack;

    public UploadPhotoView(Context context) {
        this(context, null);
    }

    public UploadPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStateTv = new TextView(context);
        mStateTv.setGravity(Gravity.CENTER);
        mStateTv.setTextColor(Color.WHITE);
        mStateTv.setBackgroundColor(0x88000000);
        addView(mStateTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCancelTv = new TextView(context);
        mCancelTv.setText("×");
        mCancelTv.setGravity(Gravity.CENTER);
        mCancelTv.setTextColor(Color.WHITE);
        mCancelTv.setBackgroundColor(0xAA000000);
        // Added last, so it is drawn above the label and receives taps on its corner before the
        // label does.
        addView(mCancelTv, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        mStateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有失败时点击重新上传
                if (mState == UploadState.FAIL && mCallBack != null) mCallBack.onRestart();
            }
        });
        mCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is offered in every state, including while uploading.
                if (mCallBack != null) mCallBack.onCancel();
            }
        });
        // Starting with null hides the label, so a fresh cell shows only the picture and the
        // delete mark.
        setState(null);
    }

    /** 宽高都设为 photoWidth 像素 */
    public void setmPhotoLayoutParams(int photoWidth) {
        // For example, 300 makes the cell 300 by 300 px.
        setCellLayoutParams(this, new AbsListView.LayoutParams(photoWidth, photoWidth));
    }

    /**
     * Gives a grid cell the size of the given params. A cell that has its AbsListView params keeps
     * them and only their width and height change: the grid marks the params of the cell that it
     * measures first, and new ones would leave that cell drawn but never attached to the window.
     */
    public static void setCellLayoutParams(View cell, ViewGroup.LayoutParams size) {
        ViewGroup.LayoutParams own = cell.getLayoutParams();
        if (own instanceof AbsListView.LayoutParams) {
            own.width = size.width;
            own.height = size.height;
            // From here on size refers to the cell's own params object. The setLayoutParams call
            // below re-applies it and requests a layout with the new size.
            size = own;
        }
        cell.setLayoutParams(size);
    }

    public void setOnViewUploadCallBack(OnUploadViewCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setImage(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(mImageView);
    }

    @Override
    public UploadState getState() {
        return mState;
    }

    @Override
    public void setState(UploadState state) {
        mState = state;
        if (state == UploadState.FAIL) {
            mStateTv.setVisibility(VISIBLE);
            mStateTv.setText("上传失败\n点击重试");
        } else if (state == UploadState.DEFAULT || state == UploadState.UPLOADING) {
            mStateTv.setVisibility(VISIBLE);
            // DEFAULT gets the same text as UPLOADING, so a picture waiting to start already reads
            // as in progress.
            mStateTv.setText("上传中…");
        } else {
            mStateTv.setVisibility(GONE);
        }
    }
}

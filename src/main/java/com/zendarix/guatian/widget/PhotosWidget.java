/*
 * Rebuilds the whole grid on each setPhotos call. Pending loads are cancelled and all children are
 * dropped. Then one horizontal row is added per three pictures, and each cell is loaded through
 * NbzGlide. mImageViews keeps the cells in picture order and is the list handed to the click
 * listener, so index i in a callback matches picture i.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendarix.guatian.utils.NbzGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格缩略图：每行 3 张正方形，最多 9 张；点击一张回调它的下标和所有图片视图（看大图动画用）。
 */
public class PhotosWidget extends LinearLayout {

    public static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final List<ImageView> mImageViews = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;

    public PhotosWidget(Context context) {
        this(context, null);
    }

    public PhotosWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 图片数换成列表 viewType：0~9，数量相同的行复用同一种布局 */
    public static int convertToViewType(int count) {
        // Clamps into 0..9, so -1 gives 0 and 12 gives 9. An adapter therefore needs at most ten
        // view types.
        return Math.max(0, Math.min(count, MAX_COUNT));
    }

    public void setPhotos(List<String> urls) {
        // This must run before mImageViews.clear(), because it cancels loads through the old cells
        // held in that list.
        clear();
        removeAllViews();
        mImageViews.clear();
        int count = urls == null ? 0 : Math.min(urls.size(), MAX_COUNT);
        setVisibility(count == 0 ? GONE : VISIBLE);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Before the first layout getWidth() is 0, so the cell size is worked out from the screen
        // width minus eight gaps instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels - 8 * gap;
        // Two gaps separate three cells. For example, width 1000 and gap 12 give (1000 - 24) / 3 =
        // 325 px per side.
        int size = (width - gap * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.LTGRAY);
            LayoutParams params = new LayoutParams(size, size);
            if (i % COLUMNS > 0) params.leftMargin = gap;
            row.addView(iv, params);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the live list, which the next setPhotos call empties
                    // and refills.
                    if (mOnPhotoClickListener != null) mOnPhotoClickListener.onPhotoClick(index, mImageViews);
                }
            });
            mImageViews.add(iv);
            NbzGlide.with(getContext()).loadThumbnail(urls.get(i)).centerCrop().into(iv);
        }
    }

    public List<ImageView> getImageViews() {
        return mImageViews;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    /** 取消未完成的图片加载 */
    public void clear() {
        for (ImageView iv : mImageViews) NbzGlide.clear(iv);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int index, List<ImageView> imageViews);
    }
}

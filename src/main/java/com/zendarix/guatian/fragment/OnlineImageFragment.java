/*
 * Shows one picture full-screen on a black background and reports clicks and show/hide events to a
 * ShowPhotoCallBack host. It loads the full image with its thumbnail as a placeholder request. All
 * options except the callback go into the arguments bundle. The callback is kept in a field and,
 * after recreation, is recovered from the activity if the activity implements the interface. The
 * host calls onSelected when paging to this picture and exit when leaving. When animations were
 * requested, exit fades the image out before running the given Runnable.
 */
package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.R;
import com.zendarix.guatian.inter.ShowPhotoCallBack;
import com.zendarix.guatian.utils.ImageUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.widget.deform.PictureBean;

import common.tool.ImageTools;

import java.io.File;

/**
 * 大图浏览的一页：加载网络大图（先显示缩略图），首次进入可淡入，退出时淡出后回调；
 * 单击交给宿主，可保存时长按保存到相册目录。
 */
public class OnlineImageFragment extends Fragment {
    private static final String ARG_PICTURE = "picture";
    private static final String ARG_ANIM = "anim";
    private static final String ARG_SAVE = "save";
    private static final String ARG_FIRST = "first";
    /**
     * Duration in milliseconds for both the fade-in and the fade-out.
     */
    private static final long ANIM_DURATION = 200;

    /**
     * Plain holder for newInstance's inputs. newInstance copies everything except the callback
     * into the bundle.
     */
    public static class Options {
        public PictureBean pictureBean;
        public boolean isNeedEnterExitAnim;
        public boolean isNeedSaveAble;
        public boolean isFirstEnter;
        public ShowPhotoCallBack showPhotoCallBack;
    }

    private ImageView mImageView;
    private ShowPhotoCallBack mCallBack;
    /**
     * Set when exit begins and not cleared anywhere in this class.
     */
    private boolean mExiting;

    public static OnlineImageFragment newInstance(Options options) {
        OnlineImageFragment fragment = new OnlineImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICTURE, options.pictureBean);
        args.putBoolean(ARG_ANIM, options.isNeedEnterExitAnim);
        args.putBoolean(ARG_SAVE, options.isNeedSaveAble);
        args.putBoolean(ARG_FIRST, options.isFirstEnter);
        fragment.setArguments(args);
        // Kept outside the arguments, so this reference is lost if the system recreates the
        // fragment. onActivityCreated handles that case.
        fragment.mCallBack = options.showPhotoCallBack;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so this page has no layout resource.
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setBackgroundColor(0xFF000000);
        return mImageView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 重建后从宿主取回调
        if (mCallBack == null && getActivity() instanceof ShowPhotoCallBack) {
            mCallBack = (ShowPhotoCallBack) getActivity();
        }
        final Bundle args = getArguments();
        final PictureBean picture = (PictureBean) args.getSerializable(ARG_PICTURE);
        if (picture != null) {
            // Two Glide requests run together: the thumbnail URL is shown until the full URL is
            // ready. Both are tied to this fragment's lifecycle through Glide.with(this).
            Glide.with(this).load(picture.getUrl()).thumbnail(Glide.with(this).load(picture.getThumbnailUrl()))
                    .into(mImageView);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is checked at click time because no host may have supplied one.
                if (mCallBack != null) mCallBack.onPhotoClick(v);
            }
        });
        // A long-click listener is set only when saving was enabled and a picture exists.
        // Otherwise a long press does nothing here.
        if (args.getBoolean(ARG_SAVE) && picture != null) {
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    save(picture.getUrl());
                    return true;
                }
            });
        }
        // Fade-in needs both the animation flag and the first-enter flag, so pages reached by
        // swiping appear at full opacity. exit checks only the animation flag.
        boolean anim = args.getBoolean(ARG_ANIM) && args.getBoolean(ARG_FIRST);
        if (anim) {
            mImageView.setAlpha(0f);
            mImageView.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        // Only the first page reports "shown" at creation. Other pages report through onSelected
        // when they are paged to.
        if (args.getBoolean(ARG_FIRST) && mCallBack != null) mCallBack.onHostCallBack(true, anim);
    }

    private void save(String url) {
        // Saves into the app's external pictures directory. getExternalFilesDir returns null when
        // external storage is unavailable, and the code then falls back to the internal cache
        // directory.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getContext().getCacheDir();
        dir.mkdirs();
        // The file name is IMG_ followed by System.currentTimeMillis and .jpg, placed in the
        // directory chosen above.
        ImageUtils.saveImage(getContext(), url, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"),
                new ImageTools.OnSaveListener() {
                    @Override
                    public void onSave(boolean success) {
                        // The toast reflects the success flag passed to the save listener.
                        ToastUtils.showShortToast(success ? R.string.save_success : R.string.save_fail);
                    }
                });
    }

    /**
     * 翻到这一页时调用。
     */
    public void onSelected() {
        // Reports the page as shown with isAnim false.
        if (mCallBack != null) mCallBack.onHostCallBack(true, false);
    }

    public boolean isExiting() {
        return mExiting;
    }

    /**
     * 淡出后执行 onExited（无动画时立即执行）。
     */
    public void exit(final Runnable onExited) {
        // Marked first, so isExiting already returns true while the host handles the hide callback
        // below.
        mExiting = true;
        if (mCallBack != null) mCallBack.onHostCallBack(false, false);
        // Runs onExited at once if the view was never created or animations are off. getArguments
        // is read without a null check here, relying on the bundle that newInstance sets.
        if (mImageView == null || !getArguments().getBoolean(ARG_ANIM)) {
            onExited.run();
            return;
        }
        // withEndAction runs onExited on the UI thread once alpha reaches 0, after ANIM_DURATION.
        mImageView.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction(onExited).start();
    }
}

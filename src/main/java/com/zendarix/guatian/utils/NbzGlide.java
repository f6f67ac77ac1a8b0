/*
 * Wraps Glide's bitmap loading in a fluent helper built around one shared InnerNbz instance. A
 * static with() call stores a RequestManager on that instance. A load method (load, loadAvatar,
 * loadThumbnail, loadPicture or loadFromCache) then builds a bitmap request from that manager into
 * the instance's current builder, the option methods adjust that builder, and into() starts the
 * load. Because the manager and builder live in one static object, each with() replaces the
 * manager for later loads and each load replaces the builder. Option calls made before any load
 * act on whatever builder an earlier chain left. The clear methods cancel Glide work for a view or
 * target.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendarix.guatian.R;

import java.io.File;

import robusoft.http.glide.NetworkDisablingLoader;

/**
 * 图片缓存封装类
 */
@SuppressWarnings("unchecked")
public class NbzGlide {

    static final String TAG = "NbzGlide";

    /**
     * Holds the manager and the request builder between the calls of one chain; every method
     * except into() returns this same object so calls can be chained.
     */
    public static class InnerNbz{
        /**
         * Single instance shared by all with() overloads and by every caller in the process.
         */
        static InnerNbz instance = new InnerNbz();

        private RequestManager mRequestManager;
        /**
         * Current request; stays null until a load method runs with a manager set, and each option
         * method skips itself while it is null.
         */
        private BitmapRequestBuilder mBitmapTypeRequest;

        /**
         * Each load overload does nothing when no manager has been set, leaving the builder from
         * any earlier load in place.
         */
        public InnerNbz load(Integer resourceId){
            if (mRequestManager != null){
                mBitmapTypeRequest = mRequestManager.load(resourceId).asBitmap();
            }
            return this;
        }

        public InnerNbz load(String path){
            if (mRequestManager != null){
                mBitmapTypeRequest = mRequestManager.load(path).asBitmap();
            }
            return this;
        }

        public InnerNbz load(File file){
            if (mRequestManager != null){
                mBitmapTypeRequest = mRequestManager.load(file).asBitmap();
            }
            return this;
        }

        /**
         * The builder's return value is dropped here and in the other option methods, so the
         * option takes effect only through the stored builder object.
         */
        public InnerNbz transform(Transformation<Bitmap> trans){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.transform(trans);
            }
            return this;
        }

        public InnerNbz placeholder(int resId){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.placeholder(resId);
            }
            return this;
        }

        public InnerNbz placeholder(Drawable drawable){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.placeholder(drawable);
            }
            return this;
        }

        public InnerNbz error(int resId){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.error(resId);
            }
            return this;
        }

        public InnerNbz error(Drawable drawable){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.error(drawable);
            }
            return this;
        }

        /**
         * Builds an avatar request: the same avatar drawable serves as placeholder and error
         * image, and CircleTransformation is applied to the bitmap; unlike the option methods,
         * each step's result is reassigned to the field.
         */
        public InnerNbz loadAvatar(String url){
            if (mRequestManager != null) {
                mBitmapTypeRequest = mRequestManager
                        .load(url).asBitmap();
                mBitmapTypeRequest = mBitmapTypeRequest.placeholder(R.drawable.avatar);
                mBitmapTypeRequest = mBitmapTypeRequest.error(R.drawable.avatar);
                mBitmapTypeRequest = mBitmapTypeRequest.transform(CircleTransformation.getFromAppContext());
            }
            return this;
        }

        /**
         * Same placeholder and error images as loadPicture, but also sets the requested size to
         * 400 by 400 pixels through override.
         */
        public InnerNbz loadThumbnail(String url){
            if (mRequestManager != null) {
                mBitmapTypeRequest = mRequestManager.
                        load(url).asBitmap().
                        placeholder(R.drawable.default_image).
                        error(R.drawable.image_load_failed).
                        override(400, 400);
            }
            return this;
        }

        public InnerNbz override(int width, int height) {
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.override(width, height);
            }
            return this;
        }

        public InnerNbz loadPicture(String url){
            if (mRequestManager != null) {
                mBitmapTypeRequest = mRequestManager.
                        load(url).asBitmap().
                        placeholder(R.drawable.default_image).
                        error(R.drawable.image_load_failed);
            }
            return this;
        }

        public InnerNbz centerCrop() {
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.centerCrop();
            }
            return this;
        }

        @SuppressWarnings("rawtypes")
        public InnerNbz listener(RequestListener requestListener) {
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.listener(requestListener);
            }
            return this;
        }

        public InnerNbz fitCenter() {
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.fitCenter();
            }
            return this;
        }

        public InnerNbz skipMemoryCache(boolean skip){
            if (mBitmapTypeRequest != null){
                mBitmapTypeRequest.skipMemoryCache(skip);
            }
            return this;
        }

        /**
         * A null strategy is ignored, so the builder keeps whatever disk cache setting it already
         * had.
         */
        public InnerNbz diskCacheStrategy(DiskCacheStrategy strategy){
            if (strategy != null) {
                if (mBitmapTypeRequest != null){
                    mBitmapTypeRequest.diskCacheStrategy(strategy);
                }
            }
            return this;
        }

        /**
         * Starts the load; a null view or a missing builder makes this a no-op, so no placeholder
         * is shown either.
         */
        public void into(ImageView view){
            if (view != null && mBitmapTypeRequest != null) {
                mBitmapTypeRequest.into(view);
            }
        }

        public void into(Target target){
            if (target != null && mBitmapTypeRequest != null) {
                mBitmapTypeRequest.into(target);
            }
        }

        /**
         * Replaces the builder with one that loads the URL through a NetworkDisablingLoader passed
         * to using(); the listener is set in the same chain, typed for String models and Bitmap
         * results.
         */
        public InnerNbz loadFromCache(String url, RequestListener<String, Bitmap> requestListener){
            if (mRequestManager != null) {
                mBitmapTypeRequest = mRequestManager.
                        using(new NetworkDisablingLoader()).
                        load(url).
                        asBitmap().
                        listener(requestListener);
            }
            return this;
        }
    }

    /**
     * FragmentActivity is tested before Activity because it is a subclass, so the other order
     * would send support activities to the Activity overload. Any other non-null context is bound
     * directly with Glide.with(context). A null context returns the instance with its manager
     * untouched.
     */
    public static InnerNbz with(Context context){
        if (context == null) {
            return InnerNbz.instance;
        } else if (context instanceof FragmentActivity){
            return NbzGlide.with((FragmentActivity)context);
        } else if (context instanceof Activity){
            return NbzGlide.with((Activity)context);
        } else {
            InnerNbz.instance.mRequestManager = Glide.with(context);
            return InnerNbz.instance;
        }
    }

    /**
     * A null or finishing activity returns the instance without binding to this activity, so the
     * next load still uses the manager from an earlier with() call, or has none.
     */
    public static InnerNbz with(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return InnerNbz.instance;
        }
        InnerNbz.instance.mRequestManager = Glide.with(activity);
        return InnerNbz.instance;
    }

    public static InnerNbz with(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return InnerNbz.instance;
        }
        InnerNbz.instance.mRequestManager = Glide.with(activity);
        return InnerNbz.instance;
    }

    /**
     * Support and platform fragments get separate overloads because Glide.with is overloaded for
     * each type; a null fragment leaves the manager unchanged.
     */
    public static InnerNbz with(Fragment fragment) {
        if (fragment == null) {
            return InnerNbz.instance;
        }
        InnerNbz.instance.mRequestManager = Glide.with(fragment);
        return InnerNbz.instance;
    }

    public static InnerNbz with(android.app.Fragment fragment) {
        if (fragment == null) {
            return InnerNbz.instance;
        }
        InnerNbz.instance.mRequestManager = Glide.with(fragment);
        return InnerNbz.instance;
    }

    /**
     * Cancels any Glide load for the view, then for an ImageView also removes the displayed
     * drawable so the view stops showing the old image.
     */
    public static void clear(View view) {
        Glide.clear(view);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The Target and FutureTarget overloads only pass the target to Glide.clear.
     */
    public static void clear(Target<?> target) {
        Glide.clear(target);
    }

    public static void clear(FutureTarget<?> target) {
        Glide.clear(target);
    }
}

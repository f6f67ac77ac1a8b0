/*
 * Places markers on a Baidu map for two kinds of records, questions and classification log
 * results, each drawn from the item_map layout rendered into a bitmap icon. Each addItem call
 * either builds the marker at once when the record has no pictures, or loads the first picture's
 * medium URL through Glide with the shared transformation and builds the marker in the load
 * listener. A failed load still yields a marker, just without the photo. The context and map given
 * to the constructor are used by every call, and markers are appended to collections the caller
 * owns.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.CircleTransformation;
import com.zendarix.guatian.utils.NbzGlide;

import java.util.HashMap;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.nest.PictureInfo;

public class NearbyItemHolder {
    private Context context;
    private BaiduMap mBaiduMap;
    /**
     * One instance is created here and reused for every Glide request this holder makes.
     */
    private final CircleTransformation circleTransformation;
    private static final String TAG = "NearbyItemHolder";

    public NearbyItemHolder(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.mBaiduMap = baiduMap;
        circleTransformation = new CircleTransformation(context);
    }

    /**
     * Adds one marker per question to both markers and questionMarkerMap. With no pictures this happens
     * before returning. Otherwise it happens later, when Glide finishes, so the collections may
     * not be filled yet when this returns.
     */
    public void addItem(final Question question, final List<Marker> markers, final HashMap<Question, Marker> questionMarkerMap) {
        List<PictureInfo> pictureInfoList = question.getPictureInfos();
        // No picture to load, so a plain marker is built synchronously.
        if (pictureInfoList == null || pictureInfoList.isEmpty()) {
            Marker marker = addMarker(null, question);
            markers.add(marker);
            questionMarkerMap.put(question, marker);
            return;
        }
        // Only the first picture is used; when that entry is null no request starts and no marker
        // is added for this question.
        final PictureInfo pictureInfo = question.getPictureInfos().get(0);
        if (pictureInfo!=null)
            NbzGlide.with(context).load(pictureInfo.getMediumUrl()).transform(circleTransformation).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed load still adds a marker for the question, with the image slot left
                    // as the layout defines it.
                    Marker marker = addMarker(null, question);
                    markers.add(marker);
                    questionMarkerMap.put(question, marker);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Marker marker = addMarker(resource, question);
                    markers.add(marker);
                    questionMarkerMap.put(question, marker);
                    return false;
                }
            }).into(new SimpleTarget() {
                // Glide needs a target to run the request; the marker is built in the listener
                // above, so this target's callback does nothing.
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {

                }
            });
    }

    /**
     * Adds one draggable marker for a classification result at zIndex 9, above question markers at
     * zIndex 1. Its extra info carries type "001", the result under "data", and under "normalIcon"
     * the bitmap of the icon actually placed. With a picture, the marker is added only once Glide
     * reports success or failure.
     */
    public void addItem(SickClassifyLogResult result, final List<Marker> markers) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_map, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_map_image);
        ImageView imageBg = (ImageView) view.findViewById(R.id.item_map_bg);
        imageBg.setImageResource(R.drawable.bg_map_export);

        LatLng latLng = new LatLng(result.getLatitude(), result.getLongitude());
        // This first rendering has only the bg_map_export background; it becomes the final icon
        // when there are no pictures.
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);


        final MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .zIndex(9)
                .draggable(true);
        Bundle extraInfo = new Bundle();
        extraInfo.putString("type", "001");
        extraInfo.putParcelable("data", result);
        markerOptions.extraInfo(extraInfo);

        List<PictureInfo> pictureInfos = result.getPictureList();
        if (pictureInfos == null || pictureInfos.isEmpty()) {
            markerOptions.icon(icon);
            markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
            Marker overlay = (Marker) mBaiduMap.addOverlay(markerOptions);
            markers.add(overlay);
            return;
        }
        // Here into(imageView) is the real target: returning false from either callback lets Glide
        // carry on with its own handling of imageView.
        NbzGlide.with(context).load(pictureInfos.get(0).getMediumUrl()).transform(circleTransformation).listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                Log.d(TAG, "onException: ");
                // The view is rendered again, still without a photo, and added just as in the
                // no-picture case.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
                markerOptions.icon(icon);
                markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
                Marker overlay = (Marker) mBaiduMap.addOverlay(markerOptions);
                markers.add(overlay);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.d(TAG, "onResourceReady: " + resource + " " + model + " " + target);
                // The photo must be in the view before fromView renders it, otherwise the new icon
                // would not include it.
                imageView.setImageBitmap((Bitmap) resource);

                BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
                markerOptions.icon(icon);

                markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
                Marker overlay = (Marker) mBaiduMap.addOverlay(markerOptions);
                markers.add(overlay);
                return false;
            }
        }).into(imageView);

    }

    /**
     * Builds and adds a non-draggable marker at zIndex 1 for a question, showing bitmap only when
     * it is non-null and not recycled. Unlike result markers, extra info holds just the question
     * under "data" and is attached to the returned Marker after addOverlay rather than to the
     * options.
     */
    private Marker addMarker(Bitmap bitmap, Question question) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_map_image);
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }

        LatLng latLng = new LatLng(question.getLatitude(), question.getLongitude());
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .zIndex(1)
                .draggable(false);
        Bundle extraInfo = new Bundle();
        extraInfo.putParcelable("data", question);
        Marker overlay = (Marker) mBaiduMap.addOverlay(markerOptions);
        overlay.setExtraInfo(extraInfo);
        return overlay;
    }
}

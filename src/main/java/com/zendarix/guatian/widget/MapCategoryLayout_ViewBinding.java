/*
 * Connects a MapCategoryLayout to its inflated layout. The constructor looks up five ImageViews by
 * id, stores each in the matching field of the target, and sends every click on them to the
 * target's single onClick. It also keeps each raw view, so that unbind() can detach the click
 * listeners and clear both the target fields and its own references. A second unbind() throws.
 */
package com.zendarix.guatian.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

/**
 * Binds the five map layer buttons and wires each to onClick; unbind() reverses both.
 */
public class MapCategoryLayout_ViewBinding<T extends MapCategoryLayout> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind(). A null value means the bindings are
   * already gone.
   */
  protected T target;

  /**
   * Each of these five fields holds the same view that went into the target's field. It is kept so
   * unbind() can remove the click listener after the target field is nulled.
   */
  private View mapPictureView;

  private View mapWindView;

  private View mapRainView;

  private View mapTempratureView;

  private View mapLocationView;

  @UiThread
  public MapCategoryLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, if the id is absent from source. A layout
    // missing any of the five buttons therefore fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_map_category_picture, "field 'mapPicture' and method 'onClick'");
    target.mapPicture = Utils.castView(view, R.id.iv_map_category_picture, "field 'mapPicture'", ImageView.class);
    mapPictureView = view;
    // All five buttons forward to the same target.onClick, so the target tells them apart by the
    // view passed in. Butterknife's debouncing listener drops further clicks until the main looper
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_wind, "field 'mapWind' and method 'onClick'");
    target.mapWind = Utils.castView(view, R.id.iv_map_category_wind, "field 'mapWind'", ImageView.class);
    mapWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_rain, "field 'mapRain' and method 'onClick'");
    target.mapRain = Utils.castView(view, R.id.iv_map_category_rain, "field 'mapRain'", ImageView.class);
    mapRainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_temprature, "field 'mapTemprature' and method 'onClick'");
    target.mapTemprature = Utils.castView(view, R.id.iv_map_category_temprature, "field 'mapTemprature'", ImageView.class);
    mapTempratureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_location, "field 'mapLocation' and method 'onClick'");
    target.mapLocation = Utils.castView(view, R.id.iv_map_category_location, "field 'mapLocation'", ImageView.class);
    mapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying to a local first lets the null check and the clearing below work on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapPicture = null;
    target.mapWind = null;
    target.mapRain = null;
    target.mapTemprature = null;
    target.mapLocation = null;

    mapPictureView.setOnClickListener(null);
    mapPictureView = null;
    mapWindView.setOnClickListener(null);
    mapWindView = null;
    mapRainView.setOnClickListener(null);
    mapRainView = null;
    mapTempratureView.setOnClickListener(null);
    mapTempratureView = null;
    mapLocationView.setOnClickListener(null);
    mapLocationView = null;

    this.target = null;
  }
}

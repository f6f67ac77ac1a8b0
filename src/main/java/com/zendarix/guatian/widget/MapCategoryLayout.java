/*
 * Column of map layer icons whose tags are location 0, temperature 1, rain 2, wind 3 and picture
 * 4. Picture switches its own selected state on and off. Wind only reports a selection. Location,
 * temperature and rain act as one exclusive group. The listener hears onSelected, or onReSelected
 * with the view's state. mCurrentView tracks the icon clicked last, and changeItemState can clear
 * it.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;

public class MapCategoryLayout extends FrameLayout {

    @BindView(R.id.iv_map_category_picture)
    ImageView mapPicture;
    @BindView(R.id.iv_map_category_wind)
    ImageView mapWind;
    @BindView(R.id.iv_map_category_rain)
    ImageView mapRain;
    @BindView(R.id.iv_map_category_temprature)
    ImageView mapTemprature;
    @BindView(R.id.iv_map_category_location)
    ImageView mapLocation;

    private ImageView mCurrentView;

    private Context mContext;

    private int mCurrentIndex;

    private OnTabSelectedListener mOnTabSelectedListener;

    public MapCategoryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View  view =  View.inflate(mContext, R.layout.map_category_layout, this);
        ButterKnife.bind(view);
        mCurrentView = mapLocation;
        mCurrentView.setSelected(true);
        mapLocation.setTag(0);
        mapTemprature.setTag(1);
        mapRain.setTag(2);
        mapWind.setTag(3);
        mapPicture.setTag(4);
    }

    @OnClick({R.id.iv_map_category_picture, R.id.iv_map_category_wind, R.id.iv_map_category_rain, R.id.iv_map_category_temprature, R.id.iv_map_category_location})
    public void onClick(View view) {
        // The index comes from the tag set in init, not from the child position.
        mCurrentIndex = Integer.parseInt(view.getTag().toString());
        if(null!= mOnTabSelectedListener ){
            // Picture flips its own state. Turning it off reports onReSelected(id, false), and
            // turning it on reports onSelected.
            if(mCurrentIndex == 4){
                view.setSelected(!view.isSelected());
                if(!view.isSelected()){
                    mOnTabSelectedListener.onReSelected(view.getId(), view.isSelected());
                }else {
                    mOnTabSelectedListener.onSelected(view.getId());
                }
            }else if(mCurrentIndex == 3){
                mOnTabSelectedListener.onSelected(view.getId());
            }else if(mCurrentIndex == 1 || mCurrentIndex == 2 || mCurrentIndex == 0){
                // The previous icon is cleared unless it is picture. If the last click was picture
                // or wind, mCurrentView does not point to the active group icon, so all three are
                // cleared. Example: rain on, then picture clicked, then temperature clicked gives
                // rain off, picture still on, temperature on.
                if(null != mCurrentView){
                    if(mCurrentView != mapPicture)
                    mCurrentView.setSelected(false);
                    if(mCurrentView == mapPicture || mCurrentView == mapWind){
                        mapLocation.setSelected(false);
                        mapRain.setSelected(false);
                        mapTemprature.setSelected(false);
                    }
                }
                view.setSelected(true);
                // A second click on the same group icon keeps it selected and reports
                // onReSelected(id, true).
                if(mCurrentView == view){
                    mOnTabSelectedListener.onReSelected(view.getId(), mCurrentView.isSelected());
                }else {
                    mOnTabSelectedListener.onSelected(view.getId());
                }
            }
        }
        // Updated on every click, even without a listener. Every bound item is an ImageView, so
        // the cast holds.
        mCurrentView = (ImageView)view;
    }

    /**
     * Uses the child position in the first row, not the tag, and notifies nobody.
     */
    public void setCurrentItem(int index) {
        mCurrentIndex = index;
        if (mCurrentView != null) mCurrentView.setSelected(false);
        View view = getItemByIndex(index);
        if (null != view) {
            view.setSelected(true);
            mCurrentView = (ImageView) view;
        }
    }

    public View getItemByIndex(int index){
        LinearLayout itemRow = (LinearLayout) getChildAt(0);
        return itemRow.getChildAt(index);
    }

    public ImageView getCurrentView(){
        return mCurrentView;
    }

    /**
     * The found view has just been deselected, so the check passes whenever the id is found, and
     * mCurrentView is cleared even if it pointed elsewhere.
     */
    public void changeItemState(@IdRes  int resId){
        View view = findViewById(resId);
        if (null != view) {
            view.setSelected(false);
        }
        if(null != view && !view.isSelected()) mCurrentView = null;
    }

    public void showLocationItem(boolean isShow){
        // GONE also frees the icon's space in the column.
        mapLocation.setVisibility(isShow ?VISIBLE: GONE);
    }


    public interface OnTabSelectedListener {

        void onReSelected(int viewId, boolean isSelected);

        void onSelected(int viewId);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.mOnTabSelectedListener = onTabSelectedListener;
    }
}

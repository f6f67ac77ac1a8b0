/*
 * Shows a list of pictures full screen in a swipeable pager. startShowPhotos stores the list and
 * start index in the static PhotoCache and launches the activity with a plain Intent, and onCreate
 * then reads that cache back. Each page is an OnlineImageFragment built by a
 * FragmentStatePagerAdapter, and only the first build of the start page is flagged as the first
 * enter. Pages report back through ShowPhotoCallBack: onHostCallBack shows the page indicator and
 * fades in the back icon, and a photo tap acts like Back. Back asks the current page to play its
 * exit and finishes the activity with no transition.
 */
package com.zendarix.guatian.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.R;
import com.zendarix.guatian.bean.intent.MultipleTypePhotoBean;
import com.zendarix.guatian.data.cache.PhotoCache;
import com.zendarix.guatian.fragment.OnlineImageFragment;
import com.zendarix.guatian.inter.ShowPhotoCallBack;
import com.zendarix.guatian.utils.SystemBarUtils;
import com.zendarix.guatian.widget.deform.PictureBean;

import common.ui.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotosAnimActivity extends BaseFragmentActivity implements ShowPhotoCallBack {
    private final static String TAG = ShowPhotosAnimActivity.class.getName();
    private PagerAdapter mPagerAdapter;

    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;
    private List<PictureBean> mLoadImageBeans;
    private int mIndex;
    /**
     * Set once in getItem, so later rebuilds of the start page by the state adapter are not
     * treated as the first enter.
     */
    private boolean mIsFirstStarted;
    private ImageView mBackIv;// 返回

    ValueAnimator mBackInAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that no system transition plays when the activity opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setAlias("图片浏览页", false);
        setContentView(R.layout.activity_show_photos_full_screen);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mViewPager = (ViewPager) findViewById(R.id.show_photos_ivp);
        mCircleIndicator = (CircleIndicator) findViewById(R.id.show_photos_cpi);
        // Stays hidden until a page calls onHostCallBack with isShown true.
        mCircleIndicator.setVisibility(View.GONE);
        // Runs 0 to 100 over 150 ms, and the listener divides by 100 to get alpha; for example,
        // value 50 at the midpoint gives alpha 0.5.
        mBackInAnim = ValueAnimator.ofFloat(0, 100);
        mBackInAnim.setDuration(150);
        // The back icon starts fully transparent and only becomes visible through onHostCallBack.
        ViewCompat.setAlpha(mBackIv, 0);
        mBackInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ViewCompat.setAlpha(mBackIv, currentValue / 100);
            }
        });
        mBackInAnim.setTarget(mBackIv);

        mLoadImageBeans = new ArrayList<>();
        // With nothing cached, the list stays empty and mIndex stays 0, so the adapter reports
        // zero pages.
        if (PhotoCache.getMultipleTypePhotoBean() != null) {
            ArrayList<PictureBean> list = PhotoCache.getMultipleTypePhotoBean().getLoadImageBeans();
            if (list != null) {
                mLoadImageBeans.addAll(list);
            }
            mIndex = PhotoCache.getMultipleTypePhotoBean().getIndex();
        }
        initViewPager();
        // Attached after the adapter is set, so the indicator starts on the same page as the
        // pager.
        mCircleIndicator.setupViewPager(mViewPager, mIndex);
    }

    @Override
    public void setTheme(int resid) {
        if (resid == R.style.AppTheme_Translucent_Fullscreen) {
            if (SystemBarUtils.isMoreKITKAT()) {
                super.setTheme(resid);
            } else {
                super.setTheme(R.style.AppTheme_Translucent);
            }
        }
    }

    private void initViewPager() {
        mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OnlineImageFragment.Options options = new OnlineImageFragment.Options();
                options.pictureBean = mLoadImageBeans.get(position);
                options.isNeedEnterExitAnim = true;
                options.isNeedSaveAble = true;
                options.showPhotoCallBack = ShowPhotosAnimActivity.this;
                // Example: with mIndex 2, the first build of page 2 gets isFirstEnter true, and
                // pages 1 and 3 built beside it get false.
                if (!mIsFirstStarted && position == mIndex) {
                    mIsFirstStarted = true;
                    options.isFirstEnter = true;
                } else {
                    options.isFirstEnter = false;
                }
                return OnlineImageFragment.newInstance(options);
            }

            @Override
            public int getCount() {
                return (mLoadImageBeans == null ? 0 : mLoadImageBeans.size());
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Jumps to the requested page straight after the adapter is attached.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment the adapter already holds for that position
                // and creates one only if none exists, so the visible page is notified rather than
                // a new copy.
                OnlineImageFragment zoomImageFragment = (OnlineImageFragment) mPagerAdapter.instantiateItem(mViewPager, position);
                zoomImageFragment.onSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache so the bitmaps decoded for this viewer are released.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onBackPressed() {
        // Finds the page on screen; the isExiting check ignores repeated Back presses while its
        // exit animation is still running.
        OnlineImageFragment zoomImageFragment = (OnlineImageFragment) mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (!zoomImageFragment.isExiting()) {
            zoomImageFragment.exit(new Runnable() {
                @Override
                public void run() {
                    ShowPhotosAnimActivity.this.finish();
                    // Called after finish so that no system close animation plays over the page's
                    // own exit.
                    ShowPhotosAnimActivity.this.overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * Wraps the single picture in a one-item list that starts at index 0.
     */
    public static void startShowPhotos(Context context, PictureBean loadImageBean) {
        ArrayList<PictureBean> loadImageBeans = new ArrayList<PictureBean>();
        loadImageBeans.add(loadImageBean);
        startShowPhotos(context, loadImageBeans, 0);
    }

    public static void startShowPhotos(Context context, ArrayList<PictureBean> loadImageBeans) {
        startShowPhotos(context, loadImageBeans, 0);
    }

    /**
     * Data goes through the static PhotoCache instead of Intent extras; each call replaces the
     * cached bean, and onCreate reads whatever is cached when it runs.
     */
    public static void startShowPhotos(Context context, ArrayList<PictureBean> loadImageBeans, int index) {
        MultipleTypePhotoBean multipleTypePhotoBean = new MultipleTypePhotoBean();
        multipleTypePhotoBean.setLoadImageBeans(loadImageBeans);
        multipleTypePhotoBean.setIndex(index);
        PhotoCache.setMultipleTypePhotoBean(multipleTypePhotoBean);
        Intent i = new Intent(context, ShowPhotosAnimActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onPhotoClick(View v) {
        onBackPressed();
    }

    @Override
    public void onHostCallBack(boolean isShown, boolean isAnim) {

        if (mCircleIndicator != null) {
            mCircleIndicator.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
        if (mBackIv != null) {
            if (isShown) {
                if (isAnim && mBackInAnim != null) {
                    try {
                        mBackInAnim.start();
                    } catch (Exception e) {
                        ViewCompat.setAlpha(mBackIv, 1);
                    }
                } else {
                    ViewCompat.setAlpha(mBackIv, 1);
                }
            } else {
                ViewCompat.setAlpha(mBackIv, 0);
            }
        }
    }
}

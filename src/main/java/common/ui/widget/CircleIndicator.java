/*
 * Draws a centred row of dots, one for each page of the bound ViewPager, with the selected page
 * white and the others grey. setupViewPager registers the view as the pager's page listener, and
 * onPageSelected stores the new index and redraws. The page count is read from the pager's adapter
 * at each draw, but a redraw is requested only on setup or on a page change.
 */
package common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下方的圆点指示器：每页一个点，当前页为实心白点
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mSelected;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    /**
     * 绑定ViewPager并选中index页
     */
    public void setupViewPager(ViewPager viewPager, int index) {
        // Detaching from the previous pager stops its page changes from moving this indicator
        // after a rebind.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // The caller's index is used as given, not read from the pager, so it has to match the
        // pager's current item.
        mSelected = index;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot diameter plus the gap plus vertical padding: at density 2 that is 12 +
        // 16 = 28 px before padding.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + mGap);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Zero pages or one page draws nothing, so a single page shows no dots.
        if (count <= 1) {
            return;
        }
        float step = mRadius * 2 + mGap;
        // The first x centres the row of dot centres: width 200, 3 pages and step 28 give centres
        // at 72, 100 and 128.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Shows an overlay that displays at most one of three panels, loading, error or tip, according to
 * a TYPE state, or hides itself entirely. Every constructor ends in initView, which looks up the
 * child views, wires the reload click and the touch filter, and applies NONE. After that,
 * updateUIByType is the one place that switches state, and the setters only change the text,
 * colour or background of the panels. A click on the error panel's reload text is forwarded to the
 * listener from setOnReloadListener. Touches on the overlay are consumed or passed through
 * depending on requestInterceptTouchEvent.
 */
package common.ui.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import common.ui.inter.OnReloadListener;

public class LoadStateView extends FrameLayout {

    /**
     * Starts as NONE, and initView applies NONE as well, so a new view is GONE until a state is
     * set.
     */
    private TYPE mType = TYPE.NONE;

    private ImageView mTipIv;
    private TextView mTipTv;
    private TextView mErrorReloadTv;
    private TextView mErrorTipTv;
    private TextView mLoadingTv;
    private RotateAnimation mAnimation;
    private LinearLayout mShowLl;
    private LinearLayout mLoadingLl;
    private LinearLayout mErrorLl;
    private LinearLayout mBackLl;
    private View root;
    /**
     * Read by the root touch listener on every event; the default false lets touches reach the
     * views underneath.
     */
    private boolean isInterceptTouchEvent = false;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Lookups must follow the inflate call, and each text or image view is searched only inside
     * its own panel, so the ids only need to be unique within that panel.
     */
    private void initView() {
        root = inflate(getContext(), R.layout.view_load_state, this);
        mBackLl = (LinearLayout) root.findViewById(R.id.back_back_ll);
        mErrorLl = (LinearLayout) root.findViewById(R.id.back_error_ll);
        mLoadingLl = (LinearLayout) root.findViewById(R.id.back_loading_ll);
        mShowLl = (LinearLayout) root.findViewById(R.id.back_tip_ll);

        mErrorTipTv = (TextView) mErrorLl.findViewById(R.id.back_error_tip_tv);
        mErrorReloadTv = (TextView) mErrorLl.findViewById(R.id.back_reload_tv);
        mLoadingTv = (TextView) mLoadingLl.findViewById(R.id.back_loading_tv);
        mTipIv = (ImageView) mShowLl.findViewById(R.id.back_tip_iv);
        mTipTv = (TextView) mShowLl.findViewById(R.id.back_tip_tv);
        mErrorReloadTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives before any listener is set does nothing.
                if(mOnReloadListener != null){
                    mOnReloadListener.onReload();
                }
            }
        });
        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so views behind the overlay get nothing while
                // it is visible; false lets the event continue.
                return isInterceptTouchEvent;
            }
        });
        // One full turn about the view's own centre, restarting without end at constant speed,
        // 1800 ms per turn.
        mAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1800);
        updateUIByType(TYPE.NONE);
    }

    /**
     * Colours the same back panel that setBackGround targets, so whichever of the two is called
     * last wins.
     */
    public void setBackgroudColor(@ColorInt int color){
        mBackLl.setBackgroundColor(color);
    }

    public void requestInterceptTouchEvent(boolean isIntercept){
        isInterceptTouchEvent = isIntercept;
    }

    public TYPE getType(){
        return mType;
    }

    /**
     * Every panel's visibility is recomputed on each call, so the previous state leaves nothing
     * behind. For example, TIP makes the overlay VISIBLE, hides the loading and error panels, and
     * shows the tip panel with whatever text setTipUI last set.
     */
    public void updateUIByType(TYPE type) {
        mType = type;
        setVisibility(mType == TYPE.NONE ? GONE : VISIBLE);
        mLoadingLl.setVisibility(mType == TYPE.LOADING ? VISIBLE : GONE);
        mErrorLl.setVisibility(mType == TYPE.ERROR ? VISIBLE : GONE);
        mShowLl.setVisibility(mType == TYPE.TIP || mType == TYPE.EMPTY ? VISIBLE : GONE);
        // EMPTY rewrites the tip text with the no-data string on every call, so a custom empty
        // message must be set through setTipUI after this call.
        if(mType == TYPE.EMPTY){
            setTipUI(9, getResources().getString(R.string.no_data));
        }
    }

    /**
     * Always hides the tip image, so the tip panel shows only the message text.
     */
    public void setTipUI(int drawableRes, String message){
        mTipIv.setVisibility(GONE);
        mTipTv.setText(message);
    }

    public void setEmptyTvColor(){
        mTipTv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Takes a drawable resource id and applies it to the back panel.
     */
    public void setBackGround(int res){
        mBackLl.setBackgroundResource(res);
    }

    public void setErrorTip(String message) {
        mErrorTipTv.setText(message);
    }

    /**
     * Null until set; it is read at click time, so it can be replaced at any point.
     */
    private OnReloadListener mOnReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }


    /**
     * ERROR shows the error text and the reload action; TIP and EMPTY share a single panel.
     */
    public enum TYPE {
        NONE,//隐藏
        LOADING,//加载中
        ERROR,
        TIP,//提示
        EMPTY//空
    }
}

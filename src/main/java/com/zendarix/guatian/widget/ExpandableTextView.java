/*
 * A vertical LinearLayout that shows a text child clipped to a maximum line count, plus a second
 * child that toggles between all lines and the clipped count. Both children are looked up by id
 * once inflation finishes, so the layout must contain expandable_text and expand_collapse. After
 * setText, the next measure pass that finds a text layout calls resetUI, which decides from the
 * line count whether the toggle is shown. Clicks on the toggle then flip mExpanded, update the
 * line cap and notify the optional listener.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Default used when the maxCollapsedLines attribute is unset.
     */
    private final static int MAX_COLLAPSED_LINES = 8;

    protected TextView mExpandableTv;
    protected TextView mCollapseTv;


    private int mMaxCollapsedLines;
    private boolean mExpanded = false;
    /**
     * True until a measure pass with a ready text layout has applied resetUI; setText sets it
     * again so that new text is re-evaluated.
     */
    private boolean isFirstLayout = true;

    private OnExpandStateChangeListener mOnExpandStateChangeListener;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            // Any value other than HORIZONTAL is passed through; init forces VERTICAL.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        mExpanded = !mExpanded;
        mCollapseTv.setText(mExpanded ? R.string.collapse : R.string.expand_more);

        if (mExpanded) {
            // Raises the cap to the current line count: with 12 lines and a cap of 8, all 12 show.
            mExpandableTv.setMaxLines(mExpandableTv.getLineCount());
        } else {
            mExpandableTv.setMaxLines(mMaxCollapsedLines);
        }

        if (mOnExpandStateChangeListener != null) {
            mOnExpandStateChangeListener.onExpandStateChanged(mExpandableTv, mExpanded);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * 添加一个伸缩变化的监听器
     *
     * @param listener
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        mOnExpandStateChangeListener = listener;
    }

    /**
     * 设置文本
     *
     * @param text
     */
    public void setText(@Nullable CharSequence text) {
        isFirstLayout = true;
        mExpandableTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // Requires findViews to have run and the view to already have layout params, which usually
        // means it has a parent; the view is hidden when the text is empty.
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Resets to collapsed, and the max lines follow on the next measure through resetUI.
        mExpanded = false;
    }

    /**
     * 设置是否展开
     *
     * @param isExpand
     */
    public void setExpand(boolean isExpand) {
        mExpanded=isExpand;
        resetUI();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isFirstLayout && mExpandableTv.getLayout() != null) {
            resetUI();
            isFirstLayout = false;
        }
    }

    private void resetUI() {
        // The toggle appears only when lines exceed the cap: 9 lines with a cap of 8 shows it,
        // while exactly 8 hides it and leaves max lines unchanged.
        if (mExpandableTv.getLineCount() > mMaxCollapsedLines) {
            mCollapseTv.setVisibility(VISIBLE);
            mCollapseTv.setText(mExpanded ? R.string.collapse : R.string.expand_more);
            mExpandableTv.setMaxLines(mExpanded ? mExpandableTv.getLineCount() : mMaxCollapsedLines);
        } else {
            mCollapseTv.setVisibility(GONE);
        }
    }

    @Nullable
    public CharSequence getText() {
        // Before findViews runs the child is null, so an empty string is returned.
        return mExpandableTv == null ? "" : mExpandableTv.getText();
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        typedArray.recycle();
        setOrientation(VERTICAL);
        // Stays hidden until setText receives non-empty text.
        setVisibility(GONE);
    }

    private void findViews() {
        mExpandableTv = (TextView) findViewById(R.id.expandable_text);
        mCollapseTv = (TextView) findViewById(R.id.expand_collapse);
        mCollapseTv.setOnClickListener(this);
        resetUI();
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public void setMovementMethod(LinkMovementMethod movementMethod) {
        mExpandableTv.setMovementMethod(movementMethod);
    }
}

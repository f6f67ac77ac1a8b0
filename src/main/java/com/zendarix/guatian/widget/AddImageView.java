/*
 * A LinearLayout that inflates view_add_image into itself and turns each completed touch gesture
 * into a click.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zendarix.guatian.R;

public class AddImageView extends LinearLayout {
    public AddImageView(Context context) {
        super(context);
        init(context);
    }

    public AddImageView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddImageView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        // Passing this as the root attaches the inflated content as children of this view.
        inflate(context, R.layout.view_add_image,this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every branch returns true, so this view receives the whole gesture, and performClick on
        // ACTION_UP is what fires any OnClickListener.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                performClick();

                break;

            default:
                return true;
        }
        return  true;
    }
}

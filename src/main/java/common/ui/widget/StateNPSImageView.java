/*
 * An AppCompat image view whose icon is tinted from a colour state list resource, so its colour
 * follows the view's state.
 */
package common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按状态（普通/按下/选中）着色的图标
 */
public class StateNPSImageView extends AppCompatImageView {

    public StateNPSImageView(Context context) {
        super(context);
    }

    public StateNPSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateNPSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(int resId) {
        setImageResource(resId);
    }

    /**
     * 颜色状态列表用于着色；传入的不是颜色资源（如图片本身）时不着色，保持原图
     */
    public void setColorStateList(int resId) {
        ColorStateList colors = null;
        // The check for 0 comes first because getResourceTypeName throws for an id that is not a
        // resource; any non-colour type leaves colors null.
        if (resId != 0 && "color".equals(getResources().getResourceTypeName(resId))) {
            colors = ContextCompat.getColorStateList(getContext(), resId);
        }
        // A null list removes any earlier tint, so the icon shows its own colours.
        ImageViewCompat.setImageTintList(this, colors);
    }
}

/*
 * Handles a touch on a TextView only when it lands on a ClickableSpan; otherwise it returns false
 * so the event goes on to the parent. On every event it also tells a LinkTouchTextView whether the
 * touch is on a link.
 */
package com.zendarix.guatian.spannable;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zendarix.guatian.widget.LinkTouchTextView;

/**
 * 只有触摸到链接时才由TextView处理事件，其余触摸交给父控件（如列表项点击）
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean onLink = findLink(widget, buffer, event) != null;
        if (widget instanceof LinkTouchTextView) {
            ((LinkTouchTextView) widget).setNeedInterceptTouch(onLink);
        }
        // Short-circuit: LinkMovementMethod sees only events on a link, so it never selects or
        // scrolls text for other touches.
        return onLink && super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        // A touch right of where a line's text ends is not on a link, even though
        // getOffsetForHorizontal would snap it to the line's last character.
        if (x > layout.getLineWidth(line)) return null;
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}

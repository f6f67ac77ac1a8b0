/*
 * Turns link ranges from AnswerLink entries into clickable, coloured spans over the content text.
 * A click opens question details for type 1 and an article web page for any other type.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.WebActivity;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;
import zenvavik.network.BusinessConstants;

/**
 * 把问题/回答中的引用链接做成可点击文字
 */
public class SpannableContentUtils {
    private static final int TARGET_TYPE_QUESTION = 1;
    /**
     * Opaque ARGB blue used for link text.
     */
    private static final int LINK_COLOR = 0xFF3F8FD2;

    /**
     * @return 带链接的内容；没有有效链接时返回null
     */
    public static SpannableString getLinkContent(final Context context, String content, List<AnswerLink> links) {
        if (TextUtils.isEmpty(content) || links == null || links.isEmpty()) return null;
        SpannableString spannable = new SpannableString(content);
        boolean hasLink = false;
        for (final AnswerLink link : links) {
            // Links without text are skipped, because the span length comes from the text's
            // length.
            if (link.getText() == null) continue;
            int start = link.getStartPosition();
            // The end is clamped to the content. For content of length 10, start 8 and text "abcd"
            // give 8 to 10. A start of 12 gives end 10, and the link is skipped.
            int end = Math.min(content.length(), start + link.getText().length());
            if (start < 0 || start >= end) continue;
            // Clicks only reach a ClickableSpan when the TextView has a movement method such as
            // LinkMovementMethod.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(widget.getContext(), link);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    // Only the colour marks the link; the underline is switched off.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        // Returning null tells callers to show the plain content instead.
        return hasLink ? spannable : null;
    }

    /**
     * 1：问题详情；其他：文章网页
     */
    private static void openLink(Context context, AnswerLink link) {
        if (link.getTargetType() == TARGET_TYPE_QUESTION) {
            CommunicationDetailsActivity.launch(context, link.getTargetId());
        } else {
            // The article id is appended to SHARE_URL after /articles/.
            WebActivity.launch(context, BusinessConstants.SHARE_URL + "/articles/" + link.getTargetId());
        }
    }
}

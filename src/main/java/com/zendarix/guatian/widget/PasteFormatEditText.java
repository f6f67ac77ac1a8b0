/*
 * An emoji-capable EditText that pastes clipboard content as plain text unless isNeedPasteFormat
 * is set, either in XML or through the setter. For that paste it briefly swaps the clipboard for a
 * text-only copy, then puts the original clip back.
 */
package com.zendarix.guatian.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zendarix.guatian.R;

import emoji.widget.EmojiEditText;

public class PasteFormatEditText extends EmojiEditText {

    private boolean isNeedPasteFormat = false;

    private ClipData mOldClipData;
    public PasteFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The XML attribute defaults to false, so pasting strips formatting unless a layout opts
        // in.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasteFormatEditText, defStyleAttr, 0);
        isNeedPasteFormat = typedArray.getBoolean(R.styleable.PasteFormatEditText_isNeedPasteFormat, false);
        typedArray.recycle();
    }

    public PasteFormatEditText(Context context) {
        this(context,null);
    }

    public PasteFormatEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle as the default style, so the view is styled like a
        // normal EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setIsNeedPasteFormat(boolean isNeedPasteFormat) {
        this.isNeedPasteFormat = isNeedPasteFormat;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean ret;
        if (!isNeedPasteFormat && id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The original clip is saved first because setText below overwrites the primary clip.
            // Restoring it afterwards keeps the formatted version on the clipboard for later
            // pastes. If there was no clip (null), nothing is restored.
            mOldClipData = clipboard.getPrimaryClip();
            // 清除复制内容格式
            clipboard.setText(clipboard.getText());
            ret = super.onTextContextMenuItem(id);
            // 恢复复制内容格式
            if (mOldClipData != null)
                clipboard.setPrimaryClip(mOldClipData);
        } else {
            ret = super.onTextContextMenuItem(id);
        }
        return ret;
    }
}

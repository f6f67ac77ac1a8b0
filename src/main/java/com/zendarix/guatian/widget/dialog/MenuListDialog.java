/*
 * A list menu dialog built in code with no layout file: the constructor copies the item strings,
 * and each show() rebuilds a vertical column of centred text rows from that copy before showing. A
 * tap on a row dismisses the dialog, then reports the row's index in the list given to the
 * constructor.
 */
package com.zendarix.guatian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表菜单（如长按菜单）：点击一项先关闭，再以该项下标回调。
 */
public class MenuListDialog extends Dialog {

    public interface OnClickMenuItemListener {
        void onMenuItemClick(int position);
    }

    private final List<String> mItems = new ArrayList<>();
    private OnClickMenuItemListener mListener;

    public MenuListDialog(Context context, List<String> items) {
        super(context);
        // Requested in the constructor because the window feature has to be set before show()
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because of the copy, later changes to the caller's list don't reach the menu; a null
        // list gives an empty menu.
        if (items != null) mItems.addAll(items);
    }

    public MenuListDialog setOnClickMenuItemListener(OnClickMenuItemListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Sizes are dp converted to pixels: at density 2 each row is 96 px tall and the menu is at
        // least 480 px wide.
        int height = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        int minWidth = (int) (240 * getContext().getResources().getDisplayMetrics().density);
        root.setMinimumWidth(minWidth);
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(mItems.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(15);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) mListener.onMenuItemClick(position);
                }
            });
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(root);
        super.show();
    }
}

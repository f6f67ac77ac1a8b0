/*
 * Creates and shows the app's common dialogs: confirm dialogs built through one private
 * ConfirmDialog.Builder helper, a cancelable progress dialog assembled in code, and bottom share
 * menus. The confirm variants differ only in button texts, colour, cancelability and dismiss
 * listener; each routes the cancel listener to the negative button and the confirm listener to the
 * positive one. Most methods show the dialog and return it, while newBottomMenu and newMenuDialog
 * only construct it, leaving setup and show to the caller.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.umsocialize.ShareInfo;
import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.dialog.BottomMenu;
import com.zendarix.guatian.widget.dialog.ConfirmDialog;
import com.zendarix.guatian.widget.dialog.MenuListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用对话框
 */
public class DialogUtils {

    /**
     * 维护提示：取消键为退出，确定键前往观测通；不可取消
     */
    public static Dialog showToGct(Context context, String title, String content,
                                   View.OnClickListener exitListener, View.OnClickListener toGctListener) {
        // The positive button shows the to-GCT text and runs toGctListener; the negative button
        // shows the exit text and runs exitListener. setCancelable(false) is applied to the
        // builder before showing.
        return confirm(context, title, content,
                context.getString(R.string.utils_dialog_to_gct), context.getString(R.string.utils_dialog_exit),
                exitListener, toGctListener)
                .setCancelable(false)
                .show();
    }

    /**
     * 确认对话框
     *
     * @param cancelListener  取消键，可为null
     * @param confirmListener 确定键，可为null
     */
    public static Dialog showConfirmDialog(Context context, String title, String content,
                                           View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Button texts come from resources; note that confirm takes okText before cancelText but
        // cancelListener before confirmListener, so keep argument order straight when editing.
        return confirm(context, title, content,
                context.getString(R.string.utils_dialog_ok), context.getString(R.string.utils_dialog_cancel),
                cancelListener, confirmListener)
                .show();
    }

    /**
     * 确认对话框，指定按钮文字和确定键颜色
     */
    public static Dialog showConfirmDialog(Context context, String title, String content,
                                           String okText, String cancelText, @ColorRes int okColor,
                                           View.OnClickListener cancelListener, View.OnClickListener confirmListener,
                                           DialogInterface.OnDismissListener dismissListener) {
        // Same as the plain confirm dialog but with caller texts; okColor is a colour resource id
        // for the positive button, and the dismiss listener is passed through as given.
        return confirm(context, title, content, okText, cancelText, cancelListener, confirmListener)
                .setPositiveColor(okColor)
                .setOnDismissListener(dismissListener)
                .show();
    }

    /**
     * 退出登录确认
     */
    public static Dialog showOutDialog(Context context, String title, String content,
                                       View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Delegates to the standard confirm dialog with the same texts and listeners.
        return showConfirmDialog(context, title, content, cancelListener, confirmListener);
    }

    /**
     * 可取消的进度框，用户取消时回调cancelListener
     */
    public static Dialog showCancelableProgressDialog(Context context, final View.OnClickListener cancelListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20dp converted to pixels, used around the layout and as the gap between spinner and
        // text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.utils_dialog_loading);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Back cancels the dialog but outside touches don't, so the cancel listener runs on back
        // or a programmatic cancel(), not on dismiss().
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The listener receives a null view because no button was clicked, so it must not
                // rely on its argument.
                if (cancelListener != null) cancelListener.onClick(null);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 分享面板
     */
    public static BottomMenu showSharePanel(Activity activity, ShareInfo shareInfo) {
        // An empty item list, so the panel offers sharing only.
        BottomMenu bottomMenu = newBottomMenu(activity, new ArrayList<BottomMenu.BOTTOM_MENU_ITEM>());
        bottomMenu.setShareInfo(shareInfo);
        bottomMenu.show();
        return bottomMenu;
    }

    /**
     * 分享面板加菜单项
     *
     * @param menuType 0：带"发布到交流"(TALK)项；其他：只分享
     */
    public static BottomMenu showBottomMenu(Activity activity, ShareInfo shareInfo,
                                            BottomMenu.OnSettingItemClickListener listener, int menuType) {
        List<BottomMenu.BOTTOM_MENU_ITEM> items = new ArrayList<>();
        if (menuType == 0) {
            items.add(BottomMenu.BOTTOM_MENU_ITEM.TALK);
        }
        BottomMenu bottomMenu = newBottomMenu(activity, items);
        bottomMenu.setShareInfo(shareInfo);
        // Only this variant sets an item click listener; showSharePanel leaves none.
        bottomMenu.setOnSettingItemClickListener(listener);
        bottomMenu.show();
        return bottomMenu;
    }

    /**
     * 底部菜单（分享+菜单项），由调用方设置分享内容和监听后show
     */
    public static BottomMenu newBottomMenu(Activity activity, List<BottomMenu.BOTTOM_MENU_ITEM> items) {
        return new BottomMenu(activity, items);
    }

    /**
     * 文字列表菜单，由调用方设置监听后show
     */
    public static MenuListDialog newMenuDialog(Context context, List<String> items) {
        return new MenuListDialog(context, items);
    }

    /**
     * Shared builder for every confirm dialog: confirmListener goes with the positive ok text and
     * cancelListener with the negative text, and either listener may be null as the public methods
     * allow.
     */
    private static ConfirmDialog.Builder confirm(Context context, String title, String content,
                                                 String okText, String cancelText,
                                                 View.OnClickListener cancelListener,
                                                 View.OnClickListener confirmListener) {
        return new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setPositiveButton(okText, confirmListener)
                .setNegativeButton(cancelText, cancelListener);
    }
}

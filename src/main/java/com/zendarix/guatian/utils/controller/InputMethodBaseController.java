/*
 * Switches a page between the system soft keyboard and an emoji panel, which is a KeyboardView
 * inside a KeyBoardFrameLayout. initOnlyEmojiInput creates an InputMethodController and finds the
 * panel. It gives the panel callbacks that ask that controller to show or hide the system
 * keyboard, and it inserts chosen emoji into whichever EditText has focus. On each keyboard-shown
 * event it stores the height, folds the panel and shifts the layout. adjustDisplayOfKeyBoard makes
 * room by setting the bottom margin of every other child of the frame, either at once or with a
 * 200 ms animation.
 */
package com.zendarix.guatian.utils.controller;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.widget.KeyBoardFrameLayout;
import com.zendarix.guatian.widget.KeyboardView;

import emoji.fragment.OnEmojiListener;

/**
 * 系统软键盘与自定义表情面板（KeyboardView）之间的切换
 */
public class InputMethodBaseController {

    /**
     * 只带表情面板的输入：表情插入当前获得焦点的输入框
     *
     * @return 监听系统软键盘的控制器，界面销毁时调用其onDestroy
     */
    public static InputMethodController initOnlyEmojiInput(final Activity activity, KeyBoardFrameLayout frameLayout) {
        final InputMethodController controller = new InputMethodController();
        // The controller is set up before the panel lookup, so the returned controller watches the
        // keyboard even when no panel is found.
        controller.onCreated(activity);
        final KeyboardView keyboardView = findKeyboardView(activity, frameLayout);
        // Without a KeyboardView, the controller is returned with no listeners attached.
        if (keyboardView == null) return controller;

        keyboardView.showLayer(KeyboardView.LATER_TYPE.ONLY_EMOJI);
        keyboardView.setSystemKeyBoardCallBack(new KeyboardView.SystemKeyBoardCallBack() {
            @Override
            public boolean isShowSystemKeyBoard() {
                return controller.isInputMethodShowed();
            }

            @Override
            public void showSystemKeyBoard() {
                controller.showKeyBoard(activity.getCurrentFocus());
            }

            @Override
            public void hideSystemKeyBoard() {
                View focus = activity.getCurrentFocus();
                // When no view has focus, the panel itself supplies the window token used for
                // hiding.
                controller.hideKeyBoard(focus != null ? focus : keyboardView);
            }
        });
        keyboardView.setOnEmojiListener(new OnEmojiListener() {
            @Override
            public void onEmoji(String emoji) {
                View focus = activity.getCurrentFocus();
                if (focus instanceof EditText) {
                    EditText et = (EditText) focus;
                    // Selection indices are -1 when the field has no cursor, and clamping to 0
                    // inserts at the start. min/max puts a backwards selection in order, so any
                    // selected text is replaced by the emoji.
                    int start = Math.max(et.getSelectionStart(), 0);
                    int end = Math.max(et.getSelectionEnd(), 0);
                    et.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            }
        });
        final ViewGroup frame = frameLayout;
        controller.addKeyBoardChangeListener(new InputMethodController.OnKeyBoardChangeListener() {
            @Override
            public void onChange(InputMethodController.KEY_BOARD_STATE state, int keyBoardHeight, boolean isInitiative) {
                // Only SHOW events are handled, and HIDE events are ignored.
                if (state == InputMethodController.KEY_BOARD_STATE.SHOW) {
                    // Each keyboard-shown event records the measured height in DataCenter.
                    DataCenter.getInstance().setKeyboardHeight(keyBoardHeight);
                    // 系统键盘弹出时收起表情面板
                    if (keyboardView.isShowKeyBoard()) {
                        keyboardView.toggleKeyBoard(0, false);
                        keyboardView.showEmojiIv(false);
                    }
                    // Margins change only when the panel is a direct child of the given frame. A
                    // panel that is nested deeper, or found through the activity, leaves the
                    // layout alone. Because isSystemKeyBoard is true here, children only make room
                    // for the bar.
                    if (keyboardView.getParent() == frame) {
                        adjustDisplayOfKeyBoard((KeyBoardFrameLayout) frame, keyBoardHeight, keyboardView.getBarHeight(), true, true, false);
                    }
                }
            }
        });
        return controller;
    }

    /**
     * 收起表情面板后调整内容区
     */
    public static void adjustDisplayOfKeyBoard(KeyBoardFrameLayout frameLayout, int keyBoardHeight, int barHeight,
                                               boolean isSystemKeyBoard) {
        adjustDisplayOfKeyBoard(frameLayout, keyBoardHeight, barHeight, isSystemKeyBoard, false, false);
    }

    /**
     * KeyboardView叠放在KeyBoardFrameLayout底部时，让其余子View的底边让出输入栏和表情面板的高度。
     * 系统键盘弹出时窗口自行缩小，只需让出输入栏。
     *
     * @param isShow 表情面板是否展开
     * @param isAnim 是否以动画过渡
     */
    public static void adjustDisplayOfKeyBoard(KeyBoardFrameLayout frameLayout, int keyBoardHeight, int barHeight,
                                               boolean isSystemKeyBoard, boolean isShow, boolean isAnim) {
        // Children make room for the bar plus the panel only when the panel is open and no system
        // keyboard is up. Otherwise they make room for the bar alone, since the window shrinks for
        // the system keyboard. For example, with a 50 bar and a 300 panel, an open panel gives 350
        // and the system keyboard gives 50.
        int bottom = barHeight + (isShow && !isSystemKeyBoard ? keyBoardHeight : 0);
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            final View child = frameLayout.getChildAt(i);
            // The panel is skipped because it is what the space is made for. Children without
            // FrameLayout params are skipped because they have no bottom margin to set.
            if (child instanceof KeyboardView || !(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                continue;
            }
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            if (isAnim) {
                // The animation starts from the child's current margin, so each call continues
                // from wherever the margin is. Every child gets its own animator.
                ValueAnimator animator = ValueAnimator.ofInt(params.bottomMargin, bottom);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        params.bottomMargin = (int) animation.getAnimatedValue();
                        child.setLayoutParams(params);
                    }
                });
                animator.setDuration(200).start();
            } else {
                params.bottomMargin = bottom;
                child.setLayoutParams(params);
            }
        }
    }

    private static KeyboardView findKeyboardView(Activity activity, ViewGroup group) {
        // The frame is searched first, then the whole activity, so a panel outside the frame is
        // still found.
        View v = group.findViewById(R.id.keyboard_keyBoardView);
        if (v == null) v = activity.findViewById(R.id.keyboard_keyBoardView);
        // A view with this id but of another type yields null.
        return v instanceof KeyboardView ? (KeyboardView) v : null;
    }
}

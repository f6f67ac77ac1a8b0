/*
 * A single callback that receives one chosen emoji as a string.
 */
package emoji.fragment;

/**
 * 选中一个表情
 */
public interface OnEmojiListener {
    void onEmoji(String emoji);
}

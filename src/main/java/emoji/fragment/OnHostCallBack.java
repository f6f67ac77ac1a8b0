package emoji.fragment;

/**
 * 承载 EmojiFragment 的控件：接收表情面板里点中的表情
 */
public interface OnHostCallBack {
    void postEmoji(String emoji);
}

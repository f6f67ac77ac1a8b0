/*
 * A single callback with no arguments; implementors repeat the load that failed.
 */
package common.ui.inter;

/**
 * 加载失败后点击重新加载
 */
public interface OnReloadListener {
    void onReload();
}

/*
 * Holds the callback through which an image save reports success or failure.
 */
package common.tool;

public class ImageTools {

    /**
     * 图片保存结果
     */
    public interface OnSaveListener {
        void onSave(boolean success);
    }
}

/*
 * Reads the display metrics of the context's resources and returns the whole screen as a pixel
 * rectangle starting at 0,0.
 */
package common.tool;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class SystemTools {

    /**
     * 屏幕区域（像素）：width() 为屏幕宽，height() 为屏幕高
     */
    public static Rect getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }
}

// Stand-in for StatusBarUtil (com.jaeger.statusbarutil:library, not on Maven Central): setColor paints
// the window's status bar with the colour darkened by statusBarAlpha (0 = the colour unchanged).
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}

/*
 * Returns the activity's default display width in pixels, choosing the call by platform level.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        WindowManager lManager = activity.getWindowManager();
        Display lDisplay = lManager.getDefaultDisplay();

        // Display.getSize exists from API 13; older levels fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point lScreenSize = new Point();
            lDisplay.getSize(lScreenSize);
            return lScreenSize.x;
        }
        return lDisplay.getWidth();
    }
}

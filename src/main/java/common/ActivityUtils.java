package common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up for a full-screen TV screen, called before its layout is set.
 */
public class ActivityUtils {

    public static void configureWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void configureScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

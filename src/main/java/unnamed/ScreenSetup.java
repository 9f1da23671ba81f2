package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Sets up a list screen: it stays in portrait.
 */
public final class ScreenSetup {

    public static void apply(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

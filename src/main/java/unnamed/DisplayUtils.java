package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Formatting of sizes and times, and the screen's size.
 */
public final class DisplayUtils {

    /**
     * A readable size such as "1.5 MB"; si counts in thousands instead of 1024s.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; null counts as 0.
     */
    public static String formatMillis(String millis) {
        long totalSeconds = (millis == null ? 0 : Long.parseLong(millis)) / 1000;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * The screen's width in pixels for "pixel", else in dp.
     */
    public static int getScreenWidth(Activity activity, String unit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return "pixel".equals(unit) ? metrics.widthPixels : (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * The screen's height in pixels for "pixel", else in dp.
     */
    public static int getScreenHeight(Activity activity, String unit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return "pixel".equals(unit) ? metrics.heightPixels : (int) (metrics.heightPixels / metrics.density);
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.zenlavex.indianmxplayer.Ads.TemplateView;

/**
 * Stand-in for the app's ad loader: no ad network can be reached here, so no ad is served and
 * every container handed in stays hidden.
 */
public final class AdManager {

    public static void loadNativeAds(Activity activity, boolean showAll, TemplateView templateView, RelativeLayout relativeLayout, NativeAdLayout nativeAdLayout, LinearLayout linearLayout) {
        templateView.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        nativeAdLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * The screens hold no banner container, so there is nothing to hide.
     */
    public static void loadBanner(Activity activity) {
    }
}

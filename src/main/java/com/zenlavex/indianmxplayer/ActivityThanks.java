/*
 * Shows a closing thank-you screen: it hands four ad containers to AdManager.loadNativeAds and,
 * when the yes button is tapped, finishes this activity and the ones beneath it.
 */
package com.zenlavex.indianmxplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.zenlavex.indianmxplayer.Ads.TemplateView;

import unnamed.AdManager;
import unnamed.BaseActivity;

public class ActivityThanks extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thanks);


        TemplateView templateView = findViewById(R.id.my_template);
        RelativeLayout relativeLayout = findViewById(R.id.ad_rl);
        NativeAdLayout nativeAdLayout = findViewById(R.id.fb_container);
        LinearLayout linearLayout = findViewById(R.id.trending_recyclerrr);

        AdManager.loadNativeAds(this, true, templateView, relativeLayout, nativeAdLayout, linearLayout);

        Button btn_yes = findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity also finishes the activities beneath this one in the task that
                // share its affinity, so the yes button closes those screens too, not just this
                // one.
                finish();
                finishAffinity();
            }
        });
    }


}

package com.zenlavex.indianmxplayer.Ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the native ad template view: a plain container that can be inflated from XML. No
 * ad is served, so AdManager keeps it hidden.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the native banner ad; it
 * never loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, AdIconView iconView,
            List<View> clickableViews) {
    }
}

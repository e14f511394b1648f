/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the ready-made native ad
 * template; it renders a plain empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public static View render(Context context, NativeAd ad, Type type) {
        return new View(context);
    }

    public enum Type {
        HEIGHT_300
    }
}

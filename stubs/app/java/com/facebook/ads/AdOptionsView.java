/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the ad options icon of a
 * native ad, a plain empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
    }
}

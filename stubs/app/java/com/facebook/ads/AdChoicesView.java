/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the AdChoices icon of a
 * native ad, a plain empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}

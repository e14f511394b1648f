/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the icon view of a
 * native ad, a plain empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

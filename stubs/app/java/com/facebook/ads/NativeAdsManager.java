/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): the native ads manager;
 * the callers only create it, and it loads nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }
}

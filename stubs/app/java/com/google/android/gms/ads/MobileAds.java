/* Stand-in for the AdMob SDK (not served here): SDK start-up, which has nothing to do. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}

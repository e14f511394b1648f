/* Stand-in for the AdMob SDK (not served here): the banner size the callers pass to AdView. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

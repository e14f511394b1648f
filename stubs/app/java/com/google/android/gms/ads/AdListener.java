/*
 * Stand-in for the AdMob SDK (not served here): the listener of AdView, InterstitialAd and
 * AdLoader. Every request answers no fill, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    public void c() {
    }

    /** An ad was loaded. */
    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

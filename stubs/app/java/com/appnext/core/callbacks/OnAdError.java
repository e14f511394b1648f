/*
 * Stand-in for the Appnext SDK (not served here): interstitial error callback; every request ends
 * here with "No Ads".
 */
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}

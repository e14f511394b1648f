/* Stand-in for the Appnext SDK (not served here): interstitial close callback; never called. */
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}

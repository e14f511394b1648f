/* Stand-in for the Appnext SDK (not served here): interstitial click callback; never called. */
package com.appnext.core.callbacks;

public interface OnAdClicked {

    void adClicked();
}

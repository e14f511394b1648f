/*
 * Stand-in for the Appnext SDK (not served here): the banner's listener; every request ends in
 * onError.
 */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError error) {
    }
}

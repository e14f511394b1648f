/* Stand-in for the Appnext SDK (not served here): a banner request, which carries nothing. */
package com.appnext.banners;

public class BannerAdRequest {
}

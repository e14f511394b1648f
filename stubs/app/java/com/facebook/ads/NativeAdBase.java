/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): what NativeAd and
 * NativeBannerAd share; every request answers no fill, so there is never any content.
 */
package com.facebook.ads;

public abstract class NativeAdBase extends NoFillAd {

    private NativeAdListener listener;

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    @Override
    void answerNoFill() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}

/*
 * Stand-in for the Appnext SDK (not served here): the banner, a plain empty view that takes no
 * room; every request answers onError(new AppnextError("No Ads")) on the main thread.
 */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {

    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    /** Answers no fill to the listener set when the answer runs. */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AppnextError("No Ads"));
                }
            }
        });
    }
}

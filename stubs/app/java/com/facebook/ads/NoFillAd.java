/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): what InterstitialAd and
 * the native ads share. loadAd answers no fill on the main thread, to the listener set when the
 * answer runs.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answerNoFill();
            }
        });
    }

    /** Calls onError(this, AdError.NO_FILL) on the listener set now, if any. */
    abstract void answerNoFill();
}

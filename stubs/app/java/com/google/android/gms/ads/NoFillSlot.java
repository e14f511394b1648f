/*
 * Stand-in for the AdMob SDK (not served here): the listener slot that AdView, InterstitialAd and
 * AdLoader share. A request answers no fill (error code 3) on the main thread, to the listener set
 * when the answer runs.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFillSlot {

    AdListener listener;

    void answerNoFill() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }
}

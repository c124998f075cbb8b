// Stand-in for the mobile ad SDK's interstitial ad. No ad server is reachable here: a load fails
// later on the main looper, nothing is ever loaded, and showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public final Context context;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener; null removes it. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: it fails, and the listener set by then hears of it. */
    public void loadAd(AdRequest request) {
        // The ad unit id is never checked here. The SDK throws if none is set.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        }, AdListener.FAILURE_DELAY_MILLIS);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}

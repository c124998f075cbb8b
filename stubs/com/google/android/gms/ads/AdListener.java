// Stand-in for the mobile ad SDK's ad listener: onAdClosed when an ad is closed,
// onAdFailedToLoad when a load fails, onAdLoaded when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** How long a load takes to fail, so that a listener that loads again does not spin. */
    public static final long FAILURE_DELAY_MILLIS = 1000;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

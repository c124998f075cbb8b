// Stand-in for the mobile ad SDK's native ad loader and its builder. No ad server is reachable
// here: a load fails later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    public final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: it fails, and the listener hears of it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        }, AdListener.FAILURE_DELAY_MILLIS);
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        public AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            // The loaded-ad listener is dropped here. The SDK calls it when an ad loads.
            return new AdLoader(listener);
        }
    }
}

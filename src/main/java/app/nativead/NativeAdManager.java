package app.nativead;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.peltadex.number.button.click.tally.digital.R;

/**
 * Loads interstitial ads and reports their outcome through an InterstitialCallback.
 */
public class NativeAdManager {

    public interface InterstitialCallback {
        void onAdLoaded();

        void onAdFailed();

        void onAdClosed();
    }

    public static NativeAdManager instance;

    /**
     * Created on first use with no locking; the field is public, so it can also be replaced from
     * outside.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Starts loading a new interstitial and returns it, so the caller can show it once the
     * callback says it has loaded.
     */
    public InterstitialAd loadInterstitial(Activity activity, final InterstitialCallback callback) {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstitial_ad_id));
        // The listener is set before loadAd so that no outcome of the load can arrive unheard.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
        // Loading starts here; the returned ad is not ready to show until onAdLoaded arrives.
        interstitial.loadAd(AdRequestFactory.createRequest());
        return interstitial;
    }
}

package app.nativead;

import android.app.Activity;

import c.g.b.a.a.a_2;
import c.g.b.a.a.g;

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
    public g loadInterstitial(Activity activity, final InterstitialCallback callback) {
        g interstitial = new g(activity);
        interstitial.a(activity.getString(R.string.interstitial_ad_id));
        interstitial.a(new a_2() {
            @Override
            public void d() {
                callback.onAdLoaded();
            }

            @Override
            public void a(int errorCode) {
                callback.onAdFailed();
            }

            @Override
            public void a() {
                callback.onAdClosed();
            }
        });
        interstitial.a(AdRequestFactory.createRequest());
        return interstitial;
    }
}

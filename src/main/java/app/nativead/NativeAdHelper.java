package app.nativead;

import android.app.Activity;

import app.ui.NativeAds;

/**
 * Puts a native ad into a container of a screen, and releases the ad when the screen goes.
 */
public class NativeAdHelper {

    /** The banner-sized native ad, the one size that layout_nativead gives. */
    public static final int SIZE_BANNER = 0;

    /**
     * Loads a native ad into the FrameLayout with the given id; NativeAds keeps it hidden until an
     * ad has loaded.
     */
    public static void loadAd(Activity activity, int containerId, int size) {
        NativeAds.loadNativeAd(activity, activity.findViewById(containerId));
    }

    /** Destroys the native ad that NativeAds holds, if any. */
    public static void release() {
        // Nulling the field after destroy makes a second call do nothing and keeps a destroyed ad
        // from being destroyed again.
        if (NativeAds.nativeAd != null) {
            NativeAds.nativeAd.destroy();
            NativeAds.nativeAd = null;
        }
    }
}

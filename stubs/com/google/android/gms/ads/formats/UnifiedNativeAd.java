// Stand-in for the mobile ad SDK's unified native ad. No ad ever loads here, so nothing makes
// one; the members are those the app reads.
package com.google.android.gms.ads.formats;

import java.util.List;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public abstract void destroy();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    /** Icon, or null. */
    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract VideoController getVideoController();

    /** Told when a native ad has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

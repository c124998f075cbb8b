/*
 * Loads one unified native ad from the Google Mobile Ads SDK and renders it into a caller's
 * FrameLayout. loadNativeAd hides the container and requests an ad with the unit id from string
 * resources. On success it inflates the ad layout, binds the headline, body, call to action, icon
 * and either video or first image through populateAdView, then swaps the view in. The static
 * nativeAd field is shared across all calls, so each new load replaces and destroys the previous
 * ad.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.nativead.AdRequestFactory;

import com.peltadex.number.button.click.tally.digital.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAds {

    public static String TAG = "Ads_123";
    /**
     * Holds the most recently loaded ad for every container; the load callback is the only place
     * in this class that writes it.
     */
    public static UnifiedNativeAd nativeAd;

    public static void bindAdToView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        populateAdView(nativeAd, adView);
    }

    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        VideoController vc = nativeAd.getVideoController();

        // The callback's onVideoEnd only calls the base method, so it adds no behaviour of its
        // own.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Show either the media view or the first image, hiding the other.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();

            // With no images the image view is still registered but left without a drawable.
            if (images.size() != 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon hides the icon view; otherwise the view is filled and set visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Registering the ad last ties the asset views assigned above to it, so the SDK tracks
        // clicks and impressions on them.
        adView.setNativeAd(nativeAd);
    }

    public static void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        AdLoader.Builder adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_id));
        // Hidden up front; only onAdLoaded below reveals it.
        frameLayout.setVisibility(View.GONE);
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previously held ad is destroyed before the static field is
                // overwritten, so at most one is kept here.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead, null);
                bindAdToView(unifiedNativeAd, adView);
                // Clearing first keeps a single ad view in the container when loads repeat.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged; the container stays hidden.
                Log.i(TAG, "on Native AdFailedToLoad:   errorCode: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "on Native AdLoaded: ");
                // Reveals the container that loadNativeAd hid.
                frameLayout.setVisibility(View.VISIBLE);
            }

        });
        // The request comes from AdRequestFactory; the load runs asynchronously and reports
        // through the two listeners above.
        adLoader.build().loadAd(AdRequestFactory.createRequest());

    }
}

package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.nativead.AdRequestFactory;

import c.g.b.a.a.l;
import c.g.b.a.a.p.g;

import com.peltadex.number.button.click.tally.digital.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAds {

    public static String TAG = "Ads_123";
    /**
     * Holds only the most recently loaded object and is shared across all activities that call
     * loadNativeAd.
     */
    public static g nativeAd;

    public static void bindAdToView(g nativeAd, UnifiedNativeAdView adView) {
        populateAdView(nativeAd, adView);
    }

    public static void populateAdView(g nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        l vc = nativeAd.k();

        vc.a(new l.a_2() {
            @Override
            public void a() {
                super.a();
            }
        });

        // Show either the media view or the first image, hiding the other.
        if (vc.a()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            List<c.g.b.a.a.p.a_2.b_2> images = nativeAd.g();

            // If the image list is empty, the image view stays registered but has no drawable.
            if (images.size() != 0) {
                imageView.setImageDrawable(images.get(0).a());
            }
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.d());

        // With no icon, the icon view is hidden rather than left showing an old drawable.
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This is called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    public static void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        c.g.b.a.a.b_2.a_2 adLoader = new c.g.b.a.a.b_2.a_2(activity, activity.getString(R.string.native_ad_id));
        // The container stays hidden until the callback that logs the load makes it visible again.
        frameLayout.setVisibility(View.GONE);
        adLoader.a(new g.b_2() {
            @Override
            public void a(g unifiedNativeAd) {
                // The previously held object gets a() called before the static field is
                // overwritten, so at most one is kept here.
                if (nativeAd != null) {
                    nativeAd.a();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead, null);
                bindAdToView(unifiedNativeAd, adView);
                // Old children are cleared so that repeated loads do not stack several ad views in
                // the container.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        adLoader.a(new c.g.b.a.a.a_2() {
            @Override
            public void a(int errorCode) {
                // A failed load is only logged; the container stays hidden.
                Log.i(TAG, "on Native AdFailedToLoad:   errorCode: " + errorCode);
            }

            @Override
            public void d() {
                super.d();
                Log.i(TAG, "on Native AdLoaded: ");
                frameLayout.setVisibility(View.VISIBLE);
            }

        });
        adLoader.a().a(((AdRequestFactory) null).createRequest());

    }
}

/*
 * Checks application start-up, the splash screen's routes to Home, and the ad helpers under
 * Robolectric. A fake billing service bound to the store's billing component decides which
 * purchases the app sees. Splash tests build the activity, then use assertOpensHome to read the
 * next started intent; it fails if nothing was started or if the intent is not Home. Tests that
 * need static state, the interstitial ad or the security manager, set it directly, and the
 * security manager is put back in a finally block.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.peltadex.number.button.click.tally.digital.Service.UpdateWidgetService;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SplashscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import app.counter.prefs.PrefsStore;
import app.nativead.NativeAdHelper;
import app.ui.NativeAds;

/** The app's start, the splash screen's paths to Home, and the ads. */
public class SplashAndAdsTest extends AppTestBase {

    /**
     * Component the billing code binds to; binding it to a FakeBillingService lets a test choose
     * which purchases the store reports.
     */
    private static final ComponentName STORE_BILLING = new ComponentName("com.android.vending", "InAppBillingService");

    private SplashscreenActivity startSplash() {
        return Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
    }

    private static void assertOpensHome(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startStoresDisplaySelectionOnceAndStartsTheWidgetService() {
        // The application's onCreate has already run when the test starts, so the flag and the
        // widget service start come from that first run.
        assertTrue(PrefsStore.getFlag(app, "displaySelection"));
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clearing the flag and running onCreate again must leave it false, so a stored value is
        // not written over.
        PrefsStore.setFlag(app, "displaySelection", false);
        ((CounterMainApplication) app).onCreate();
        assertFalse(PrefsStore.getFlag(app, "displaySelection"));
    }

    @Test
    public void removedAdsOpenHomeAtOnceWithoutAnAd() {
        // With ads removed, the splash opens Home straight from setup, creates no ad manager and
        // shows no action bar.
        PrefsStore.setBoolean(app, "is_ads_removed", true);
        SplashscreenActivity splash = startSplash();
        assertOpensHome(splash);
        assertNull(splash.adManager);
        assertNull(splash.getSupportActionBar());
    }

    @Test
    public void unpaidSplashShowsAnAdWhoseFailureOpensHome() {
        // The fake reports no purchases, so the splash stores the ads flag as false and sets up an
        // ad instead of leaving.
        shadowOf(app).setComponentNameAndServiceForBindService(STORE_BILLING, new FakeBillingService());
        SplashscreenActivity splash = startSplash();
        assertTrue(PrefsStore.hasKey(app, "is_ads_removed"));
        assertFalse(PrefsStore.getFlag(app, "is_ads_removed"));
        assertNotNull(splash.adManager);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After idleFor(1) the ad has failed, and that failure opens Home.
        idleFor(1);
        assertOpensHome(splash);
    }

    @Test
    public void aPurchaseThatNoKeyVerifiesLeavesTheAppUnpaid() {
        // The fake reports the ads product with a signature that no key verifies, so the purchase
        // is ignored and the flag stays false.
        shadowOf(app).setComponentNameAndServiceForBindService(STORE_BILLING,
                new FakeBillingService(app.getString(R.string.ads_product_key), "{\"productId\":\"remove_ads\"}", "c2lnbmF0dXJl"));
        SplashscreenActivity splash = startSplash();
        assertTrue(PrefsStore.hasKey(app, "is_ads_removed"));
        assertFalse(PrefsStore.getFlag(app, "is_ads_removed"));
        assertNotNull(splash.adManager);
    }

    @Test
    public void navigationLeftPendingWhileHiddenHappensOnResume() {
        // Built without visible, the splash stays hidden, and Home is not opened during idleFor(1)
        // even though it is due.
        ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).create().start().resume();
        idleFor(1);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // The first resume after the wait opens Home; a later pause and resume start nothing, so
        // the pending step runs once.
        splash.pause().resume();
        assertOpensHome(splash.get());
        splash.pause().resume();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void backExitsTheApp() {
        SplashscreenActivity splash = startSplash();
        SecurityManager host = System.getSecurityManager();
        // System.exit would end the test run: turn it into an exception for this one call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            splash.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            // Status 0 is the exit the splash must request.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // isFinishing is read after the caught exit, so finish was called before the exit.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialShowsOnlyWhileAdsShowAndWhenLoaded() {
        CounterMainApplication main = CounterMainApplication.getInstance();
        assertFalse(main.isInterstitialLoaded());
        assertFalse(main.showInterstitialAd());

        // Replacing the static ad with one that always reports loaded takes real loading out of
        // showInterstitialAd.
        CounterMainApplication.interstitialAd = new InterstitialAd(app) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        assertTrue(main.showInterstitialAd());
        // Removed ads win over a loaded ad.
        PrefsStore.setBoolean(app, "is_ads_removed", true);
        assertFalse(main.showInterstitialAd());
    }

    @Test
    public void nativeAdsFailWithoutHangingAndStayHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container gets a generated id because loadAd is given an id to find in the activity.
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);

        NativeAdHelper.loadAd(activity, container.getId(), NativeAdHelper.SIZE_BANNER);
        // idleFor(5) leaves room for the load to fail and, if it were retried, for a retry to log
        // again.
        idleFor(5);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // A single line under the NativeAds tag means a single attempt.
        assertEquals("a failed load is not retried", 1, ShadowLog.getLogsForTag(NativeAds.TAG).size());
        NativeAdHelper.release();
    }
}

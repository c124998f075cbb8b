/*
 * Tests PromptDialogs' rate and exit dialogs, plus both SquareIamgeView classes, against a plain
 * Activity built before each test. The callback appends "dismiss " and "hidden " to one
 * StringBuilder, so a single string records which callbacks the rate dialog made and in what
 * order. Flags and counts are set and read through PrefsHelper and PrefsStore, and store launches
 * are read from the activity's shadow.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.counter.prefs.PrefsStore;
import app.ui.PrefsHelper;
import app.ui.PromptDialogs;

/** The rate and exit dialogs, and the square image views. */
public class DialogsTest extends AppTestBase {

    private Activity activity;
    /**
     * The order of entries matters: the dismiss test expects exactly "dismiss hidden ".
     */
    private final StringBuilder calls = new StringBuilder();

    private final PromptDialogs.DialogCallback callback = new PromptDialogs.DialogCallback() {
        @Override
        public void onDismiss() {
            calls.append("dismiss ");
        }

        @Override
        public void onHidden() {
            calls.append("hidden ");
        }
    };

    @Before
    public void openAnActivity() {
        // A bare Activity is enough, since the dialogs only need a host to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog rate() {
        PromptDialogs.showRateDialog(activity, callback);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void smileysZeroToTwoThankThreeAndFourOpenTheStoreAndAllMarkTheAppRated() {
        // The link is built from the test app's own package name.
        String market = "market://details?id=" + app.getPackageName();
        for (int smiley = 0; smiley <= 4; smiley++) {
            // All five rounds share one app and one activity, so the rated flag, the toasts and
            // the call log are reset at the start of each round.
            PrefsHelper.putFlag(app, "IS_APP_RATED", false);
            ShadowToast.reset();
            calls.setLength(0);
            Dialog dialog = rate();
            ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(smiley).performClick();
            idleFor(0);

            assertFalse(dialog.isShowing());
            assertTrue(PrefsHelper.readFlag(app, "IS_APP_RATED"));
            assertEquals("hidden ", calls.toString());
            // Reading the started intent also removes it, so each round sees only its own launch,
            // or null.
            Intent store = shadowOf(activity).getNextStartedActivity();
            // Smileys 0 to 2 show the thanks toast and start nothing; smileys 3 and 4 show no
            // toast and open the market link.
            if (smiley <= 2) {
                assertEquals("Thanks for review", ShadowToast.getTextOfLatestToast());
                assertNull(store);
            } else {
                assertNull(ShadowToast.getTextOfLatestToast());
                assertEquals(market, store.getDataString());
            }
        }
    }

    @Test
    public void theDismissButtonCallsOnDismissAndOnHidden() {
        Dialog dialog = rate();
        dialog.findViewById(R.id.btn_dismiss).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals("dismiss hidden ", calls.toString());
        // Dismissing the dialog does not mark the app as rated.
        assertFalse(PrefsHelper.readFlag(app, "IS_APP_RATED"));
    }

    /**
     * Only the web URL resolves, to a made-up browser, and checkActivities(true) makes
     * startActivity throw ActivityNotFoundException for any intent that nothing resolves. The
     * market link therefore fails, and openStore has to fall back to the web page.
     */
    @Test
    public void theStoreFallsBackToTheWebPageWhenNoAppTakesTheMarketLink() {
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);

        PromptDialogs.openStore(activity);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * "No" closes the dialog without counting the exit or finishing the activity. "Yes" raises
     * EXIT_COUNT from 2 to 3 and finishes the activity.
     */
    @Test
    public void exitDialogNoClosesYesCountsTheExitAndClosesTheApp() {
        PrefsHelper.putCount(app, "EXIT_COUNT", 2);
        PromptDialogs.showExitDialog(activity);
        Dialog exit = ShadowDialog.getLatestDialog();
        // With is_ads_removed unset, the native ad container is GONE; the next test sets the flag
        // and finds it VISIBLE.
        assertEquals("the native ad was not tried", View.GONE, exit.findViewById(R.id.fl_nativeAd).getVisibility());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertEquals(2, PrefsHelper.readCount(app, "EXIT_COUNT"));
        assertFalse(activity.isFinishing());

        PromptDialogs.showExitDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(3, PrefsHelper.readCount(app, "EXIT_COUNT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogTriesNoNativeAdOnceAdsAreRemoved() {
        PrefsStore.setBoolean(app, "is_ads_removed", true);
        PromptDialogs.showExitDialog(activity);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.fl_nativeAd).getVisibility());
    }

    /**
     * Both classes are measured with an exact width of 120 and an exact height of 40, and each
     * reports 120 by 120, so the height follows the width even against an exact height spec.
     */
    @Test
    public void bothSquareImageViewsAreAsTallAsTheyAreWide() {
        ImageView[] views = {
                new com.peltadex.number.button.click.tally.digital.SquareIamgeView(activity),
                new com.peltadex.number.button.click.tally.digital.common.SquareIamgeView(activity),
        };
        for (ImageView view : views) {
            view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            assertEquals(120, view.getMeasuredWidth());
            assertEquals(120, view.getMeasuredHeight());
        }
    }
}

/*
 * Drives the settings screen and the widget demo screen through Robolectric, then checks views,
 * stored preferences, dialogs, toasts and started intents after simulated clicks. The settings
 * field is shared by the helpers, and openSettings replaces it on every call, so the icon helper
 * always reads the most recently opened screen. Most tests insert a counter before opening
 * settings. The reset test first opens settings with no counter to see the disabled state. Home is
 * built alongside settings where a setting must be seen to reach it.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SettingActivity;
import com.peltadex.number.button.click.tally.digital.activity.ShowWidgetDemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.counter.prefs.PrefsStore;

/** Settings and the widget demo. */
public class SettingsTest extends AppTestBase {

    /**
     * Latest settings screen opened by a test; icon reads its views.
     */
    private SettingActivity settings;

    /**
     * setup takes the activity through its whole start-up to a resumed, visible screen, so clicks
     * behave as on a shown activity.
     */
    private SettingActivity openSettings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return settings;
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, which lets a test tell
     * the on and off icons apart; the cast means id must name an ImageView.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads with a default of true, the state every switch starts in, so a false result can only
     * come from a stored value.
     */
    private boolean stored(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    @Test
    public void eachSwitchAndItsRowStoreTheSettingAndShowItsIcon() {
        db.insertCounter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openSettings();
        // Each row holds, in order: the switch, its whole settings row, the icon view, the
        // preferences file, the key, the on drawable and the off drawable.
        Object[][] settingsRows = {
                {R.id.togglesound, R.id.linear_sound, R.id.image_sound, "MyPrefSound", "soundtoggle", R.drawable.ic_sound_on, R.drawable.ic_sound_off},
                {R.id.toggleVibration, R.id.linear_Vibration, R.id.image_vibration, "MyPrefVibration", "Vibrationtoggle", R.drawable.ic_vibration_on, R.drawable.ic_vibration_off},
                {R.id.togglehardware, R.id.linear_hardware, R.id.image_hardware, "MyPrefHardware", "Hardwaretoggle", R.drawable.ic_hardware_on, R.drawable.ic_hardware_off},
        };
        for (Object[] row : settingsRows) {
            Switch toggle = settings.findViewById((int) row[0]);
            String file = (String) row[3], key = (String) row[4];
            assertTrue(key, toggle.isChecked());
            assertEquals(key, row[5], icon((int) row[2]));

            // Clicking the switch itself turns the setting off, and must write false and swap to
            // the off icon.
            toggle.performClick();
            assertFalse(key, stored(file, key));
            assertEquals(key, row[6], icon((int) row[2]));

            // Clicking the row rather than the switch must turn the same switch back on, store
            // true and restore the on icon.
            settings.findViewById((int) row[1]).performClick();
            assertTrue(key, toggle.isChecked());
            assertTrue(key, stored(file, key));
            assertEquals(key, row[5], icon((int) row[2]));
        }
    }

    @Test
    public void homeHonoursTheHardwareKeysTurnedOff() {
        db.insertCounter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        // Hardware keys are turned off on settings before Home is built, so Home reads the setting
        // as it starts.
        openSettings().findViewById(R.id.togglehardware).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the keys off, a volume-down press must leave the only counter at its stored 0.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, db.getAllCounters().get(0).getCounter_Value());
    }

    @Test
    public void resetAllWorksOnlyWhileACounterIsNonZeroAndAsksFirst() {
        // With no counters at all, the reset-all row starts disabled.
        assertFalse(openSettings().findViewById(R.id.linear_reset).isEnabled());
        db.insertCounter("Zero", 0, 0xFF00B6C3, 1, 1, 0);
        // A counter at 0 still leaves nothing to reset: the click neither enables the row nor
        // opens a confirmation dialog.
        openSettings().findViewById(R.id.linear_reset).performClick();
        assertFalse(settings.findViewById(R.id.linear_reset).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());

        db.insertCounter("Laps", 5, 0xFF00B6C3, 1, 1, 0);
        // A negative value counts as non-zero, so -3 must be reset as well as 5.
        db.insertCounter("Sets", -3, 0xFF00B6C3, 1, 1, 0);
        // Home is built, moved to another counter with the arrow and paused while settings resets,
        // so after resume it must show a change made on another screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.right_arrow).performClick();
        home.pause();
        // Clicking the row's text also opens the confirmation; its positive button carries out the
        // reset.
        openSettings().findViewById(R.id.text_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        home.resume();
        assertFalse(home.get().findViewById(R.id.resetcounter).isEnabled());
        // All three inserted counters, including the one already at 0, must read 0.
        for (int i = 0; i < 3; i++) {
            assertEquals(0, db.getAllCounters().get(i).getCounter_Value());
        }
        assertEquals("All reset counters successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.findViewById(R.id.linear_reset).isEnabled());
    }

    @Test
    public void removeAdsAsksStartsThePurchaseAndHidesTheAdsOnceBought() {
        db.insertCounter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        // Only create runs at first, so the shake animation must already be attached before the
        // screen starts.
        ActivityController<SettingActivity> created = Robolectric.buildActivity(SettingActivity.class).create();
        settings = created.get();
        View removeAds = settings.findViewById(R.id.image_remove_ads);
        assertNotNull("the icon does not shake", removeAds.getAnimation());
        created.start().resume().visible();
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fl_adplaceholder).getVisibility());

        removeAds.performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.remove_ad_msg), shadowOf(ask).getMessage().toString());
        // Confirming starts the purchase flow, but no purchase is reported back, so the flag stays
        // false.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(PrefsStore.getFlag(app, "is_ads_removed"));

        // Reporting the ads product as bought through the callback sets the flag, hides the icon
        // and the ad placeholder, and shows the remove_ads_msg dialog.
        settings.onProductPurchased(app.getString(R.string.ads_product_key), null);
        assertTrue(PrefsStore.getFlag(app, "is_ads_removed"));
        assertEquals(View.GONE, removeAds.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(app.getString(R.string.remove_ads_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A newly opened screen reads the stored flag and starts with both views hidden.
        openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.image_remove_ads).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void theWidgetDemoIconTextAndRowOpenTheDemo() {
        db.insertCounter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openSettings();
        // Each of the four views must start the demo; getNextStartedActivity removes the intent it
        // returns, so each pass checks a new start.
        for (int id : new int[]{R.id.iv_widget_demo, R.id.image_widget_demo, R.id.text_widget_demo, R.id.linear_widget}) {
            settings.findViewById(id).performClick();
            assertEquals(ShowWidgetDemo.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theWidgetDemoPlaysDataJsonLoopingFullScreenAndBackClosesIt() {
        ShowWidgetDemo demo = Robolectric.buildActivity(ShowWidgetDemo.class).setup().get();
        LottieAnimationView animation = demo.findViewById(R.id.animation_widget_demo);
        // The bounds are compared with a composition loaded straight from the data.json asset,
        // which shows that the view plays that file.
        assertEquals(LottieCompositionFactory.fromAssetSync(app, "data.json").getValue().getBounds(), animation.getComposition().getBounds());
        // Robolectric plays an endless animation twice, and at once: it has played through.
        assertTrue("it did not play", animation.getProgress() > 0.9f);
        // The repeat count sits on the drawable's private animator and is read by reflection;
        // INFINITE means the demo loops.
        ValueAnimator animator = ReflectionHelpers.getField(animation.getDrawable(), "animator");
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator).getActualRepeatCount());
        // Full screen is checked twice: as the window flag and as a hidden action bar.
        assertNotEquals(0, demo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(demo.getSupportActionBar().isShowing());

        // Back must stop the looping animation and finish the screen.
        demo.onBackPressed();
        assertFalse(animation.isAnimating());
        assertTrue(demo.isFinishing());
    }
}

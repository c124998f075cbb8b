/*
 * Tests HomeActivity over counters inserted straight into the database, by clicking views and
 * dispatching key events. It checks the shown text, the stored values read back through
 * getAllCounters, and the side effects: preferences, the vibrator shadow, a MediaPlayer create
 * listener and started intents. Each openHome call builds a new Home, which the last tests use to
 * simulate relaunches. Settings are set by writing directly to the preference files the screen
 * reads.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.peltadex.number.button.click.tally.digital.activity.DisplayDataActivity;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SettingActivity;
import com.peltadex.number.button.click.tally.digital.activity.ShowWidgetDemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import app.counter.prefs.PrefsStore;
import app.ui.PrefsHelper;

/** The home screen. */
public class HomeActivityTest extends AppTestBase {

    /**
     * Always the Home built most recently; click and shown act on it.
     */
    private HomeActivity home;

    /** A counter as the database stores it: direction 1 counts up, random 1 picks random colours. */
    private void counter(String name, long value, int color, int step, int up, int random) {
        db.insertCounter(name, value, color, step, up, random);
    }

    /**
     * A new activity on each call, with the same database and preferences.
     */
    private HomeActivity openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return home;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private String shown(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Queries the database each time, so it reflects the latest write.
     */
    private long stored(int index) {
        return db.getAllCounters().get(index).getCounter_Value();
    }

    /**
     * With a step of 3 counting up, a tap takes 0 to 3 and enables reset, which starts disabled at
     * 0. Pressing minus switches the direction, and the next tap takes 3 back to 0.
     */
    @Test
    public void aTapCountsByTheStepInTheCountersDirectionAndEnablesReset() {
        counter("Laps", 0, 0xFF00B6C3, 3, 1, 0);
        openHome();
        assertFalse(home.findViewById(R.id.resetcounter).isEnabled());

        click(R.id.relative_click_part);
        assertEquals("3", shown(R.id.counter_number));
        assertEquals(3, stored(0));
        assertTrue(home.findViewById(R.id.resetcounter).isEnabled());

        click(R.id.minuscounter);
        click(R.id.relative_click_part);
        assertEquals("0", shown(R.id.counter_number));
        assertEquals(0, stored(0));
    }

    /**
     * Going past one million resets to 0 rather than wrapping: 999,998 + 600,000 = 1,599,998 gives
     * 0. Counting down, 0 - 600,000 = -600,000 is kept, but -1,200,000 gives 0 again.
     */
    @Test
    public void countsWrapToZeroPastPlusAndMinusOneMillion() {
        counter("Big", 999_998, 0xFF00B6C3, 600_000, 1, 0);
        openHome();
        click(R.id.relative_click_part);
        assertEquals(0, stored(0));

        click(R.id.minuscounter);
        click(R.id.relative_click_part);
        assertEquals(-600_000, stored(0));
        click(R.id.relative_click_part);
        assertEquals(0, stored(0));
        assertEquals("0", shown(R.id.counter_number));
    }

    /**
     * With both switches false, a tap creates no MediaPlayer and does not vibrate. Clearing the
     * two files removes the keys, and the next tap plays once and vibrates for 50 ms, so a missing
     * key means on.
     */
    @Test
    public void soundAndVibrationFollowTheirSettings() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        AtomicInteger players = new AtomicInteger();
        // Counts every MediaPlayer created, which is how the test detects the sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        app.getSharedPreferences("MyPrefSound", Context.MODE_PRIVATE).edit().putBoolean("soundtoggle", false).commit();
        app.getSharedPreferences("MyPrefVibration", Context.MODE_PRIVATE).edit().putBoolean("Vibrationtoggle", false).commit();
        openHome();
        click(R.id.relative_click_part);
        assertEquals(0, players.get());
        assertFalse(shadowOf(vibrator).isVibrating());

        app.getSharedPreferences("MyPrefSound", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("MyPrefVibration", Context.MODE_PRIVATE).edit().clear().commit();
        click(R.id.relative_click_part);
        assertEquals(1, players.get());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    /**
     * The counter with random flag 0 keeps 0xFF123456 after a tap. A tap on the counter with flag
     * 1 paints a colour from androidcolors and stores it.
     */
    @Test
    public void aCounterKeepsItsColourUnlessItsRandomFlagIsSet() {
        counter("Plain", 0, 0xFF123456, 1, 1, 0);
        counter("Random", 0, 0xFF123456, 1, 1, 1);
        openHome();
        click(R.id.relative_click_part);
        assertEquals(0xFF123456, ((ColorDrawable) home.findViewById(R.id.relative).getBackground()).getColor());

        click(R.id.right_arrow);
        click(R.id.relative_click_part);
        int color = ((ColorDrawable) home.findViewById(R.id.relative).getBackground()).getColor();
        boolean fromPalette = false;
        // The pick is random, so the test only checks that the colour is in the palette.
        for (int candidate : app.getResources().getIntArray(R.array.androidcolors)) {
            fromPalette |= candidate == color;
        }
        assertTrue(fromPalette);
        assertEquals(color, db.getAllCounters().get(1).getCounter_Color());
    }

    /**
     * The button for the current direction is disabled. After minus on "Down" stores direction 0,
     * moving to "Up" disables plus, and going back to "Down" disables minus. A tap then takes
     * "Down" from 10 to 9.
     */
    @Test
    public void eachCounterKeepsItsDirection() {
        counter("Down", 10, 0xFF00B6C3, 1, 1, 0);
        counter("Up", 10, 0xFF00B6C3, 1, 1, 0);
        openHome();
        click(R.id.minuscounter);
        assertEquals(0, db.getAllCounters().get(0).getCounter_isPositive());

        click(R.id.right_arrow);
        assertFalse(home.findViewById(R.id.pluscounter).isEnabled());
        assertTrue(home.findViewById(R.id.minuscounter).isEnabled());

        click(R.id.left_arrow_home);
        assertFalse(home.findViewById(R.id.minuscounter).isEnabled());
        click(R.id.relative_click_part);
        assertEquals(9, stored(0));
    }

    /**
     * Negative leaves both the stored and shown value at 7. Positive sets 0 and disables the reset
     * button again.
     */
    @Test
    public void resetAsksAndOnlyYesSetsZero() {
        counter("Laps", 7, 0xFF00B6C3, 1, 1, 0);
        openHome();
        click(R.id.resetcounter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(7, stored(0));
        assertEquals("7", shown(R.id.counter_number));

        click(R.id.resetcounter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(0, stored(0));
        assertEquals("0", shown(R.id.counter_number));
        assertFalse(home.findViewById(R.id.resetcounter).isEnabled());
    }

    /**
     * From the first of three counters, left wraps to the third, and right from the third wraps to
     * the first. After moving to "Second", the static index is zeroed as a new process would have
     * it, yet a new Home still opens on "Second", so the position is kept outside that field.
     */
    @Test
    public void arrowsCycleBothWaysAndThePositionOutlivesTheProcess() {
        counter("First", 1, 0xFF00B6C3, 1, 1, 1);
        counter("Second", 2, 0xFF00B6C3, 1, 1, 1);
        counter("Third", 3, 0xFF00B6C3, 1, 1, 0);
        openHome();
        click(R.id.left_arrow_home);
        assertEquals("Third", shown(R.id.counter_name));
        assertEquals("3", shown(R.id.counter_number));
        click(R.id.right_arrow);
        assertEquals("First", shown(R.id.counter_name));
        click(R.id.right_arrow);
        assertEquals("Second", shown(R.id.counter_name));
        assertEquals("2", shown(R.id.counter_number));

        HomeActivity.currentIndex = 0;
        openHome();
        assertEquals("Second", shown(R.id.counter_name));
    }

    /**
     * All three key events are consumed. The two key-downs together raise 0 to 1 and the key-up
     * raises it to 2. With Hardwaretoggle false, the same keys leave the value at 2.
     */
    @Test
    public void volumeKeysCountOnlyWithTheHardwareSetting() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openHome();
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1, stored(0));
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(2, stored(0));

        app.getSharedPreferences("MyPrefHardware", Context.MODE_PRIVATE).edit().putBoolean("Hardwaretoggle", false).commit();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(2, stored(0));
    }

    /**
     * With EXIT_COUNT at 3, back opens the market link. At 4 it shows the rate dialog and starts
     * nothing. Once the dialog is dismissed, RATE_DIALOG_DISMISSED is set and back opens the store
     * again.
     */
    @Test
    public void backRatesAfterFourExitsUntilDismissedAndOtherwiseOpensTheStore() {
        openHome();
        PrefsHelper.putCount(app, "EXIT_COUNT", 3);
        home.onBackPressed();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        PrefsHelper.putCount(app, "EXIT_COUNT", 4);
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(R.id.smile_rating));
        assertNull(shadowOf(home).getNextStartedActivity());
        rate.findViewById(R.id.btn_dismiss).performClick();
        assertTrue(PrefsHelper.readFlag(app, "RATE_DIALOG_DISMISSED"));

        home.onBackPressed();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstRunShowsTheTutorialUntilTappedAndTheWidgetDemoComesOnce() {
        openHome();
        LottieAnimationView tapHint = home.findViewById(R.id.animation_view);
        // Compares the composition's bounds with those of tap.json loaded synchronously, to check
        // that the hint plays that asset.
        assertEquals(LottieCompositionFactory.fromAssetSync(app, "tap.json").getValue().getBounds(), tapHint.getComposition().getBounds());
        assertEquals(View.GONE, home.findViewById(R.id.counter_number).getVisibility());
        assertEquals("For Increment", shown(R.id.tv_plus_guideline));
        assertEquals("For Decrement", shown(R.id.tv_minus_guideline));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_plus_guideline).getVisibility());

        // Tapping the tutorial overlay shows the number, hides the overlay, and writes the
        // first-run flags, AppopenCount 1 and the "app" file's isFirst.
        click(R.id.relative_tutorial);
        assertEquals(View.VISIBLE, home.findViewById(R.id.counter_number).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relative_tutorial).getVisibility());
        assertFalse(PrefsStore.getFlagOr(app, "isFirsttimeforapp", true));
        assertTrue(PrefsStore.getFlag(app, "visitApp"));
        assertEquals(1, PrefsStore.getCount(app, "AppopenCount"));
        assertTrue(app.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("isFirst", false));

        String[] demoOnOpen = new String[4];
        // Four more launches; only the third of them, index 2, starts ShowWidgetDemo.
        for (int open = 0; open < 4; open++) {
            Intent started = shadowOf(openHome()).getNextStartedActivity();
            // "-" marks a launch that started nothing.
            demoOnOpen[open] = started == null ? "-" : started.getComponent().getClassName();
        }
        assertEquals("-", demoOnOpen[0]);
        assertEquals("-", demoOnOpen[1]);
        assertEquals(ShowWidgetDemo.class.getName(), demoOnOpen[2]);
        assertEquals("-", demoOnOpen[3]);
    }

    /**
     * The gear starts SettingActivity; the dots start DisplayDataActivity and also set the
     * widgetDisplay flag.
     */
    @Test
    public void theGearOpensSettingsAndTheDotsOpenTheList() {
        openHome();
        click(R.id.imagesetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(R.id.threeDotMenu);
        assertEquals(DisplayDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsStore.getFlag(app, "widgetDisplay"));
    }
}

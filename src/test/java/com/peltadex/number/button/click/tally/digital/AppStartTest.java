/*
 * Drives a cold start: builds the splash screen, lets the main looper run for one second so its
 * pending work can finish, then checks that the splash started Home, and that Home, built from
 * that same intent, shows one counter named "Counter 0" with the value 0.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app as a user starts it: the launcher's splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newInstallGoesFromSplashToHomeWithCounterZero() {
        // setup() takes the activity through create, start, resume and visible, so everything the
        // splash schedules on start is already queued before the looper is idled.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The billing service connects, the interstitial fails to load, and Home opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes the intent it returns, and it is null if the splash
        // started nothing, in which case the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Building Home from the splash's intent passes along any extras the splash set, as a real
        // launch would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        CharSequence name = ((TextView) home.findViewById(R.id.counter_name)).getText();
        CharSequence number = ((TextView) home.findViewById(R.id.counter_number)).getText();
        System.out.println("Home screen shows: " + name + " = " + number);
        // The database starts empty in a new Robolectric environment, so these values are what
        // Home shows for a fresh install.
        assertEquals("Counter 0", name.toString());
        assertEquals("0", number.toString());
    }
}

/*
 * Exercises the counter home-screen widget under Robolectric. Tests place widgets, tap their views
 * so the pending intents' broadcasts reach the provider, and then read the shown text, icon
 * resources and database. Several tests call newProcess between taps to check the widget in a new
 * process. Most call endTutorial before placing a widget, because until the tutorial ends taps
 * store nothing. Home and the configure screen are driven as well, to check that changes travel
 * both ways, and the boot receiver and update service are checked for starting and for refreshing
 * placed widgets.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.peltadex.number.button.click.tally.digital.Service.UpdateWidgetService;
import com.peltadex.number.button.click.tally.digital.Widget.CounterAppWidget;
import com.peltadex.number.button.click.tally.digital.Widget.NewAppWidgetConfigureActivity;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SettingActivity;
import com.peltadex.number.button.click.tally.digital.common.BootReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.color.adapter.CounterAdapter;

/** The home-screen widget, its configure screen, the boot receiver and the service. */
public class WidgetTest extends AppTestBase {

    /**
     * Resource id the image inside a placed widget was created from; used to tell the pressed and
     * plain plus and minus icons apart.
     */
    private int icon(int widget, int id) {
        return shadowOf(((ImageView) widgets().getViewFor(widget).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a widget button: its pending intent's broadcast reaches the provider. */
    private void tap(int widget, int id) {
        widgets().getViewFor(widget).findViewById(id).performClick();
        // idleFor(0) lets the queued broadcast run before the test reads the widget or the
        // database.
        idleFor(0);
    }

    @Test
    public void onUpdateShowsTheSelectedCounterAndListensToTheApp() {
        db.insertCounter("Laps", 5, 0xFF00B6C3, 1, 1, 0);
        int widget = placeWidget();
        assertEquals("Laps", shown(widget, R.id.counter_name_widget));
        assertEquals("5", shown(widget, R.id.counter_show_number_widget));
        // Placing the widget registers the provider as the listener for Home, the counter adapter
        // and settings, the same instance in all three.
        assertTrue(HomeActivity.changeListener instanceof CounterAppWidget);
        assertSame(HomeActivity.changeListener, CounterAdapter.dataChangedListener);
        assertSame(HomeActivity.changeListener, SettingActivity.pauseListener);
    }

    @Test
    public void beforeTheTutorialEndsTheButtonsShowCounterZeroAndStoreNothing() {
        // Until the tutorial ends, every button shows a placeholder counter at 0 and writes
        // nothing: the stored value stays 5, and the direction stays 1 even after minus.
        db.insertCounter("Laps", 5, 0xFF00B6C3, 2, 1, 0);
        int widget = placeWidget();
        newProcess();
        tap(widget, R.id.counter_minus_widget);
        tap(widget, R.id.linear_click_part);
        tap(widget, R.id.counter_reset_widget);
        assertEquals("Counter 0", shown(widget, R.id.counter_name_widget));
        assertEquals("0", shown(widget, R.id.counter_show_number_widget));
        assertEquals(5, db.getAllCounters().get(0).getCounter_Value());
        assertEquals(1, db.getAllCounters().get(0).getCounter_isPositive());
    }

    @Test
    public void plusAndMinusPickTheDirectionThatValueTapsCountIn() {
        // The second argument is the starting value, the fourth the step of each tap, and the
        // fifth the direction, 1 for plus and 0 for minus; plus then switches the direction to 1
        // and swaps the icons, but counts nothing.
        db.insertCounter("Laps", 999_990, 0xFF00B6C3, 7, 0, 0);
        endTutorial();
        int widget = placeWidget();
        tap(widget, R.id.counter_increment_widget);
        assertEquals("Laps", shown(widget, R.id.counter_name_widget));
        assertEquals(1, db.getAllCounters().get(0).getCounter_isPositive());
        assertEquals(R.drawable.ic_plus_press, icon(widget, R.id.counter_increment_widget));
        assertEquals(R.drawable.ic_subtract, icon(widget, R.id.counter_minus_widget));
        assertEquals(999_990, db.getAllCounters().get(0).getCounter_Value());
        // 999,990 + 7 = 999,997; the next tap would reach 1,000,004, past six digits, so the
        // counter goes back to 0 both on screen and in storage.
        tap(widget, R.id.linear_click_part);
        assertEquals("999997", shown(widget, R.id.counter_show_number_widget));
        tap(widget, R.id.linear_click_part);
        assertEquals("0", shown(widget, R.id.counter_show_number_widget));
        assertEquals(0, db.getAllCounters().get(0).getCounter_Value());

        tap(widget, R.id.counter_minus_widget);
        assertEquals(0, db.getAllCounters().get(0).getCounter_isPositive());
        assertEquals(R.drawable.ic_minus_press, icon(widget, R.id.counter_minus_widget));
        assertEquals(R.drawable.ic_pluse, icon(widget, R.id.counter_increment_widget));
        // With minus chosen, a tap from 0 counts down by the step, to -7.
        tap(widget, R.id.linear_click_part);
        assertEquals(-7, db.getAllCounters().get(0).getCounter_Value());
        assertEquals("-7", shown(widget, R.id.counter_show_number_widget));
    }

    @Test
    public void resetSetsZero() {
        db.insertCounter("Laps", 12, 0xFF00B6C3, 1, 1, 0);
        endTutorial();
        int widget = placeWidget();
        tap(widget, R.id.counter_reset_widget);
        assertEquals("0", shown(widget, R.id.counter_show_number_widget));
        assertEquals(0, db.getAllCounters().get(0).getCounter_Value());
    }

    @Test
    public void inANewProcessTheButtonsStillCountAndReset() {
        // Value 3, step 2, direction minus, and every tap in a new process: plus then a tap gives
        // 3 + 2 = 5, minus then a tap gives 5 - 2 = 3, and reset gives 0.
        db.insertCounter("Laps", 3, 0xFF00B6C3, 2, 0, 0);
        endTutorial();
        int widget = placeWidget();
        newProcess();
        tap(widget, R.id.counter_increment_widget);
        newProcess();
        tap(widget, R.id.linear_click_part);
        assertEquals(5, db.getAllCounters().get(0).getCounter_Value());
        newProcess();
        tap(widget, R.id.counter_minus_widget);
        newProcess();
        tap(widget, R.id.linear_click_part);
        assertEquals(3, db.getAllCounters().get(0).getCounter_Value());
        newProcess();
        tap(widget, R.id.counter_reset_widget);
        assertEquals(0, db.getAllCounters().get(0).getCounter_Value());
    }

    @Test
    public void arrowsCycleThroughTheCountersBothWays() {
        db.insertCounter("First", 1, 0xFF00B6C3, 1, 1, 0);
        db.insertCounter("Second", 2, 0xFF00B6C3, 1, 0, 0);
        db.insertCounter("Third", 3, 0xFF00B6C3, 1, 1, 0);
        endTutorial();
        int widget = placeWidget();
        // Left from the first counter wraps to the last, Third, whose direction 1 shows the
        // pressed plus icon.
        tap(widget, R.id.counter_left_arrow_widget);
        assertEquals("Third", shown(widget, R.id.counter_name_widget));
        assertEquals("3", shown(widget, R.id.counter_show_number_widget));
        assertEquals(R.drawable.ic_plus_press, icon(widget, R.id.counter_increment_widget));
        // Right from the last counter wraps back to First; once more reaches Second, whose
        // direction 0 shows the pressed minus icon.
        tap(widget, R.id.counter_right_arrow_widget);
        assertEquals("First", shown(widget, R.id.counter_name_widget));
        tap(widget, R.id.counter_right_arrow_widget);
        assertEquals("Second", shown(widget, R.id.counter_name_widget));
        assertEquals(R.drawable.ic_minus_press, icon(widget, R.id.counter_minus_widget));
        assertEquals(R.drawable.ic_pluse, icon(widget, R.id.counter_increment_widget));
    }

    @Test
    public void aCountAndAResetOnHomeReachTheWidget() {
        db.insertCounter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        endTutorial();
        int widget = placeWidget();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A tap on Home's counting area must push the new value to the widget.
        home.findViewById(R.id.relative_click_part).performClick();
        idleFor(0);
        assertEquals("1", shown(widget, R.id.counter_show_number_widget));

        // Home's reset asks first; confirming must reach the widget as 0.
        home.findViewById(R.id.resetcounter).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("0", shown(widget, R.id.counter_show_number_widget));
    }

    @Test
    public void theConfigureScreenSetsUpOneWidgetAndRefusesASecond() {
        db.insertCounter("Water", 9, 0xFF00B6C3, 1, 1, 0);
        db.insertCounter("Laps", 4, 0xFF00B6C3, 1, 1, 0);
        endTutorial();
        int widget = placeWidget();
        // The arrow moves the placed widget from Water to Laps before configuring, so the
        // configure screen must keep the widget's selection.
        tap(widget, R.id.counter_right_arrow_widget);
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        Activity first = Robolectric.buildActivity(NewAppWidgetConfigureActivity.class, configure).setup().get();
        // The screen returns RESULT_OK and finishes with no input.
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals("Laps", shown(widget, R.id.counter_name_widget));
        assertEquals("4", shown(widget, R.id.counter_show_number_widget));
        assertTrue(first.isFinishing());

        // A second widget with its own id is turned down: no RESULT_OK, a toast, and the screen
        // finishes.
        int second = placeWidget();
        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second);
        ActivityController<NewAppWidgetConfigureActivity> refused = Robolectric.buildActivity(NewAppWidgetConfigureActivity.class, configure).setup();
        assertNotEquals(Activity.RESULT_OK, shadowOf(refused.get()).getResultCode());
        assertEquals("Widget Already in Home Screen", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.get().isFinishing());
        // The refusal leaves the first widget alone: it still shows Laps, and its arrow still
        // wraps from Laps, the last counter, to Water.
        assertEquals("Laps", shown(widget, R.id.counter_name_widget));
        tap(widget, R.id.counter_right_arrow_widget);
        assertEquals("the placed widget keeps its buttons", "Water", shown(widget, R.id.counter_name_widget));
    }

    @Test
    public void bootAndClearedDataStartTheService() {
        // App start-up already started the service, so the record is cleared to see the receiver
        // start it.
        shadowOf(app).clearStartedServices();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Android sends it with the package's name as data; the manifest's filter must take that.
        Intent cleared = new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.fromParts("package", app.getPackageName(), null));
        assertEquals(BootReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(cleared, 0).get(0).activityInfo.name);
        new BootReceiver().onReceive(app, cleared);
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // By now a notification channel with id my_service exists.
        assertEquals("my_service", shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotificationChannels().get(0).getId());
    }

    @Test
    public void theServiceRunsInTheForegroundAndUpdatesThePlacedWidgets() {
        db.insertCounter("Laps", 1, 0xFF00B6C3, 1, 1, 0);
        int widget = placeWidget();
        // With the listener cleared and the value changed straight in the database, only the
        // service can bring 8 to the widget.
        HomeActivity.changeListener = null;
        db.updateCounterValue(db.getAllCounters().get(0).getCounter_Id(), 8L);

        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        idleFor(0);
        // The service must go to the foreground with a notification on the my_service channel.
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("my_service", foreground.getChannelId());
        assertEquals("8", shown(widget, R.id.counter_show_number_widget));
        // Running the service registers the provider as Home's listener again.
        assertTrue(HomeActivity.changeListener instanceof CounterAppWidget);
    }
}

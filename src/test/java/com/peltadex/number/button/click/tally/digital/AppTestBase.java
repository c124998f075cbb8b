package com.peltadex.number.button.click.tally.digital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.peltadex.number.button.click.tally.digital.Widget.CounterAppWidget;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SettingActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import app.color.adapter.CounterAdapter;
import app.counter.data.CounterDatabaseHelper;
import app.ui.NativeAds;

/** Every test starts as a new process would: fresh statics, the app's data empty. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected CounterDatabaseHelper db;

    @Before
    public void newProcess() {
        // Robolectric keeps the app's static fields from one test to the next; a process would not.
        HomeActivity.currentIndex = 0;
        HomeActivity.changeListener = null;
        SettingActivity.pauseListener = null;
        CounterAdapter.dataChangedListener = null;
        CounterAppWidget.selectedPosition = 0;
        CounterAppWidget.counters = new ArrayList<>();
        CounterAppWidget.database = null;
        NativeAds.nativeAd = null;
        // Host gap: MediaPlayer.create returns null until the host knows the media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Created after the statics are reset; Robolectric gives each test a fresh application, so
        // this database and the preferences start empty.
        app = RuntimeEnvironment.getApplication();
        db = new CounterDatabaseHelper(app);
        // As on Android, a full widget update replaces the views the widget shows.
        widgets().setAlwaysRecreateViewsDuringUpdate(true);
    }

    /**
     * The shadow lets tests place widgets and read their views without a launcher.
     */
    protected ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Places one CounterAppWidget built from the widget layout and returns its new id.
     */
    protected int placeWidget() {
        return widgets().createWidget(CounterAppWidget.class, R.layout.counter_app_widget);
    }

    /**
     * Reads the text a placed widget shows in the view with the given id; the cast fails if that
     * view is not a TextView.
     */
    protected String shown(int widget, int id) {
        return ((TextView) widgets().getViewFor(widget).findViewById(id)).getText().toString();
    }

    /**
     * Sets the same flag Home writes when its tutorial is tapped; commit writes it before the test
     * goes on.
     */
    protected void endTutorial() {
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
    }

    /** Runs what the main looper has due within the next seconds (ad loads fail after one). */
    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

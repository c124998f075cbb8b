/*
 * Shows one counter from the database at a time on a home-screen widget and lets the user step
 * between counters, reset the shown one, pick plus or minus mode and tap to apply that mode.
 * updateWidget binds each button to a broadcast back to this class carrying an action string, and
 * onReceive dispatches on that string, usually reloading the counter list from
 * CounterDatabaseHelper and pushing partial RemoteViews to every placed instance. The selected
 * index, cached list, database helper and tap count are static, so they are shared by every
 * instance of this class in the process rather than held per call. The boolean "isFirst" in the
 * "app" preferences gates the actions: while it is false, most of them show a placeholder "Counter
 * 0" or do nothing. Callbacks from HomeActivity, CounterAdapter and SettingActivity, registered in
 * updateWidget, send ACTION_UPDATE_WIDGET so that their refreshes also pass through onReceive.
 */
package com.peltadex.number.button.click.tally.digital.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import app.color.adapter.CounterAdapter;
import app.counter.data.CounterDatabaseHelper;
import app.counter.prefs.PrefsStore;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;
import com.peltadex.number.button.click.tally.digital.activity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class CounterAppWidget extends AppWidgetProvider implements HomeActivity.CounterChangeListener, SettingActivity.PauseListener, CounterAdapter.OnDataChangedListener {

    /**
     * Raised by incrementCounter and lowered by decrementCounter, and set to 0 on reset. Its text
     * is written to the number view first, but it is replaced whenever a selected counter is in
     * range.
     */
    public static long tapCount = 0;
    /**
     * Index into counters of the counter on display; in-range values are 0 to counters.size() - 1.
     * The arrow actions wrap it, and ACTION_UPDATE_WIDGET clamps it down to the last counter when
     * the list has shrunk.
     */
    public static int selectedPosition = 0;
    /**
     * Replaced with a new helper by most actions. ACTION_UPDATE_WIDGET and handle reuse whatever
     * was last assigned, so one of the other paths must run first in the same process.
     */
    public static CounterDatabaseHelper database;
    /**
     * Snapshot of all counters, reloaded before each action. Edits to its models are mirrored by
     * explicit database update calls; changing a model alone is not persisted.
     */
    public static List<CounterModel> counters = new ArrayList<>();
    /**
     * Instance field that is set only in onEnabled.
     */
    public SharedPreferences prefs;
    /**
     * Mode flag that ACTION_INCREMENT sets to 1 and ACTION_MINUS sets to 0. It is copied into the
     * selected counter's isPositive column, which ACTION_CLICK_VALUE later reads.
     */
    public static int signValue = +1;


    /**
     * Registers this instance as the static listener for the activities and the adapter, so that
     * later changes there reach onCountersChanged, handle and onDataChanged. It then shows the
     * selected counter and binds the six click targets.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        //register listeners in widget class
        HomeActivity.changeListener = this;
        CounterAdapter.dataChangedListener = this;
        SettingActivity.pauseListener = this;

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);

        // A new helper and a fresh list are loaded, so the widget reflects the database at update
        // time instead of an earlier snapshot.
        database = new CounterDatabaseHelper(context);
        counters = database.getAllCounters();

        //update counter name and counter number
        if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
            // The text is set only when the index is in range. With an empty list this step is
            // skipped, and the layout keeps its default texts.
            views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));

            ComponentName thisWidget = new ComponentName(context, CounterAppWidget.class);
            AppWidgetManager appWidget = AppWidgetManager.getInstance(context);
            // Updating by ComponentName applies the views to every placed instance of this widget,
            // not just appWidgetId; a partial update keeps their click handlers.
            appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);
        }


        // Increment button click intent
        Intent intent = new Intent(context, CounterAppWidget.class);
        // onReceive matches this exact string. The explicit component makes the broadcast go only
        // to this class.
        intent.setAction("ACTION_INCREMENT");
        // All six PendingIntents use request code 0 with FLAG_UPDATE_CURRENT. They still stay
        // separate because PendingIntent matching compares the intent action, and each action
        // string is different.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.counter_increment_widget, pendingIntent);

        // Reset button click intent
        Intent intentReset = new Intent(context, CounterAppWidget.class);
        intentReset.setAction("ACTION_RESET");
        PendingIntent pendingReset = PendingIntent.getBroadcast(context, 0, intentReset, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.counter_reset_widget, pendingReset);

        // Minus button click intent
        Intent intentMinus = new Intent(context, CounterAppWidget.class);
        intentMinus.setAction("ACTION_MINUS");
        PendingIntent pendingMinus = PendingIntent.getBroadcast(context, 0, intentMinus, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.counter_minus_widget, pendingMinus);

        // Left Arrow button click intent
        Intent intentLeftArrow = new Intent(context, CounterAppWidget.class);
        intentLeftArrow.setAction("ACTION_LEFT_ARROW");
        PendingIntent pendingLeftArrow = PendingIntent.getBroadcast(context, 0, intentLeftArrow, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.counter_left_arrow_widget, pendingLeftArrow);

        // Right Arrow button click intent
        Intent intentRightArrow = new Intent(context, CounterAppWidget.class);
        intentRightArrow.setAction("ACTION_RIGHT_ARROW");
        PendingIntent pendingRightArrow = PendingIntent.getBroadcast(context, 0, intentRightArrow, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.counter_right_arrow_widget, pendingRightArrow);

        // Click Value button click intent
        Intent intentClickValue = new Intent(context, CounterAppWidget.class);
        intentClickValue.setAction("ACTION_CLICK_VALUE");
        PendingIntent pendingClickValue = PendingIntent.getBroadcast(context, 0, intentClickValue, PendingIntent.FLAG_UPDATE_CURRENT);
        // A tap on the whole click area sends ACTION_CLICK_VALUE, which adds or subtracts
        // according to the counter's stored mode.
        views.setOnClickPendingIntent(R.id.linear_click_part, pendingClickValue);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Only passes the call to the base class. The static selection and cached list remain as they
     * are.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Keeps the default preferences in the prefs field and registers a listener whose body is
     * empty, so preference changes cause no widget work.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        prefs.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            }
        });

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base call comes first, so the standard widget broadcasts are still routed to
        // onUpdate, onEnabled and onDeleted. The custom actions below are matched only by their
        // action strings.
        super.onReceive(context, intent);
        RemoteViews views;
        ComponentName thisWidget;
        AppWidgetManager appWidget;

        if ("ACTION_INCREMENT".equals(intent.getAction())) {
            // While "isFirst" is false (its default when the key is missing), selecting plus mode
            // changes nothing at all.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                // Switches the selected counter to plus mode in the model and in its database row.
                // The value itself only changes later, on ACTION_CLICK_VALUE.
                signValue = 1;
                counters.get(selectedPosition).setCounter_isPositive(signValue);
                database.updatePositive(counters.get(selectedPosition).getCounter_Id(), signValue);

                // The mode is also recorded as a single app-wide "isPositive" flag through
                // PrefsStore, separate from the per-counter column.
                PrefsStore.setFlag(context, "isPositive", true);

                Log.e("sign", "onReceive: plus click " + counters.get(selectedPosition).getCounter_isPositive());

                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                // A pressed plus icon and a normal minus icon show which mode is active.
                views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_plus_press);
                views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_subtract);

                Log.e("CGEGEGC", "onReceive: click plus get ispositive "+ counters.get(selectedPosition).getCounter_isPositive() );
                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);
                // Marks the number view's data as changed on every instance after the partial
                // update.
                appWidget.notifyAppWidgetViewDataChanged(appWidget.getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), R.id.counter_show_number_widget);

            }

        }

        else if ("ACTION_RESET".equals(intent.getAction())) {

            // When the flag is false, the reset only shows the "Counter 0" placeholder with a
            // value of 0.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_name_widget, "Counter 0");
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(0));
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);

            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                // tapCount is cleared, and its 0 is shown only if no counter is selected in range.
                tapCount = 0;
                views= new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(tapCount));
                if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                    // The counter is set to zero and then written to the database.
                    counters.get(selectedPosition).setCounter_Value(0);
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                    // The zero is persisted only for an in-range selection. Otherwise the database
                    // is left untouched and the view keeps the tapCount text.
                    database.updateCounterValue(counters.get(selectedPosition).getCounter_Id(), counters.get(selectedPosition).getCounter_Value());
                }
                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);
            }

        }

        else if ("ACTION_MINUS".equals(intent.getAction())) {
            //minus Action Handle
            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            // When the flag is false, minus mode shows the same placeholder as reset instead of
            // doing nothing.
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_name_widget, "Counter 0");
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(0));
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);
            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                Log.e("CGEGEGC", "onReceive: click plus get ispositive "+ counters.get(selectedPosition).getCounter_isPositive() );
                // Minus mode is stored as 0. ACTION_CLICK_VALUE treats 0 as "decrement" and 1 as
                // "increment".
                signValue = 0;
                counters.get(selectedPosition).setCounter_isPositive(signValue);
                database.updatePositive(counters.get(selectedPosition).getCounter_Id(), signValue);

                // Mirrors the mode into the app-wide PrefsStore flag, as the plus branch does.
                PrefsStore.setFlag(context, "isPositive", false);
                Log.e("sign", "onReceive: minus click" + counters.get(selectedPosition).getCounter_isPositive());

                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                // The icon pair is the reverse of the plus branch: a pressed minus and a normal
                // plus.
                views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_minus_press);
                views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_pluse);

                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);

            }
        }

        else if ("ACTION_LEFT_ARROW".equals(intent.getAction())) {
            //left Action Handle

            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            // When the flag is false, the left arrow also falls back to the "Counter 0"
            // placeholder.
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_name_widget, "Counter 0");
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(0));
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);
            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                views= new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                // Wraps backwards. With 3 counters, position 0 becomes 3 and then 2 after the
                // decrement. With an empty list, 0 becomes 0 and then -1, so the range check fails
                // and nothing is shown.
                if (selectedPosition == 0)
                    selectedPosition = counters.size();

                selectedPosition--;
                if (selectedPosition <= counters.size() - 1 && selectedPosition >= 0) {
                    views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                    // Reads the newly selected counter's stored mode and shows the matching icons
                    // in a separate partial update.
                    restoreSignState(context);

                }

                // Catches a position left past the end of a shrunken list. For example, position 4
                // with 3 counters decrements to 3, fails the display check, and is pulled back to
                // 2 here without being shown.
                if (selectedPosition > counters.size() - 1) {
                    selectedPosition--;
                }

                // The counter name and number views are updated only if the range check passed;
                // otherwise an empty partial update is sent.
                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);

            }

        }

        else if ("ACTION_RIGHT_ARROW".equals(intent.getAction())) {
            //right Action Handle

            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_name_widget, "Counter 0");
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(0));
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);
            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                // Wraps forwards. With 3 counters, position 2 (or one left past the end) becomes -1
                // and then 0 after the increment.
                if ((selectedPosition + 1) >= counters.size()) {
                    selectedPosition = -1;
                }
                // After the wrap check, the index is either the next counter or 0.
                selectedPosition++;
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                // The range check matters only for an empty list, where the index ends at 0 with
                // nothing at that position.
                if (selectedPosition <= counters.size() - 1 && selectedPosition >= 0) {

                    views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                    // Brings the icons in line with the newly selected counter's stored mode.
                    restoreSignState(context);


                }

                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);
            }
        }

        else if ("ACTION_UPDATE_WIDGET".equals(intent.getAction())) {

            // Sent by handle, onDataChanged and onCountersChanged. It refreshes the display from
            // the database rather than changing any counter.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
            } else {
                // Reuses the static helper instead of creating one, so it needs an earlier
                // assignment of database in this process.
                counters = database.getAllCounters();

                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);

                if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
                    views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                    // The icons are restored only in the plain in-range case.
                    restoreSignState(context);

                } else if (selectedPosition > counters.size() - 1 && counters.size() > 0) {
                    // With an empty list nothing is shown and the position is left as it is.
                    selectedPosition = counters.size() - 1;
                    // The last counter is shown after clamping. restoreSignState is not called
                    // here, so the icons keep their previous mode.
                    views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
                    views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                }

                thisWidget = new ComponentName(context, CounterAppWidget.class);
                appWidget = AppWidgetManager.getInstance(context);
                // With an empty list, neither branch sets text, and an empty partial update is
                // sent.
                appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);

            }

        } else if ("ACTION_CLICK_VALUE".equals(intent.getAction())) {
            // When the flag is false, a tap shows the "Counter 0" placeholder and changes no
            // counter.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

            if (isFirst == false) {
                views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
                views.setTextViewText(R.id.counter_name_widget, "Counter 0");
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(0));
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);
            } else {
                database = new CounterDatabaseHelper(context);
                counters = database.getAllCounters();
                //get checked positive or negative sign value
                if (selectedPosition < 0 || selectedPosition > counters.size() - 1) {
                } else if (counters.get(selectedPosition).getCounter_isPositive() == 1) {
                    // The stored isPositive column decides the direction: 1 increments and 0
                    // decrements. Any other value, or an index out of range, leaves the counter
                    // unchanged.
                    Log.e("dbbbbb", "onReceive: value of isPositive in plus databse" + counters.get(selectedPosition).getCounter_isPositive());
                    incrementCounter(context);
                } else if (counters.get(selectedPosition).getCounter_isPositive() == 0){
                    decrementCounter(context);
                    Log.e("dbbbbb", "onReceive: value of isPositive in minus" + counters.get(selectedPosition).getCounter_isPositive());
                }

            }
        }
    }

    /**
     * Both branches of the isFirst check run the same loop, so updateWidget runs for every id the
     * system passes in, whatever the flag is.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_MULTI_PROCESS);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", false);

        if (isFirst == false) {

            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        } else {

            for (int appWidgetId : appWidgetIds) {

                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }


    /**
     * Reads the stored sign of the selected counter, copies it into its cached model and shows
     * the matching icons on the widget.
     */
    public final void restoreSignState(Context context) {
        RemoteViews views;

        int sign = 0;

        // Looks up the selected counter's row by id. The loop keeps column index 5 from the last
        // row read, and no rows at all gives -1.
        Cursor cursor = database.queryCounter(counters.get(selectedPosition).getCounter_Id());
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                sign = cursor.getInt(5);
            }
        }else {
            sign = -1;
        }
        cursor.close();


        // Only a value of exactly 1 shows plus mode. The value 0, the -1 from a missing row, and
        // any other value all show minus mode.
        if (sign == 1){
            views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
            views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_plus_press);
            views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_subtract);
            counters.get(selectedPosition).setCounter_isPositive(1);
            Log.e("Sign", "saveButtonSign: plus save");
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
            views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_pluse);
            views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_minus_press);
            // The cached model is forced to 0 even when the row was missing. This changes memory
            // only; nothing is written to the database here.
            counters.get(selectedPosition).setCounter_isPositive(0);
            Log.e("Sign", "saveButtonSign: minus save");

        }
        // Icon changes go out as their own partial update, separate from the caller's text update.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), views);
    }

    /**
     * Subtracts the counter's own increment value from its value and persists the result. Callers
     * must have loaded counters, because no reload happens here.
     */
    public final void decrementCounter(Context context) {
        // tapCount changes on every call, even when no counter is selected.
        tapCount--;


        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
        views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_minus_press);
        views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_pluse);
        // This text stays only when the selection is out of range; otherwise the counter's value
        // replaces it.
        views.setTextViewText(R.id.counter_show_number_widget, Long.toString(tapCount));
        if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
            // For example, a value of 10 with an increment of 3 becomes 7, and that result is
            // written straight to the database.
            counters.get(selectedPosition).setCounter_Value(counters.get(selectedPosition).getCounter_Value() - counters.get(selectedPosition).getCounter_Increment_Value());
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
            database.updateCounterValue(counters.get(selectedPosition).getCounter_Id(), counters.get(selectedPosition).getCounter_Value());

            // Below minus one million the value wraps to 0 and is written a second time. For
            // example, -999,998 minus 5 gives -1,000,003, which becomes 0; exactly -1,000,000 is
            // kept.
            if (counters.get(selectedPosition).getCounter_Value() < -1000000) {
                counters.get(selectedPosition).setCounter_Value(0);
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                database.updateCounterValue(counters.get(selectedPosition).getCounter_Id(), counters.get(selectedPosition).getCounter_Value());
            }
        }
        ComponentName thisWidget = new ComponentName(context, CounterAppWidget.class);
        AppWidgetManager appWidget = AppWidgetManager.getInstance(context);
        appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);

    }

    /**
     * Mirror of decrementCounter: it adds the counter's increment value instead of subtracting it,
     * and uses the opposite icon pair.
     */
    public final void incrementCounter(Context context) {
        tapCount++;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
        views.setImageViewResource(R.id.counter_increment_widget, R.drawable.ic_plus_press);
        views.setImageViewResource(R.id.counter_minus_widget, R.drawable.ic_subtract);
        views.setTextViewText(R.id.counter_show_number_widget, Long.toString(tapCount));
        if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
            // For example, a value of 10 with an increment of 3 becomes 13.
            counters.get(selectedPosition).setCounter_Value(counters.get(selectedPosition).getCounter_Value() + counters.get(selectedPosition).getCounter_Increment_Value());
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
            database.updateCounterValue(counters.get(selectedPosition).getCounter_Id(), counters.get(selectedPosition).getCounter_Value());

            // Above one million the value wraps to 0 and is saved again. For example, 999,998 plus
            // 5 gives 1,000,003, which becomes 0; exactly 1,000,000 is kept.
            if (counters.get(selectedPosition).getCounter_Value() > 1000000) {
                counters.get(selectedPosition).setCounter_Value(0);
                views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));
                database.updateCounterValue(counters.get(selectedPosition).getCounter_Id(), counters.get(selectedPosition).getCounter_Value());
            }

        }
        ComponentName thisWidget = new ComponentName(context, CounterAppWidget.class);
        AppWidgetManager appWidget = AppWidgetManager.getInstance(context);
        appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);
        // Unlike decrementCounter, this path also signals a data change for the number view after
        // the update.
        appWidget.notifyAppWidgetViewDataChanged(appWidget.getAppWidgetIds(new ComponentName(context, CounterAppWidget.class)), R.id.counter_show_number_widget);

    }


    // Reloads the counters from the database and asks the widget to refresh
    @Override
    public void handle(Context context) {
        // Clearing empties the old list object before the reference is replaced. The static
        // database must already be set, and selectedPosition must be in range for the reloaded
        // list.
        counters.clear();
        counters = database.getAllCounters();

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
        views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
        views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));

        // The display refresh goes through the ACTION_UPDATE_WIDGET branch of onReceive, which
        // reloads the list and clamps the index.
        Intent intent = new Intent(context, CounterAppWidget.class);
        intent.setAction("ACTION_UPDATE_WIDGET");
        context.sendBroadcast(intent);
    }

    // Asks the widget to refresh when the selected position is still valid
    @Override
    public void onDataChanged(Context context) {
        // Works on the cached list without reloading it, so the range check is against the last
        // snapshot taken.
        Log.e("Delete", "RefreshAdapter: data size  " + (counters.size() - 1) + " item position " + selectedPosition);

        if (selectedPosition <= counters.size() - 1 && selectedPosition >= 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
            views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));

            // The broadcast is sent only for an in-range index, so the end-of-list clamping in
            // ACTION_UPDATE_WIDGET is never triggered from this path.
            Intent intent = new Intent(context, CounterAppWidget.class);
            intent.setAction("ACTION_UPDATE_WIDGET");
            context.sendBroadcast(intent);

            Log.e("itempos", "RefreshAdapter: " + selectedPosition);
        }
    }

    // Shows the selected counter on the widget and asks it to refresh
    @Override
    public void onCountersChanged(Context context) {
        // Pushes the cached selection straight to the widget. When the index is out of range, an
        // empty partial update is still sent.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);

        if (selectedPosition >= 0 && selectedPosition <= counters.size() - 1) {
            views.setTextViewText(R.id.counter_name_widget, counters.get(selectedPosition).getCounter_Name());
            views.setTextViewText(R.id.counter_show_number_widget, Long.toString(counters.get(selectedPosition).getCounter_Value()));

        }

        ComponentName thisWidget = new ComponentName(context, CounterAppWidget.class);
        AppWidgetManager appWidget = AppWidgetManager.getInstance(context);
        appWidget.partiallyUpdateAppWidget(appWidget.getAppWidgetIds(thisWidget), views);

        // Follows the direct update with the broadcast, so the database-backed refresh in
        // onReceive has the final say on the text.
        Intent intent = new Intent(context, CounterAppWidget.class);
        intent.setAction("ACTION_UPDATE_WIDGET");
        context.sendBroadcast(intent);

        Log.e("itempos", "Refresh: " + selectedPosition);
    }


}

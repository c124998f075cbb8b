/*
 * Sets up a newly placed counter widget without showing any screen of its own. It reads the widget
 * id from the launching intent, loads every counter from the database, and writes the counter at
 * CounterAppWidget.selectedPosition into the widget layout. If exactly one instance of the widget
 * is placed, it binds the widget's buttons to broadcasts handled by CounterAppWidget and reports
 * success to the host. Otherwise it deletes the second widget id and shows a toast. The counter
 * list and database helper are static, so they outlive this activity instance.
 */
package com.peltadex.number.button.click.tally.digital.Widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.counter.data.CounterDatabaseHelper;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;

import java.util.ArrayList;
import java.util.List;

public class NewAppWidgetConfigureActivity extends Activity {


    public static List<CounterModel> counterList = new ArrayList<>();
    public static CounterDatabaseHelper dbHelper;
    public static int selectedIndex = 0;
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no extras.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    public NewAppWidgetConfigureActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Log.e("TAG", "onCreate: ");
        // The result is set to canceled first, so that if the activity ends before RESULT_OK is
        // set, the host treats setup as abandoned and drops the new widget.
        setResult(RESULT_CANCELED);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        Context context = getApplicationContext();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
        dbHelper = new CounterDatabaseHelper(getApplicationContext());
        counterList = dbHelper.getAllCounters();

        // Only an in-range position is used. With 3 counters, positions 0 to 2 pass, while 3 or -1
        // skip this update.
        if (counterList .size() > CounterAppWidget.selectedPosition  && CounterAppWidget.selectedPosition  >= 0) {
            views.setTextViewText(R.id.counter_name_widget, counterList.get(CounterAppWidget.selectedPosition).getCounter_Name());
            views.setTextViewText(R.id.counter_show_number_widget,
                    Long.toString(counterList.get(CounterAppWidget.selectedPosition).getCounter_Value()));
            Log.e("DATABASE", "updateAppWidget: " + counterList.get(CounterAppWidget.selectedPosition).getCounter_Name() +" "+ counterList.get(CounterAppWidget.selectedPosition).getCounter_Value());

            ComponentName componentName = new ComponentName(getApplicationContext(), CounterAppWidget.class);
            // Updating by component name applies these views to every placed instance of the
            // widget, not only to appWidgetId; a partial update keeps their click handlers.
            AppWidgetManager.getInstance(getApplicationContext()).partiallyUpdateAppWidget(AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(componentName), views);
        }


        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(getApplicationContext(), CounterAppWidget.class));
        Log.e("TAG", "onCreate: "+appWidgetIds.length);

        // A length of one means the instance being configured is the only one placed.
        if (appWidgetIds.length==1){
        RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.counter_app_widget);
        // This pushes a blank copy of the layout first. The same views2 object is filled with text
        // and click handlers below and pushed again before the method ends.
        mgr.updateAppWidget(appWidgetId, views2);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Returning the widget id with RESULT_OK tells the host to keep the widget.
        setResult(RESULT_OK, resultValue);
        // Unlike the guard above, this checks only for a non-empty list, so it relies on
        // CounterAppWidget.selectedPosition being in range.
        if (counterList.size() !=0){
        views2.setTextViewText(R.id.counter_name_widget, counterList.get(CounterAppWidget.selectedPosition).getCounter_Name());
        views2.setTextViewText(R.id.counter_show_number_widget,
                Long.toString(counterList.get(CounterAppWidget.selectedPosition).getCounter_Value()));
        }

        Intent increment = new Intent(getApplicationContext(), CounterAppWidget.class);
        increment.setAction("ACTION_INCREMENT");
        // Each button's PendingIntent uses request code 0. They stay distinct because intent
        // matching compares actions. FLAG_UPDATE_CURRENT reuses the existing intent with the same
        // action instead of adding another.
        PendingIntent incrementPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, increment, PendingIntent.FLAG_UPDATE_CURRENT);
        views2.setOnClickPendingIntent(R.id.counter_increment_widget, incrementPendingIntent);

        Intent reset = new Intent(getApplicationContext(), CounterAppWidget.class);
        reset.setAction("ACTION_RESET");
        PendingIntent resetPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, reset, PendingIntent.FLAG_UPDATE_CURRENT);
        views2.setOnClickPendingIntent(R.id.counter_reset_widget, resetPendingIntent);

        Intent minus = new Intent(getApplicationContext(), CounterAppWidget.class);
        minus.setAction("ACTION_MINUS");
        PendingIntent minusPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, minus, PendingIntent.FLAG_UPDATE_CURRENT);
        views2.setOnClickPendingIntent(R.id.counter_minus_widget, minusPendingIntent);

        Intent left = new Intent(getApplicationContext(), CounterAppWidget.class);
        left.setAction("ACTION_LEFT_ARROW");
        PendingIntent leftPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, left, PendingIntent.FLAG_UPDATE_CURRENT);
        views2.setOnClickPendingIntent(R.id.counter_left_arrow_widget, leftPendingIntent);

        Intent right = new Intent(getApplicationContext(), CounterAppWidget.class);
        right.setAction("ACTION_RIGHT_ARROW");
        PendingIntent rightPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, right, PendingIntent.FLAG_UPDATE_CURRENT);
        views2.setOnClickPendingIntent(R.id.counter_right_arrow_widget, rightPendingIntent);

        Intent click = new Intent(getApplicationContext(), CounterAppWidget.class);
        click.setAction("ACTION_CLICK_VALUE");
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, click, PendingIntent.FLAG_UPDATE_CURRENT);
        // Taps on the whole linear_click_part region send ACTION_CLICK_VALUE rather than a
        // button-specific action.
        views2.setOnClickPendingIntent(R.id.linear_click_part, clickPendingIntent);

       // This second full update replaces the blank layout pushed earlier with the text and all
       // six click bindings.
       mgr.updateAppWidget(appWidgetId, views2);
        }else {
            // A widget is already placed: remove the extra instance
            AppWidgetHost mAppWidgetHost=new AppWidgetHost(getApplicationContext(), 22);  //Host ID
            // Removes the id at index 1 of the placed ids, through a host object created just for
            // this call.
            mAppWidgetHost.deleteAppWidgetId(appWidgetIds[1]);
            mgr.getAppWidgetInfo(appWidgetIds[1]);
            Toast.makeText(this, "Widget Already in Home Screen", Toast.LENGTH_SHORT).show();
        }
        // finish runs on both branches, so the activity never stays open after onCreate.
        finish();
    }
}

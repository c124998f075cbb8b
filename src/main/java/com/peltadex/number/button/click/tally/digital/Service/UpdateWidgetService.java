package com.peltadex.number.button.click.tally.digital.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.peltadex.number.button.click.tally.digital.R;
import com.peltadex.number.button.click.tally.digital.Widget.CounterAppWidget;

/**
 * Keeps the home-screen widgets alive: it runs in the foreground (it is started with
 * startForegroundService from Android O) and asks every placed CounterAppWidget to update, so that
 * each update registers the widget as listener of the app's screens again.
 */
public class UpdateWidgetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a service started by startForegroundService must call startForeground
        // promptly or the system stops it; below O neither the channel nor the notification
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_NONE);
            getSystemService(NotificationManager.class).createNotificationChannel(chan);
            startForeground(1, new Notification.Builder(this, "my_service")
                    .setSmallIcon(R.drawable.ic_plus_press)
                    .build());
        }

        ComponentName widget = new ComponentName(this, CounterAppWidget.class);
        // The explicit component sends the update only to this app's widget provider.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widget);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(widget));
        sendBroadcast(update);
        // START_STICKY lets the system restart the service after killing it, with a null intent;
        // this method never reads the intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Restarts UpdateWidgetService when the device finishes booting or when this app's own data is
 * cleared. On API 26 and later the service is started with startForegroundService, and below that
 * with startService. In the data-cleared case on newer versions, startForeground first creates a
 * notification channel before starting the service. The boot path starts the service directly,
 * without creating that channel.
 */
package com.peltadex.number.button.click.tally.digital.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.peltadex.number.button.click.tally.digital.Service.UpdateWidgetService;

public class BootReceiver extends BroadcastReceiver
{

    /**
     * Creates a channel with IMPORTANCE_NONE, then starts the service in the foreground; below API
     * 26 it does nothing.
     */
    public final void startForeground(Context ctx) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            Intent serviceIntent = new Intent(ctx, UpdateWidgetService.class);
            ctx.startForegroundService(serviceIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            Log.e("Boot", "onReceive: BootReciver" );

            Intent updateServiceIntent2 = new Intent(context, UpdateWidgetService.class);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(updateServiceIntent2);
            }else {
                context.startService(updateServiceIntent2);
            }
            Log.i("Autostart", "started");
        }

        // Compares the cleared package, taken from the data URI's scheme-specific part, with this
        // app's package, so data clears of other apps are ignored.
        if ( intent.getAction().equals(Intent.ACTION_PACKAGE_DATA_CLEARED) && context.getPackageName().equals(intent.getData().getSchemeSpecificPart()) ) {
            Log.e("Boot", "onReceive: "+" PACKAGE_DATA_CLEARED BootReciver" );

            Intent updateServiceIntent = new Intent(context, UpdateWidgetService.class);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(context);
            }else {
                context.startService(updateServiceIntent);
            }
            Log.i("Autostart", "started");
        }


    }
}

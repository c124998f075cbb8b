package com.peltadex.number.button.click.tally.digital;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host gap: Robolectric's AppWidgetManager drops updates addressed to a provider rather than to
 * widget ids. Like Android, this applies them to every placed widget of that provider.
 */
@Implements(AppWidgetManager.class)
public class WidgetManagerShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}

package com.peltadex.number.button.click.tally.digital;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host gap: Robolectric's AppWidgetManager drops updates addressed to a provider rather than to
 * widget ids, and partial updates. Like Android, this applies the first to every placed widget of
 * that provider, and the second onto the views a widget already shows.
 */
@Implements(AppWidgetManager.class)
public class WidgetManagerShadow extends ShadowAppWidgetManager {

    /**
     * Resolves the provider to its placed widget ids. With none placed, the update reaches
     * nothing.
     */
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    /**
     * Reapplies onto each widget's current view, so views the partial update doesn't touch keep
     * what they showed.
     */
    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }
}

/*
 * Reacts to the color dialog's checkbox. Each toggle copies the new state into the static
 * CounterAdapter.colorChecked, two preference entries, the color grid and the counter's stored
 * check flag, then rebuilds the counter list from the database.
 */
package app.color.adapter;

import android.widget.CompoundButton;

import app.counter.prefs.PrefsStore;

public class ColorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MenuItemClickListener menuItemClickListener;
    public final ColorAdapter colorAdapter;

    public ColorCheckListener(MenuItemClickListener menuItemClickListener, ColorAdapter colorAdapter) {
        this.menuItemClickListener = menuItemClickListener;
        this.colorAdapter = colorAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CounterAdapter.colorChecked = true;

            // The checked branch stores displaySelection as false and lister as true, then redraws
            // the grid so it reflects the new state.
            PrefsStore.setBoolean(menuItemClickListener.itemMenuListener.adapter.context, "displaySelection", false);

            PrefsStore.setFlag(menuItemClickListener.itemMenuListener.adapter.context, "lister", true);

            colorAdapter.notifyDataSetChanged();

            // The row comes from the adapter's selectedPosition, which the color menu sets before
            // attaching this listener. reloadCounters(false) then replaces the model list so the
            // new flag shows.
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 1);
            menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
        } else {
            // The unchecked branch writes the opposite value to each setting, in the same order.
            CounterAdapter.colorChecked = false;

            PrefsStore.setBoolean(menuItemClickListener.itemMenuListener.adapter.context, "displaySelection", true);

            PrefsStore.setFlag(menuItemClickListener.itemMenuListener.adapter.context, "lister", false);


            colorAdapter.notifyDataSetChanged();


            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 0);
            menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
        }
    }

}

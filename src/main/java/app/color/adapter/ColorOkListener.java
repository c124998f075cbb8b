/*
 * Applies the color dialog's OK button. It stores the checkbox state as the counter's check flag.
 * When the box is unchecked, it also stores the color held under the ColorTemp preference. It then
 * closes the dialog and reloads the list.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import app.counter.prefs.PrefsStore;

public class ColorOkListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final CheckBox cheakBox;
    public final AlertDialog alertDialog;

    public ColorOkListener(MenuItemClickListener menuItemClickListener, CheckBox cheakBox, AlertDialog alertDialog) {
        this.menuItemClickListener = menuItemClickListener;
        this.cheakBox = cheakBox;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        // Only the checked branch leaves the counter's color untouched here.
        if (cheakBox.isChecked()) {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 1);

        } else {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 0);

            // If the ColorTemp key has never been written, 0xFF00B6C3 is used.
            int temp = PrefsStore.getIntOr(menuItemClickListener.itemMenuListener.adapter.context, "ColorTemp", 0xFF00B6C3);
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateColor(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), temp);

        }
        alertDialog.dismiss();
        // Reloading after the dismiss rebuilds the counters from the database, so the writes above
        // appear in the rows.
        menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
    }
}

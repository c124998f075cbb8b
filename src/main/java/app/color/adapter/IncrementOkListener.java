/*
 * Saves the increment typed in the dialog for the counter at the menu's bind-time position. Values
 * above 500000 are refused with an error on the field, and the dialog stays open.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class IncrementOkListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final EditText incrementValue;
    public final AlertDialog alertDialog;

    public IncrementOkListener(MenuItemClickListener menuItemClickListener, EditText incrementValue, AlertDialog alertDialog) {
        this.menuItemClickListener = menuItemClickListener;
        this.incrementValue = incrementValue;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        String i = incrementValue.getText().toString();

        // Integer.valueOf throws NumberFormatException on empty or non-numeric text;
        // IncrementTextWatcher disables OK while the field is empty. The parsed value is stored in
        // the adapter even when it is refused below.
        menuItemClickListener.itemMenuListener.adapter.incrementValue = Integer.valueOf(i);
        // 500000 passes the check and 500001 is refused.
        if (menuItemClickListener.itemMenuListener.adapter.incrementValue > 500000) {
            incrementValue.setError("Please enter 500000 below number");
        } else {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateIncrementValue(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.position).getCounter_Id(), menuItemClickListener.itemMenuListener.adapter.incrementValue);

            if (CounterAdapter.dataChangedListener != null) {
                CounterAdapter.dataChangedListener.onDataChanged(menuItemClickListener.itemMenuListener.adapter.context);
            }

            // The reload replaces the model list with the database rows, so the row uses the new
            // increment on its next click.
            menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
            alertDialog.dismiss();
        }
    }
}

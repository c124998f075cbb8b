/*
 * Saves the trimmed name from the rename dialog for the counter at the menu's bind-time position.
 * It then closes the dialog and reloads the list from the database.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class RenameOkListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final EditText nameEdit;
    public final AlertDialog alertDialog;

    public RenameOkListener(MenuItemClickListener menuItemClickListener, EditText nameEdit, AlertDialog alertDialog) {
        this.menuItemClickListener = menuItemClickListener;
        this.nameEdit = nameEdit;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        // The redraw and the listener call happen before the name is written, so they see the old
        // name. The reload at the end shows the new one.
        menuItemClickListener.itemMenuListener.adapter.notifyDataSetChanged();

        if (CounterAdapter.dataChangedListener != null) {
            CounterAdapter.dataChangedListener.onDataChanged(menuItemClickListener.itemMenuListener.adapter.context);
        }

        // trim removes outer spaces, although NameTextWatcher keeps OK disabled while any are
        // present.
        menuItemClickListener.itemMenuListener.adapter.newName = nameEdit.getText().toString().trim();
        menuItemClickListener.itemMenuListener.adapter.counterDao.updateName(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.position).getCounter_Id(), menuItemClickListener.itemMenuListener.adapter.newName);
        alertDialog.dismiss();
        menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
    }
}

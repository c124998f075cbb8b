package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Cancel restores the check flag the counter had when the dialog opened, both in the database and
 * on the checkbox.
 */
public class ColorCancelListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final CheckBox cheakBox;
    public final AlertDialog alertDialog;
    public final int savedCheck;

    public ColorCancelListener(MenuItemClickListener menuItemClickListener, CheckBox cheakBox, AlertDialog alertDialog) {
        this.menuItemClickListener = menuItemClickListener;
        this.cheakBox = cheakBox;
        this.alertDialog = alertDialog;
        this.savedCheck = menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_isCheak();
    }

    @Override
    public void onClick(View v) {
        if (savedCheck == 0) {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 0);
            // setChecked fires ColorCheckListener when the box changes, which writes the flag again
            // and reloads the list.
            cheakBox.setChecked(false);

        } else {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 1);
            cheakBox.setChecked(true);

        }
        alertDialog.dismiss();
    }
}

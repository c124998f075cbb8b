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
    public final AlertDialog alertDialog2;
    public final int savedCheck;

    public ColorCancelListener(MenuItemClickListener menuItemClickListener, CheckBox cheakBox, AlertDialog alertDialog2) {
        this.menuItemClickListener = menuItemClickListener;
        this.cheakBox = cheakBox;
        this.alertDialog2 = alertDialog2;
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
        alertDialog2.dismiss();
    }
}

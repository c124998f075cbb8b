package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Cancel inverts the check flag as read from the in-memory model, not the checkbox state, both in
 * the database and on the checkbox.
 */
public class ColorCancelListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final CheckBox cheakBox;
    public final AlertDialog alertDialog2;

    public ColorCancelListener(MenuItemClickListener menuItemClickListener, CheckBox cheakBox, AlertDialog alertDialog2) {
        this.menuItemClickListener = menuItemClickListener;
        this.cheakBox = cheakBox;
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public void onClick(View v) {
        if (menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_isCheak() == 1) {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 0);
            // setChecked fires ColorCheckListener, which writes the flag again and reloads the
            // list.
            cheakBox.setChecked(false);

        } else {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 1);
            cheakBox.setChecked(true);

        }
        alertDialog2.dismiss();
    }
}

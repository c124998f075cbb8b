package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import app.counter.prefs.PrefsStore;

/**
 * Confirms the color dialog. Unchecked stores the "ColorTemp" pref as the counter's color, falling
 * back to the literal default when the key is unset. Checked stores only the flag.
 */
public class ColorOkListener implements View.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;
    public final CheckBox cheakBox;
    public final AlertDialog alertDialog2;

    public ColorOkListener(MenuItemClickListener menuItemClickListener, CheckBox cheakBox, AlertDialog alertDialog2) {
        this.menuItemClickListener = menuItemClickListener;
        this.cheakBox = cheakBox;
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public void onClick(View v) {

        if (cheakBox.isChecked()) {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 1);

        } else {
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateCheck(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), 0);

            // The fallback is taken as is when no swatch choice was saved.
            int temp = PrefsStore.getIntOr(menuItemClickListener.itemMenuListener.adapter.context, "ColorTemp", -16730429);
            menuItemClickListener.itemMenuListener.adapter.counterDao.updateColor(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.adapter.selectedPosition).getCounter_Id(), temp);

        }
        alertDialog2.dismiss();
        menuItemClickListener.itemMenuListener.adapter.reloadCounters(false);
    }
}

package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the increment dialog without saving anything.
 */
public class IncrementCancelListener implements View.OnClickListener {
    public final AlertDialog alertDialog3;

    public IncrementCancelListener(MenuItemClickListener menuItemClickListener, AlertDialog alertDialog3) {
        this.alertDialog3 = alertDialog3;
    }

    @Override
    public void onClick(View v) {
        alertDialog3.dismiss();
    }
}

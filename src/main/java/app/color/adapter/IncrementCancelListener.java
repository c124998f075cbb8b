/*
 * Closes the increment dialog without saving. The menu listener argument is accepted but not kept.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;

public class IncrementCancelListener implements View.OnClickListener {
    public final AlertDialog alertDialog;

    public IncrementCancelListener(MenuItemClickListener menuItemClickListener, AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}

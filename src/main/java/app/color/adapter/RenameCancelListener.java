/*
 * Closes the rename dialog without saving, so the stored name stays as it was.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.view.View;

public class RenameCancelListener implements View.OnClickListener {
    public final AlertDialog alertDialog;

    public RenameCancelListener(MenuItemClickListener menuItemClickListener, AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}

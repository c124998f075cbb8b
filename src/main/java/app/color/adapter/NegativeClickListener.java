/*
 * Closes the reset confirmation without changing the counter. Its constructor argument is ignored.
 */
package app.color.adapter;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    public NegativeClickListener(MenuItemClickListener menuItemClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

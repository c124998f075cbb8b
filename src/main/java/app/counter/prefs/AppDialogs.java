/*
 * Shows a one-button alert dialog and answers a yes/no question from the "is_ads_removed"
 * preference held by PrefsStore.
 */
package app.counter.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.peltadex.number.button.click.tally.digital.R;

public class AppDialogs {

    public static void showAlert(Activity activity, String title, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("OK", null);
        dialogBuilder.show();
    }

    public static boolean isAdsRemoved(Context context) {
        // True when the key is absent or stored as false; false only when it is stored as true.
        return !PrefsStore.hasKey(context, "is_ads_removed")
                || !PrefsStore.getFlag(context, "is_ads_removed");
    }
}

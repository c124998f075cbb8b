/*
 * Builds two custom dialogs and a store launcher. The exit dialog may embed a native ad depending
 * on AppDialogs.isAdsRemoved, counts confirmed exits in PrefsHelper under "EXIT_COUNT" and closes
 * the whole task. The rating dialog records "IS_APP_RATED" on any smiley choice and, for the two
 * highest, hands off to openStore. DialogCallback lets the caller react to the dismiss button and
 * to any dismissal.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.counter.prefs.AppDialogs;

import com.peltadex.number.button.click.tally.digital.R;
import com.hsalf.smilerating.SmileRating;

/**
 * Static helpers that show prompts: exit confirmation, rating, and store redirection.
 */
public class PromptDialogs {

    /**
     * onDismiss fires only from the dismiss button, while onHidden fires on every dismissal, so a
     * button press leads to both calls.
     */
    public interface DialogCallback {
        void onDismiss();
        void onHidden();
    }

    /** Builds and shows exit confirmation dialog. */
    public static void showExitDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnYes = dialog.findViewById(R.id.btn_yes);

        // The ad is requested when isAdsRemoved returns true, which is the case when the flag is
        // absent or stored as false.
        if (AppDialogs.isAdsRemoved(activity)) {
            NativeAds.loadNativeAd(activity, dialog.findViewById(R.id.fl_nativeAd));
        }

        btnNo.setOnClickListener(v -> dialog.dismiss());
        btnYes.setOnClickListener(v -> {
            // The count defaults to 0 when never stored, so the first confirmed exit stores 1.
            int exitCount = PrefsHelper.readCountOr(activity, "EXIT_COUNT", 0);
            exitCount += 1;
            PrefsHelper.putCount(activity, "EXIT_COUNT", exitCount);
            dialog.dismiss();
            // finishAffinity closes this activity and those below it in the same task that share
            // its affinity.
            activity.finishAffinity();
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is 90% of the system display width, truncated by the int cast, e.g. a
        // 1080-pixel-wide display gives 972 px; height wraps the content.
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.90);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Builds and shows rating dialog. */
    public static void showRateDialog(final Context context, final DialogCallback callback) {
        // Any exception while building or showing the dialog is swallowed, so a failure shows
        // nothing and neither callback runs.
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.exit_dialog_rate_us);
            dialog.setCancelable(false);

            SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
            Button btnDismiss = dialog.findViewById(R.id.btn_dismiss);
            TextView textView = dialog.findViewById(R.id.tv_name);
            textView.setText("Would you like to rate our app?");

            btnDismiss.setOnClickListener(v -> {
                dialog.dismiss();
                callback.onDismiss();
            });

            dialog.setOnDismissListener(dialog1 -> callback.onHidden());

            // Every selection, even a reselection, dismisses the dialog and stores the rated flag
            // before branching on the smiley index.
            smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
                dialog.dismiss();
                PrefsHelper.putFlag(context, "IS_APP_RATED", true);
                // Indexes 0 to 2 only thank the user, 3 and 4 go to the store, and any other value
                // does nothing beyond the flag.
                switch (smiley) {
                    case 0:
                        // fall through
                    case 1:
                        // fall through
                    case 2:
                        Toast.makeText(context, "Thanks for review", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // fall through
                    case 4:
                        try {
                            openStore(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            });

            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public static void openStore(Context context) {
        try {
            // Tries the store app's market scheme first; if no app handles it, falls back to the
            // web listing, which can itself throw if nothing handles that either.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}

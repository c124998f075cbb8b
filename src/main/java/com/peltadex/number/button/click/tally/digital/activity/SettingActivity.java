/*
 * Settings screen for the counter app: three switches save the sound, vibration and hardware flags
 * as booleans, each in its own private SharedPreferences file, and a reset row zeroes the counters
 * in CounterDatabaseHelper. Other rows open the widget demo or start an in-app purchase that hides
 * ads. onCreate calls bindViews first, which binds the views and creates the database helper and
 * billing processor that every later step uses; it then attaches listeners and reads the counters
 * and stored flags. The reset row's enabled state and icon alpha are recomputed from the counter
 * list on each resume and pause, and are lowered again after a successful reset. Purchase results
 * arrive through the BillingProcessor callbacks implemented here.
 */
package com.peltadex.number.button.click.tally.digital.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.counter.data.CounterDatabaseHelper;
import app.counter.prefs.AppDialogs;
import app.counter.prefs.PrefsStore;
import app.nativead.NativeAdHelper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Static, so it is shared by every instance; when set, onPause passes it this activity each
     * time the screen pauses.
     */
    public static PauseListener pauseListener;
    public CounterDatabaseHelper database;
    public Switch soundSwitch;
    public Switch hardwareSwitch;
    public Switch vibrationSwitch;
    public FrameLayout adPlaceholder;
    public ProgressDialog progressDialog;
    public ImageView removeAdsIcon;
    /**
     * In-memory copy of the database rows, first filled in bindViews and replaced by
     * updateResetState on every resume and pause; resetAllCounters empties it before resetting the
     * table.
     */
    public List<CounterModel> counters = new ArrayList<>();
    public Animation shakeAnimation;
    public ImageView backArrow, soundIcon, resetIcon, vibrationIcon, hardwareIcon, widgetDemoIcon, widgetIcon;
    /**
     * Starts at 0 and this class only reads it, so the lookups that use it target the first
     * counter in the list.
     */
    public int currentIndex = 0;
    public TextView resetTxt, widgetText;
    public LinearLayout soundLayout, vibrationLayout, hardwareLayout, resetLayout, widgetLayout;
    public BillingProcessor billingProcessor;
    /**
     * Both keys are read from string resources in bindViews; until then they are empty.
     */
    public String adProductKey = "";
    public String licenseKey = "";
    /**
     * Set to this at the start of onCreate and used as the Context for billing, dialogs, ads and
     * the widget-demo intent; it is null before onCreate runs.
     */
    public SettingActivity activity;

    /**
     * Registers this activity as the click handler for every tappable view, then adds
     * checked-change listeners that save each switch state and swap its icon. Those listeners fire
     * whenever a switch's state actually changes, whether from a tap, from onClick flipping it, or
     * from loadToggleStates restoring it.
     */
    private void setClickListeners() {
        backArrow.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
        vibrationSwitch.setOnClickListener(this);
        hardwareSwitch.setOnClickListener(this);
        resetIcon.setOnClickListener(this);
        removeAdsIcon.setOnClickListener(this);
        widgetDemoIcon.setOnClickListener(this);
        widgetText.setOnClickListener(this);
        widgetIcon.setOnClickListener(this);
        resetTxt.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        vibrationLayout.setOnClickListener(this);
        hardwareLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        widgetLayout.setOnClickListener(this);

        // Writes soundtoggle in the MyPrefSound file and updates the icon through the static
        // getter; loadToggleStates reads the same key and file, so the two must stay in step.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (soundSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefSound", MODE_PRIVATE).edit();
                    sharepref.putBoolean("soundtoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    getSoundIcon(SettingActivity.this).setImageResource(R.drawable.ic_sound_on);
                } else {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefSound", MODE_PRIVATE).edit();
                    sharepref.putBoolean("soundtoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    getSoundIcon(SettingActivity.this).setImageResource(R.drawable.ic_sound_off);
                }
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (vibrationSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefVibration", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Vibrationtoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    // Calling setChecked with the value the switch already holds raises no new
                    // change event, so this call does not re-enter the listener.
                    vibrationSwitch.setChecked(true);
                    getVibrationIcon(SettingActivity.this).setImageResource(R.drawable.ic_vibration_on);
                } else {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefVibration", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Vibrationtoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    vibrationSwitch.setChecked(false);
                    getVibrationIcon(SettingActivity.this).setImageResource(R.drawable.ic_vibration_off);
                }

            }

        });

        // Same pattern as the vibration listener, for the Hardwaretoggle key in MyPrefHardware.
        hardwareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (hardwareSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefHardware", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Hardwaretoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    hardwareSwitch.setChecked(true);
                    getHardwareIcon(SettingActivity.this).setImageResource(R.drawable.ic_hardware_on);
                } else {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefHardware", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Hardwaretoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    hardwareSwitch.setChecked(false);
                    getHardwareIcon(SettingActivity.this).setImageResource(R.drawable.ic_hardware_off);
                }

            }

        });

    }

    /**
     * Starts the purchase only when the billing processor exists; otherwise it shows a generic
     * error. Success comes back through onProductPurchased.
     */
    private void showRemoveAdsDialog() {
        if (billingProcessor != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.AppCompatAlertDialogStyle);
            // With setCancelable(false), back presses and outside taps do not close the dialog, so
            // the user must pick Yes or No.
            builder.setTitle(R.string.app_name).setMessage(getString(R.string.remove_ad_msg)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog is dismissed as soon as purchase() returns;
                    // onProductPurchased also dismisses it if it is still showing when the
                    // purchase completes.
                    progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
                    billingProcessor.purchase(activity, adProductKey, "");
                    progressDialog.dismiss();
                }
            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reached when billingProcessor is null; any progress dialog still showing is closed
            // first.
            AppDialogs.showAlert(activity,
                    getString(R.string.app_name),
                    getString(R.string.something_wrong));
        }
    }

    /**
     * Called after a successful purchase; it hides both the remove-ads button and the ad
     * container, so no further purchase can be started from this screen.
     */
    private void hideAds() {
        removeAdsIcon.setVisibility(View.GONE);
        adPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation and, on Yes, calls database.resetCounter(0) once. Success dims the
     * reset icon and disables the row, so the row cannot be tapped again until updateResetState
     * finds a non-zero counter. The log line reads the first counter before the dialog is shown.
     */
    private void resetAllCounters() {
        Log.e("checkdetails", "resetAll: " + counters.get(currentIndex).getCounter_Value());
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to reset all counters?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                counters.clear();
                // With an empty table, isAfterLast is already true after moveToFirst, so no reset
                // is attempted and no toast appears.
                Cursor d = database.getAllCursor();
                d.moveToFirst();
                // Jumps to the last row, so the loop body runs at most once.
                while (!d.isAfterLast()) {
                    d.moveToLast();
                    if (database.resetCounter(0)) {
                        Toast.makeText(SettingActivity.this, "All reset counters successfully", Toast.LENGTH_LONG).show();
                        getResetIcon(SettingActivity.this).setAlpha(0.5f);
                        getResetLayout(SettingActivity.this).setEnabled(false);
                    } else {
                        Toast.makeText(SettingActivity.this, "All reset counters Failed", Toast.LENGTH_LONG).show();

                    }
                    d.moveToNext();
                }
                // Both the cursor and the database helper are closed once the Yes action finishes.
                d.close();
                database.close();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Dims the reset icon, reloads the counters, and restores full opacity and enables the row
     * when any counter is non-zero. Example: values 0, 3, 0 give alpha 1.0 and an enabled row; all
     * zeros leave alpha 0.5 and the row's enabled state unchanged.
     */
    private void updateResetState() {
        resetIcon.setAlpha(0.5f);
        counters = database.getAllCounters();
        for (int i = 0; i <= counters.size() - 1; i++) {
            if (counters.get(i).getCounter_Value() != 0) {
                resetIcon.setAlpha(1.0f);
                resetLayout.setEnabled(true);
            }
        }
    }

    /**
     * Restores the three switches from their preference files, treating a missing key as true, and
     * sets each icon to match. Because setClickListeners runs first in onCreate, a restored value
     * that differs from the switch's current state also fires its change listener, which writes
     * the same value back. Example: on first launch soundtoggle is absent, so the switch is
     * checked and the sound-on icon is shown.
     */
    public void loadToggleStates() {
        SharedPreferences sh = getSharedPreferences("MyPrefSound", MODE_PRIVATE);
        soundSwitch.setChecked(sh.getBoolean("soundtoggle", true));
        if (soundSwitch.isChecked()) {
            soundIcon.setImageResource(R.drawable.ic_sound_on);
        } else {
            soundIcon.setImageResource(R.drawable.ic_sound_off);
        }
        SharedPreferences vibration = getSharedPreferences("MyPrefVibration", MODE_PRIVATE);

        vibrationSwitch.setChecked(vibration.getBoolean("Vibrationtoggle", true));
        if (vibrationSwitch.isChecked()) {
            vibrationIcon.setImageResource(R.drawable.ic_vibration_on);
        } else {
            vibrationIcon.setImageResource(R.drawable.ic_vibration_off);

        }
        SharedPreferences hardwaresw = getSharedPreferences("MyPrefHardware", MODE_PRIVATE);
        hardwareSwitch.setChecked(hardwaresw.getBoolean("Hardwaretoggle", true));
        if (hardwareSwitch.isChecked()) {
            hardwareIcon.setImageResource(R.drawable.ic_hardware_on);
        } else {
            hardwareIcon.setImageResource(R.drawable.ic_hardware_off);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that the billing processor does not handle goes to super.onActivityResult.
        if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so that the slide-out animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Handles taps on rows, icons and texts. The three switches are registered here as well but
     * have no case, so their taps fall through and only their checked-change listeners act.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_arrow_Setting:
                // Opens HomeActivity as a new start rather than finishing this screen.
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.toggleresetAll:
            case R.id.text_reset:
            case R.id.linear_reset:
                // The row's enabled flag, set in onCreate, in updateResetState and after a reset,
                // gates the dialog for all three reset views.
                if (resetLayout.isEnabled()) {
                    resetAllCounters();
                }
                break;
            case R.id.image_remove_ads:
                showRemoveAdsDialog();
                break;
            case R.id.linear_widget:
            case R.id.text_widget_demo:
            case R.id.image_widget_demo:
            case R.id.iv_widget_demo:
                startActivity(new Intent(activity, ShowWidgetDemo.class));
                break;
            case R.id.linear_sound:
                // Flipping the switch fires its checked-change listener from setClickListeners,
                // which already writes the key and icon; the branch below then writes the same
                // value again.
                soundSwitch.setChecked(!soundSwitch.isChecked());
                if (soundSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefSound", MODE_PRIVATE).edit();
                    sharepref.putBoolean("soundtoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    soundIcon.setImageResource(R.drawable.ic_sound_on);
                } else {

                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefSound", MODE_PRIVATE).edit();
                    sharepref.putBoolean("soundtoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    soundIcon.setImageResource(R.drawable.ic_sound_off);
                }
                break;
            case R.id.linear_hardware:
                // Same flip-and-save steps as the sound row, for Hardwaretoggle.
                hardwareSwitch.setChecked(!hardwareSwitch.isChecked());
                if (hardwareSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefHardware", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Hardwaretoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    hardwareSwitch.setChecked(true);
                    hardwareIcon.setImageResource(R.drawable.ic_hardware_on);
                } else {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefHardware", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Hardwaretoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    hardwareSwitch.setChecked(false);
                    hardwareIcon.setImageResource(R.drawable.ic_hardware_off);
                }
                break;
            case R.id.linear_Vibration:
                // Same flip-and-save steps for Vibrationtoggle; the row id here uses a capital V.
                vibrationSwitch.setChecked(!vibrationSwitch.isChecked());
                if (vibrationSwitch.isChecked()) {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefVibration", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Vibrationtoggle", true);
                    sharepref.commit();
                    sharepref.apply();
                    vibrationSwitch.setChecked(true);
                    vibrationIcon.setImageResource(R.drawable.ic_vibration_on);
                } else {
                    SharedPreferences.Editor sharepref = getSharedPreferences("MyPrefVibration", MODE_PRIVATE).edit();
                    sharepref.putBoolean("Vibrationtoggle", false);
                    sharepref.commit();
                    sharepref.apply();
                    vibrationSwitch.setChecked(false);
                    vibrationIcon.setImageResource(R.drawable.ic_vibration_off);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before setContentView.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting);

        activity = this;
        // bindViews must run first, because it assigns every view field and creates the database
        // and billing processor that the later calls use.
        bindViews();
        setClickListeners();
        // refreshState and loadToggleStates read the database and the switches, so they come after
        // binding; loadToggleStates also follows setClickListeners, so restored values trigger the
        // listeners.
        refreshState();
        loadToggleStates();

        // Converts the first counter's value to text and compares it with "0"; with no counter the
        // row is disabled too.
        if (counters.isEmpty() || Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
            resetLayout.setEnabled(false);
        } else {
            resetLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the native ad loaded in bindViews before the activity is torn down.
        NativeAdHelper.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counters are reloaded so the reset row reflects the current table; updateResetState then
        // reads them again and recomputes the row before the pause listener runs.
        counters = database.getAllCounters();
        updateResetState();
        if (pauseListener != null) {
            pauseListener.handle(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the counters each time the screen returns to the foreground and recomputes the
        // reset row from them.
        counters = database.getAllCounters();
        updateResetState();
    }

    /**
     * Used at creation; it only recomputes the reset row.
     */
    private void refreshState() {
        updateResetState();
    }

    /**
     * Looks up every view, opens the counter database and loads its rows, reads the purchase keys,
     * and starts the billing processor with this activity as its handler.
     */
    private void bindViews() {

        backArrow = findViewById(R.id.left_arrow_Setting);
        soundSwitch = findViewById(R.id.togglesound);
        vibrationSwitch = findViewById(R.id.toggleVibration);
        hardwareSwitch = findViewById(R.id.togglehardware);
        resetIcon = findViewById(R.id.toggleresetAll);
        soundIcon = findViewById(R.id.image_sound);
        vibrationIcon = findViewById(R.id.image_vibration);
        hardwareIcon = findViewById(R.id.image_hardware);
        removeAdsIcon = findViewById(R.id.image_remove_ads);
        widgetDemoIcon = findViewById(R.id.iv_widget_demo);
        widgetText = findViewById(R.id.text_widget_demo);
        widgetIcon = findViewById(R.id.image_widget_demo);
        resetTxt = findViewById(R.id.text_reset);
        soundLayout = findViewById(R.id.linear_sound);
        vibrationLayout = findViewById(R.id.linear_Vibration);
        hardwareLayout = findViewById(R.id.linear_hardware);
        resetLayout = findViewById(R.id.linear_reset);
        widgetLayout = findViewById(R.id.linear_widget);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        database = new CounterDatabaseHelper(this);
        counters = database.getAllCounters();
        adProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // Passes this as the callback for the billing methods below; initialize() is called right
        // after construction.
        billingProcessor = new BillingProcessor(this.activity, licenseKey, this);
        billingProcessor.initialize();

        // When AppDialogs.isAdsRemoved returns true, this branch shows the remove-ads button with
        // a single shake and loads a banner native ad into the placeholder; the other branch hides
        // both views.
        if (AppDialogs.isAdsRemoved(this.activity)) {
            removeAdsIcon.setVisibility(View.VISIBLE);
            NativeAdHelper.loadAd(this.activity, R.id.fl_adplaceholder, NativeAdHelper.SIZE_BANNER);
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdsIcon.startAnimation(shakeAnimation);
            adPlaceholder.setVisibility(View.VISIBLE);
        } else {
            removeAdsIcon.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Billing callback for a finished purchase: it closes the progress dialog, records
     * is_ads_removed through PrefsStore, hides the ad views and shows a confirmation.
     */
    @Override
    public void onProductPurchased(String str, TransactionDetails transaction) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        PrefsStore.setBoolean(this, "is_ads_removed", true);
        hideAds();
        AppDialogs.showAlert(activity,
                getString(R.string.app_name),
                getString(R.string.remove_ads_msg));
    }

    /**
     * The other billing callbacks are left empty.
     */
    @Override
    public void onBillingError(int i, Throwable th) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
    }

    /**
     * Callback type for pauseListener; it receives the pausing activity as a Context.
     */
    public interface PauseListener {
        void handle(Context context);
    }

    /**
     * Static accessors used by the anonymous listeners, which pass SettingActivity.this; each
     * returns the activity's current field, so callers see the latest assignment, such as counters
     * after a refresh.
     */
    public static ImageView getSoundIcon(SettingActivity activity) {
        return activity.soundIcon;
    }

    public static ImageView getVibrationIcon(SettingActivity activity) {
        return activity.vibrationIcon;
    }

    public static ImageView getHardwareIcon(SettingActivity activity) {
        return activity.hardwareIcon;
    }

    public static List getCounters(SettingActivity activity) {
        return activity.counters;
    }

    public static ImageView getResetIcon(SettingActivity activity) {
        return activity.resetIcon;
    }

    public static LinearLayout getResetLayout(SettingActivity activity) {
        return activity.resetLayout;
    }
}

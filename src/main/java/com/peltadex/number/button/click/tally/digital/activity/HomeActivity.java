/*
 * Shows one counter at a time from the rows that CounterDatabaseHelper returns. Taps on the large
 * click area, or on the volume keys, add or subtract that counter's increment. The value is
 * written back to the database after every change, and it wraps to 0 once it passes plus or minus
 * one million. The arrows cycle through the list and save the chosen index under
 * "Counter"/"itemPosition", which restoreState reads back on create and on resume. The static
 * currentIndex and isPositive fields and the static changeListener are shared state that other
 * classes can read or replace.
 */
package com.peltadex.number.button.click.tally.digital.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;
import app.counter.data.CounterDatabaseHelper;
import app.counter.prefs.PrefsStore;
import app.ui.PrefsHelper;
import app.ui.PromptDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is itself the click listener for every button it wires up, so all clicks go through
 * the single switch in onClick.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built in the constructor with the activity as context, so it exists before onCreate runs.
     */
    private CounterDatabaseHelper database;
    /**
     * An in-memory snapshot of the database rows, indexed by currentIndex. It is reloaded in
     * findViews, in the empty-table case of restoreState and in onResume. Edits change an element
     * here first and are then written to the database.
     */
    private List<CounterModel> counters;
    /**
     * Set in onCreate and used as the context for the preference and dialog helpers; it is null
     * before onCreate.
     */
    private HomeActivity activity;
    private TextView counterNumberText;
    private TextView counterNameText;
    private ImageView settingsButton;
    private ImageView plusButton;
    private ImageView minusButton;
    private ImageView resetButton;
    private RelativeLayout mainLayout;
    private LinearLayout clickPartLayout;
    private int counterColor;
    /**
     * Static, so the selected index outlives this instance within the process and other classes
     * can read it. restoreState overwrites it from the saved preference.
     */
    public static int currentIndex;
    /**
     * Starts at 0, so on the first restoreState call the range check passes whenever the list has
     * at least one row.
     */
    private int savedPosition;
    private int currentColor;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private String colorHex;
    /**
     * Written only by updatePlusMinusState: 1 when the row's flag is 1, -1 when no row matched the
     * query, otherwise the stored value.
     */
    public static int isPositive;
    private RelativeLayout toolbarLayout;
    /**
     * The direction picked by the most recent plus or minus button press: 1 for increment, 0 for
     * decrement. It is then stored on the counter.
     */
    private int pendingPositive = 0;
    private LottieAnimationView animationView;
    private ImageView threeDotMenu;
    private TextView plusGuidelineText;
    private TextView minusGuidelineText;
    private RelativeLayout tutorialLayout;
    /**
     * Only ever incremented in onCreate.
     */
    private int firstRunCount = 0;
    private SharedPreferences soundPrefs, vibrationPrefs, hardwarePrefs;
    /**
     * Loaded from resources each time a random colour is needed in applyCounterColor.
     */
    private int[] colorArray;

    /**
     * A callback for observers that need to refresh after a counter value changes, and when this
     * screen pauses or resumes.
     */
    public interface CounterChangeListener {
        void onCountersChanged(Context context);
    }

    /**
     * Static and possibly null; every call site checks it before use.
     */
    public static CounterChangeListener changeListener;

    /**
     * Starts counters as an empty list, so it is never null before findViews loads the real rows.
     */
    public HomeActivity() {
        this.database = new CounterDatabaseHelper(HomeActivity.this);
        this.counters = new ArrayList<>();
    }

    /**
     * Must run after setContentView, because findViewById finds nothing before the layout is set.
     * It also loads the counter list that restoreState relies on.
     */
    private void findViews() {
        threeDotMenu = findViewById(R.id.threeDotMenu);
        settingsButton = findViewById(R.id.imagesetting);
        plusButton = findViewById(R.id.pluscounter);
        minusButton = findViewById(R.id.minuscounter);
        resetButton = findViewById(R.id.resetcounter);
        counterNumberText = findViewById(R.id.counter_number);
        mainLayout = findViewById(R.id.relative);
        clickPartLayout = findViewById(R.id.relative_click_part);
        rightArrow = findViewById(R.id.right_arrow);
        counterNameText = findViewById(R.id.counter_name);
        leftArrow = findViewById(R.id.left_arrow_home);
        toolbarLayout = findViewById(R.id.toolbar);
        animationView = findViewById(R.id.animation_view);
        tutorialLayout = findViewById(R.id.relative_tutorial);
        plusGuidelineText = findViewById(R.id.tv_plus_guideline);
        minusGuidelineText = findViewById(R.id.tv_minus_guideline);
        counters = database.getAllCounters();
    }

    /**
     * Every view here goes to onClick, which picks the action by view id.
     */
    private void setClickListeners() {
        threeDotMenu.setOnClickListener(HomeActivity.this);
        settingsButton.setOnClickListener(HomeActivity.this);
        plusButton.setOnClickListener(HomeActivity.this);
        minusButton.setOnClickListener(HomeActivity.this);
        resetButton.setOnClickListener(HomeActivity.this);
        mainLayout.setOnClickListener(HomeActivity.this);
        clickPartLayout.setOnClickListener(HomeActivity.this);
        rightArrow.setOnClickListener(HomeActivity.this);
        leftArrow.setOnClickListener(HomeActivity.this);
    }

    /**
     * Subtracts the current counter's increment, shows the new value and saves it. The log line
     * reads the counter before the range check, so currentIndex must already be valid when this is
     * called.
     */
    public void minusCounter() {
        Log.e("dbbbbb", "minusCounter: Home value isPositive " + counters.get(currentIndex).getCounter_isPositive());

        // Counting at all marks the first-use flag as done.
        if (PrefsStore.getFlag(activity, "isFirsttimeforapp")) {
            PrefsStore.setFlag(activity, "isFirsttimeforapp", false);
        }
        // The guard skips all changes when the index falls outside the list, for example after the
        // list shrank.
        if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
            counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
            counters.get(currentIndex).setCounter_Value(counters.get(currentIndex).getCounter_Value() - counters.get(currentIndex).getCounter_Increment_Value());
            counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
            database.updateCounterValue(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Value());

            // The new value has already been saved once, so a wrap writes a second time. Example:
            // -999998 with increment 5 gives -1000003, which is below -1000000, so the value
            // becomes 0. Exactly -1000000 is kept.
            if (counters.get(currentIndex).getCounter_Value() < -1000000) {
                counters.get(currentIndex).setCounter_Value(0L);
                counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                database.updateCounterValue(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Value());
            }
        }
    }

    /**
     * The mirror of minusCounter: adds the increment, shows the value and saves it, with the same
     * precondition on currentIndex from the log line.
     */
    public void plusCounter() {
        Log.e("dbbbbb", "pluscounter: Home value isPositive " + counters.get(currentIndex).getCounter_isPositive());


        if (PrefsStore.getFlag(activity, "isFirsttimeforapp")) {
            PrefsStore.setFlag(activity, "isFirsttimeforapp", false);
        }
        if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
            counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
            counters.get(currentIndex).setCounter_Value(counters.get(currentIndex).getCounter_Value() + counters.get(currentIndex).getCounter_Increment_Value());
            counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
            database.updateCounterValue(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Value());

            // Example: 999998 with increment 5 gives 1000003, which is above one million, so the
            // value is reset to 0 and saved again. Exactly 1000000 stays.
            if (counters.get(currentIndex).getCounter_Value() > 1000000) {
                counters.get(currentIndex).setCounter_Value(0L);
                counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                database.updateCounterValue(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Value());
            }
        }
    }

    /**
     * Asks for confirmation before zeroing the current counter. "Yes" sets the value to 0, saves
     * it and greys out the reset button, because there is nothing left to reset. "No" only
     * dismisses the dialog.
     */
    private void showResetDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure you want to reset this counter?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
                    counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                    counters.get(currentIndex).setCounter_Value(0);
                    counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                    database.updateCounterValue(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Value());
                    resetButton.setAlpha(0.5f);
                    resetButton.setEnabled(false);
                }
                // This runs outside the range check, so observers are told even when no counter
                // was changed.
                if(changeListener != null){
                    changeListener.onCountersChanged(activity);
                }
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Reads the current counter's row from the database rather than the in-memory list, then sets
     * the two buttons so that exactly one is enabled. A flag of 1 disables plus and enables minus.
     * Any other value, including -1 for a missing row, does the reverse. The disabled button marks
     * the direction that taps currently count in.
     */
    private void updatePlusMinusState() {
        // Needs a valid currentIndex, because the row id comes from the list.
        Cursor data = database.queryCounter(counters.get(currentIndex).getCounter_Id());

        isPositive = -1;
        if (data.getCount() > 0) {
            // When several rows match, the last one read decides the flag.
            while (data.moveToNext()) {
                // column 5 holds the counter's isPositive flag
                isPositive = data.getInt(5);
            }
        }
        // Closed before any view is touched, so the cursor is released even though only the flag
        // is needed.
        data.close();

        if (isPositive == 1) {
            plusButton.setEnabled(false);
            plusButton.setAlpha(0.5f);
            minusButton.setEnabled(true);
            minusButton.setAlpha(1f);
        } else {
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5f);
            plusButton.setEnabled(true);
            plusButton.setAlpha(1f);
        }
    }

    /**
     * Repaints the background, toolbar and status bar after a count. When the counter's check
     * state is 1, each call picks a new random colour from the androidcolors array and stores it.
     * Otherwise the counter's own colour is used and written back unchanged. An index outside the
     * list is reset to 0 without repainting.
     */
    private void applyCounterColor() {
        if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
            if (database.getCheckState(counters.get(currentIndex).getCounter_Id()) == 1) {
                colorArray = getResources().getIntArray(R.array.androidcolors);
                // A new Random is created on every call, and any entry of the array may be picked,
                // including the same colour again.
                currentColor = colorArray[new Random().nextInt(colorArray.length)];
                mainLayout.setBackgroundColor(currentColor);
                toolbarLayout.setBackgroundColor(currentColor);
                getWindow().setStatusBarColor(currentColor);
                // Only the database gets the random colour. The in-memory counter keeps its old
                // colour until counters is reloaded.
                database.updateColor(counters.get(currentIndex).getCounter_Id(), currentColor);
            } else {
                counterColor = counters.get(currentIndex).getCounter_Color();
                // toHexString gives the 8-digit ARGB form, and substring(2) drops the alpha byte
                // for parseColor. Example: 0xff00b6c3 becomes "ff00b6c3", then "#00b6c3".
                colorHex = "#" + Integer.toHexString(counterColor).substring(2);
                database.updateColor(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Color());
                mainLayout.setBackgroundColor(Color.parseColor(colorHex));
                toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
                getWindow().setStatusBarColor(Color.parseColor(colorHex));
            }
        } else {
            currentIndex = 0;
        }
    }

    /**
     * Chooses which counter to show on create and resume. An empty table gets one default counter,
     * which is then shown. Otherwise the saved position is read and shown, or currentIndex is
     * clamped to the last row. updatePlusMinusState always runs last, so the buttons match the
     * chosen counter.
     */
    private void restoreState() {
        if (database.isEmpty(CounterDatabaseHelper.TABLE_COUNTER)) {
            // Inserts a default row named "Counter 0" with value 0 and colour 0xff00b6c3, then
            // reloads the list so that index 0 exists.
            database.insertCounter("Counter 0", 0, 0xff00b6c3, 1, 1);
            counters = database.getAllCounters();
            currentIndex = 0;
            counterNameText.setText(counters.get(currentIndex).getCounter_Name());
            counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
        } else if (savedPosition <= counters.size() - 1) {
            SharedPreferences sharedPreferences = getSharedPreferences("Counter", MODE_PRIVATE);
            // Falls back to the current index when nothing is stored. Example: with 3 counters and
            // a stored 5, the clamp below gives 0.
            savedPosition = sharedPreferences.getInt("itemPosition", currentIndex);
            if (savedPosition > counters.size() - 1 || savedPosition < 0) {
                savedPosition = 0;
            }

            counterNameText.setText(counters.get(savedPosition).getCounter_Name());
            counterNumberText.setText(Long.toString(counters.get(savedPosition).getCounter_Value()));
            counterColor = counters.get(savedPosition).getCounter_Color();
            colorHex = "#" + Integer.toHexString(counterColor).substring(2);
            mainLayout.setBackgroundColor(Color.parseColor(colorHex));
            toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
            getWindow().setStatusBarColor(Color.parseColor(colorHex));
            // currentIndex is only set after the saved position has been checked against the list.
            currentIndex = savedPosition;

        } else if (currentIndex > counters.size() - 1) {
            currentIndex = counters.size() - 1;
        }


        updatePlusMinusState();

    }

    /**
     * The "MyPrefSound"/"soundtoggle" preference, which defaults to on, gates the sound. Each
     * click creates its own MediaPlayer, which releases itself when playback ends, so quick
     * repeated taps each play in full.
     */
    private void playClickSound() {
        soundPrefs = getSharedPreferences("MyPrefSound", MODE_PRIVATE);
        if (soundPrefs.getBoolean("soundtoggle", true)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.click);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.release();
                    }
                }
            });

            mediaPlayer.start();
        }
    }

    /**
     * While "MyPrefHardware"/"Hardwaretoggle" is on (the default), the volume keys count instead
     * of changing the volume. Both keys pick the direction the same way a tap on the click area
     * does. When the preference is off, volume keys reach the system and only the back key is
     * handled here.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        hardwarePrefs = getSharedPreferences("MyPrefHardware", MODE_PRIVATE);
        if (hardwarePrefs.getBoolean("Hardwaretoggle", true)) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();

            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Volume down acts on the press and volume up on the release, so each key
                    // press counts once even though both events arrive.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (minusButton.isEnabled()) {
                            // Only volume down re-enables the reset button; volume up leaves it as
                            // it is.
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                            playClickSound();
                            plusCounter();
                            vibrateOnClick();
                            animateCounterNumber();
                            applyCounterColor();
                        } else if (plusButton.isEnabled()) {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                            playClickSound();
                            vibrateOnClick();
                            animateCounterNumber();
                            minusCounter();
                            applyCounterColor();
                        }
                    }
                    // Returning true for every event of these keys stops the system from changing
                    // the volume.
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (action == KeyEvent.ACTION_UP) {
                        if (minusButton.isEnabled()) {
                            playClickSound();
                            plusCounter();
                            vibrateOnClick();
                            animateCounterNumber();
                            applyCounterColor();
                        } else if (plusButton.isEnabled()) {
                            playClickSound();
                            vibrateOnClick();
                            animateCounterNumber();
                            minusCounter();
                            applyCounterColor();
                        }
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } else {
            int action = event.getAction();
            int keyCode = event.getKeyCode();

            switch (keyCode) {
                // The back press is forwarded only on ACTION_DOWN but consumed for both actions,
                // so onBackPressed runs once per press.
                case KeyEvent.KEYCODE_BACK:
                    if (action == KeyEvent.ACTION_DOWN) {
                        onBackPressed();
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * Neither branch calls super.onBackPressed(), so back never closes this activity. After at
     * least 4 recorded exits, and if the rate dialog was neither dismissed nor the app rated, the
     * rate dialog is shown. Otherwise the store page is opened. The exit count is only read here.
     */
    public void onBackPressed() {
        if (PrefsHelper.readCount(activity, "EXIT_COUNT") >= 4 && !PrefsHelper.readFlag(activity, "RATE_DIALOG_DISMISSED") && !PrefsHelper.readFlag(activity, "IS_APP_RATED")) {
            PromptDialogs.showRateDialog(activity, new PromptDialogs.DialogCallback() {
                @Override
                public void onDismiss() {
                    // Once dismissed, the flag keeps the rate dialog from showing on later back
                    // presses.
                    PrefsHelper.putFlag(activity, "RATE_DIALOG_DISMISSED", true);
                }

                @Override
                public void onHidden() {

                }
            });
        } else {
            PromptDialogs.openStore(activity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }

    /**
     * One handler for every registered view, chosen by id. Ids with no case, such as the main
     * layout's, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagesetting:
                // Opens settings with a left slide. onResume reloads state when this screen comes
                // back.
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;

            // Switches taps to decrementing: minus is greyed, plus is enabled, and direction 0 is
            // stored both on the counter and in the database.
            case R.id.minuscounter:
                if (currentIndex <= counters.size() - 1) {
                    if (minusButton.isEnabled()) {
                        minusButton.setEnabled(false);
                        minusButton.setAlpha(0.5f);
                        plusButton.setEnabled(true);
                        plusButton.setAlpha(1f);
                        pendingPositive = 0;
                    }

                    counters.get(currentIndex).setCounter_isPositive(pendingPositive);

                    database.updatePositive(counters.get(currentIndex).getCounter_Id(), pendingPositive);
                }
                break;

            // Switches taps to incrementing. Direction 1 is stored, matching the flag that
            // updatePlusMinusState reads back.
            case R.id.pluscounter:
                if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
                    if (plusButton.isEnabled()) {
                        plusButton.setEnabled(false);
                        plusButton.setAlpha(0.5f);
                        minusButton.setEnabled(true);
                        minusButton.setAlpha(1f);
                        pendingPositive = 1;
                        counters.get(currentIndex).setCounter_isPositive(pendingPositive);
                        database.updatePositive(counters.get(currentIndex).getCounter_Id(), pendingPositive);
                    }

                }else if (currentIndex <= counters.size() - 1 && currentIndex >= 0){
                    if (plusButton.isEnabled()) {
                        plusButton.setEnabled(false);
                        plusButton.setAlpha(0.5f);
                        minusButton.setEnabled(true);
                        minusButton.setAlpha(1f);
                        pendingPositive = 1;
                        counters.get(currentIndex).setCounter_isPositive(pendingPositive);
                        database.updatePositive(counters.get(currentIndex).getCounter_Id(), pendingPositive);
                    }
                }
                break;

            // The main tap target. The direction comes from which button is enabled: an enabled
            // minus means taps add, and an enabled plus means taps subtract. A negative index
            // disables the area. The reset button is left enabled after every counted tap.
            case R.id.relative_click_part:
                // A missing first-use flag counts as first use, so the first tap stores false.
                if (PrefsStore.getFlagOr(activity, "isFirsttimeforapp", true)) {
                    PrefsStore.setFlag(activity, "isFirsttimeforapp", false);
                }

                if (currentIndex < 0) {
                    clickPartLayout.setEnabled(false);
                } else {
                    clickPartLayout.setEnabled(true);
                    if (minusButton.isEnabled()) {

                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }
                        resetButton.setAlpha(1.0f);
                        resetButton.setEnabled(true);
                        playClickSound();
                        plusCounter();
                        vibrateOnClick();
                        animateCounterNumber();
                        applyCounterColor();
                        // Observers are told after the new value is saved, so they read the
                        // updated row.
                        if(changeListener != null){
                            changeListener.onCountersChanged(activity);
                        }
                    } else if (plusButton.isEnabled()) {
                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }
                        resetButton.setAlpha(1.0f);
                        resetButton.setEnabled(true);
                        playClickSound();
                        vibrateOnClick();
                        animateCounterNumber();
                        minusCounter();
                        applyCounterColor();
                        if(changeListener != null){
                            changeListener.onCountersChanged(activity);
                        }
                    }
                }
                break;

            case R.id.resetcounter:
                showResetDialog();
                break;

            // Moves to the next counter and wraps from the last to the first. Example: with 3
            // counters, index 2 is set to -1, then incremented to 0. The name, value, colour and
            // buttons are refreshed, and the position is saved only when the new index is inside
            // the list.
            case R.id.right_arrow:
                if (currentIndex == counters.size() - 1) {
                    currentIndex = -1;
                }
                currentIndex = currentIndex + 1;
                if (database.isEmpty(CounterDatabaseHelper.TABLE_COUNTER) && currentIndex < 0) {
                    currentIndex = 0;
                }
                // With an empty list, index 0 fails this check, so nothing is shown and no
                // position is saved.
                if (currentIndex <= counters.size() - 1) {
                    // Both check-state branches paint with the counter's stored colour. A random
                    // colour is only picked when counting, in applyCounterColor.
                    if (database.getCheckState(counters.get(currentIndex).getCounter_Id()) == 1) {
                        // The reset button is greyed when the value is 0, since resetting would
                        // change nothing.
                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }

                        counterColor = counters.get(currentIndex).getCounter_Color();
                        colorHex = "#" + Integer.toHexString(counterColor).substring(2);
                        counterNameText.setText(counters.get(currentIndex).getCounter_Name());
                        counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                        database.updateColor(counters.get(currentIndex).getCounter_Id(), counterColor);
                        mainLayout.setBackgroundColor(Color.parseColor(colorHex));
                        toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
                        getWindow().setStatusBarColor(Color.parseColor(colorHex));
                        updatePlusMinusState();
                    } else {
                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }
                        counterNameText.setText(counters.get(currentIndex).getCounter_Name());
                        counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                        counterColor = counters.get(currentIndex).getCounter_Color();
                        colorHex = "#" + Integer.toHexString(counterColor).substring(2);
                        database.updateColor(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Color());
                        mainLayout.setBackgroundColor(Color.parseColor(colorHex));
                        toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
                        getWindow().setStatusBarColor(Color.parseColor(colorHex));
                        updatePlusMinusState();
                    }
                    // The position is saved whatever the check state, as the left arrow does.
                    SharedPreferences sharedPreferences = getSharedPreferences("Counter", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("itemPosition", currentIndex);
                    editor.apply();

                }
                break;

            // Moves to the previous counter and wraps from the first to the last. Example: with 3
            // counters, index 0 is set to 3, then decremented to 2. Unlike the right arrow, the
            // position is saved on every press.
            case R.id.left_arrow_home:
                if (currentIndex == 0) {
                    currentIndex = counters.size();
                }
                currentIndex = currentIndex - 1;

                // A default row is added to an empty table, but counters is not reloaded here, so
                // the new row shows only after the next reload.
                if (database.isEmpty(CounterDatabaseHelper.TABLE_COUNTER)) {
                    database.insertCounter("Counter 0", 0, 0xff00b6c3, 1, 0);

                }

                if (currentIndex <= counters.size() - 1 && currentIndex >= 0) {
                    if (database.getCheckState(counters.get(currentIndex).getCounter_Id()) == 1) {

                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }
                        counterColor = counters.get(currentIndex).getCounter_Color();
                        colorHex = "#" + Integer.toHexString(counterColor).substring(2);
                        counterNameText.setText(counters.get(currentIndex).getCounter_Name());
                        counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                        database.updateColor(counters.get(currentIndex).getCounter_Id(), counterColor);
                        mainLayout.setBackgroundColor(Color.parseColor(colorHex));
                        toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
                        getWindow().setStatusBarColor(Color.parseColor(colorHex));
                        updatePlusMinusState();
                    } else {
                        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
                            resetButton.setAlpha(0.5f);
                            resetButton.setEnabled(false);
                        } else {
                            resetButton.setAlpha(1.0f);
                            resetButton.setEnabled(true);
                        }

                        counterColor = counters.get(currentIndex).getCounter_Color();
                        colorHex = "#" + Integer.toHexString(counterColor).substring(2);
                        counterNameText.setText(counters.get(currentIndex).getCounter_Name());
                        counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));
                        database.updateColor(counters.get(currentIndex).getCounter_Id(), counters.get(currentIndex).getCounter_Color());
                        mainLayout.setBackgroundColor(Color.parseColor(colorHex));
                        toolbarLayout.setBackgroundColor(Color.parseColor(colorHex));
                        getWindow().setStatusBarColor(Color.parseColor(colorHex));
                        updatePlusMinusState();
                    }

                }
                // Clamps an index that is one past the end before it is saved.
                if (currentIndex > counters.size() - 1) {
                    currentIndex = currentIndex - 1;
                }
                SharedPreferences sharedPreferences = getSharedPreferences("Counter", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("itemPosition", currentIndex);
                editor.apply();
                break;

            case R.id.threeDotMenu:
                // Setting widgetDisplay keeps the widget demo in onCreate from launching on a
                // later start.
                PrefsStore.setFlag(activity, "widgetDisplay", true);
                startActivity(new Intent(HomeActivity.this, DisplayDataActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                break;
        }
    }

    /**
     * The order matters. The layout must be set before findViews, and findViews loads the counters
     * that restoreState reads. On first use a looping tap animation covers the screen until it is
     * tapped. After that, once AppopenCount reaches 3, the widget demo opens one time. Example:
     * the tutorial sets the count to 1, the next two launches raise it to 2 and 3, and the launch
     * after that shows the demo.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_home);
        activity = HomeActivity.this;
        findViews();
        setClickListeners();
        restoreState();

        // A missing flag counts as true, so a fresh install shows the tutorial.
        if (PrefsStore.getFlagOr(activity, "isFirsttimeforapp", true)) {
            PrefsStore.setFlag(activity, "visitApp", false);
            firstRunCount = firstRunCount + 1;
            animationView.setAnimation("tap.json");
            animationView.setImageAssetsFolder("images_splash");
            animationView.loop(true);
            animationView.playAnimation();
            // The number is hidden while the guide texts explain the two buttons.
            counterNumberText.setVisibility(View.GONE);
            plusGuidelineText.setText("For Increment");
            minusGuidelineText.setText("For Decrement");
            plusButton.setAlpha(0.5f);
            minusButton.setAlpha(1.0f);
            plusGuidelineText.setVisibility(View.VISIBLE);
            minusGuidelineText.setVisibility(View.VISIBLE);
            tutorialLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the tutorial marks the app as visited and starts the open count
                    // at 1, which the later launch check builds on.
                    PrefsStore.setFlag(activity, "isFirsttimeforapp", false);
                    PrefsStore.setFlag(activity, "visitApp", true);
                    PrefsStore.setInt(activity, "AppopenCount", 1);
                    SharedPreferences sharedPreferences = getSharedPreferences("app", MODE_PRIVATE);
                    // The flag is only written while it is still false, so later taps leave it
                    // alone.
                    if (! sharedPreferences.getBoolean("isFirst", false)) {
                        sharedPreferences.edit().putBoolean("isFirst", true).apply();
                    }
                    counterNumberText.setVisibility(View.VISIBLE);
                    tutorialLayout.setVisibility(View.GONE);
                    plusGuidelineText.setVisibility(View.GONE);
                    minusGuidelineText.setVisibility(View.GONE);
                    plusButton.setAlpha(0.5f);
                    minusButton.setAlpha(1.0f);
                    animationView.cancelAnimation();
                }
            });
        } else {
            // Shows the demo only once, because it sets widgetDisplay before starting it. The
            // three-dot menu sets the same flag.
            if (PrefsStore.getCount(activity, "AppopenCount") >= 3 && PrefsStore.getFlag(activity, "visitApp") && ! PrefsStore.getFlag(activity, "widgetDisplay")) {
                PrefsStore.setFlag(activity, "widgetDisplay", true);
                startActivity(new Intent(activity, ShowWidgetDemo.class));
                plusButton.setAlpha(0.5f);
                minusButton.setAlpha(1.0f);
            } else {
                // The count keeps rising on every launch that shows neither the tutorial nor the
                // demo.
                int count = PrefsStore.getIntOr(activity, "AppopenCount", 0);
                count = count + 1;
                PrefsStore.setInt(activity, "AppopenCount", count);
            }
        }
    }


    /**
     * Observers are notified on leaving, so they reflect the latest saved values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(changeListener !=null){
            changeListener.onCountersChanged(activity);
        }
    }

    /**
     * Runs after onCreate and each time the screen returns. It notifies observers, runs
     * restoreState to pick the saved counter, reloads the list so that changes made on other
     * screens appear, then shows the current counter. The reset button is greyed when its value is
     * 0.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(changeListener !=null){
            changeListener.onCountersChanged(activity);
        }


        restoreState();
        // restoreState has just run against the old list. The reload here brings in rows added or
        // edited elsewhere.
        counters = database.getAllCounters();
        // restoreState inserts a row into an empty table, so the list is non-empty here, but
        // currentIndex must still be inside the reloaded list.
        counterNameText.setText(counters.get(currentIndex).getCounter_Name());
        counterNumberText.setText(Long.toString(counters.get(currentIndex).getCounter_Value()));

        if (Long.toString(counters.get(currentIndex).getCounter_Value()).equals("0")) {
            resetButton.setAlpha(0.5f);
            resetButton.setEnabled(false);
        } else {
            resetButton.setAlpha(1.0f);
            resetButton.setEnabled(true);
        }
    }

    /**
     * Attaches the fade_in animation to the number text. Each call replaces the one attached by
     * the previous call.
     */
    private void animateCounterNumber() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        counterNumberText.setAnimation(anim);
    }

    /**
     * The "MyPrefVibration"/"Vibrationtoggle" preference, which defaults to on, gates a 50 ms
     * vibration per counted tap or key press.
     */
    private void vibrateOnClick() {
        vibrationPrefs = getSharedPreferences("MyPrefVibration", MODE_PRIVATE);
        if (vibrationPrefs.getBoolean("Vibrationtoggle", true)) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }


}

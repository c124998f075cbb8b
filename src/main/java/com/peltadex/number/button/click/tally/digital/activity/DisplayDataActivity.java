/*
 * Lists all stored counters in a RecyclerView and lets the user add new ones. onCreate finds the
 * views, sets the listeners, builds the adapter, then reads a running number stored under
 * "increment" in PrefsStore. The plus button raises that number, inserts a counter named after it,
 * refreshes the adapter and saves the number back. onResume and onPause reload the list from the
 * database and ask the adapter to reload.
 */
package com.peltadex.number.button.click.tally.digital.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.adapter.CounterAdapter;
import app.counter.data.CounterDatabaseHelper;
import app.counter.prefs.PrefsStore;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayDataActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is created while the activity is being constructed, before onCreate, with the activity
     * as its context.
     */
    public CounterDatabaseHelper dbHelper = new CounterDatabaseHelper(DisplayDataActivity.this);
    public List<CounterModel> counterList;
    public RecyclerView recyclerView;
    public ImageView leftArrow, plusButton;
    public CounterAdapter adapter;
    public Context context;
    /**
     * Holds the in-memory copy of the "increment" preference, which numbers the default names of
     * new counters.
     */
    public int counterValue;


    public final void setClickListeners() {
        leftArrow.setOnClickListener(this);
        plusButton.setOnClickListener(this);

    }

    public final void loadCounterValue() {
        counterValue = PrefsStore.getCount(DisplayDataActivity.this, "increment");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly opens HomeActivity after finishing, with a slide-left transition; the Home
        // screen below this one is cleared, so only one stays on the back stack.
        startActivity(new Intent(DisplayDataActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.leftarrowdisplaydata:
                onBackPressed();
                break;
            case R.id.plussign_counter_list:
                // For example, if the stored number is 4, this click inserts "Counter 5" and
                // stores 5, so the next click gives "Counter 6".
                counterValue=counterValue + 1;
                            dbHelper.insertCounter("Counter " + counterValue, 0L, 0xFF00B6C3, 1, 1);
                            adapter.reloadCounters(true);
                            // Saving after the insert keeps the numbering across restarts of the
                            // activity.
                            PrefsStore.setInt(DisplayDataActivity.this, "increment", counterValue);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_display_data);
        findViews();
        setClickListeners();
        setupRecyclerView();
        // onResume also calls loadCounterValue after this, so the value is read again whenever the
        // screen returns to the foreground.
        loadCounterValue();


    }

    @Override
    public void onPause() {
        super.onPause();
        // The refreshed list is only stored in the field. The adapter is refreshed separately by
        // its own reload call.
        counterList = dbHelper.getAllCounters();
        adapter.reloadCounters(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadCounterValue();
        counterList = dbHelper.getAllCounters();
        adapter.reloadCounters(false);


    }

    public final void findViews() {
        leftArrow = findViewById(R.id.leftarrowdisplaydata);
        recyclerView = findViewById(R.id.recycle);
        plusButton = findViewById(R.id.plussign_counter_list);

    }

    public final void setupRecyclerView() {
        counterList = new ArrayList<>();
        // The list created on the line above is discarded.
        counterList = dbHelper.getAllCounters();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares this activity's database helper and receives the list that was just
        // loaded.
        adapter = new CounterAdapter(DisplayDataActivity.this, counterList, dbHelper);
        recyclerView.setAdapter(adapter);

    }
}

/*
 * Handles the options menu of one counter row: rename, delete, duplicate, reset, increment and
 * color. Each case finds the counter in the adapter's list by the position captured at bind time.
 * It then either writes to the database directly or opens a dialog. The dialog's button and text
 * listeners in this package receive this object and reach the adapter through itemMenuListener.
 * Most dialog handlers finish with reloadCounters(false), which rebuilds the list from the
 * database. Returns true for the six handled ids and false for any other.
 */
package app.color.adapter;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.prefs.PrefsStore;
import com.peltadex.number.button.click.tally.digital.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemMenuClickListener itemMenuListener;

    public MenuItemClickListener(ItemMenuClickListener itemMenuListener) {
        this.itemMenuListener = itemMenuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.rename:

                AlertDialog.Builder builder = new AlertDialog.Builder(itemMenuListener.adapter.context);
                LayoutInflater inflater = LayoutInflater.from(itemMenuListener.adapter.context);
                View view1 = inflater.inflate(R.layout.dialog_update_counter, null);

                builder.setView(view1);
                AlertDialog alertDialog = builder.create();
                // setCancelable(false) means only the dialog's own buttons close it, not back or
                // an outside touch.
                alertDialog.show();
                alertDialog.setCancelable(false);

                EditText counter_name = view1.findViewById(R.id.counter_name);
                Button btn_ok = view1.findViewById(R.id.btn_ok);

                // Fills in the current name and places the cursor at its end.
                counter_name.setText(itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Name());
                counter_name.setSelection(counter_name.getText().length());

                // The watcher disables OK for blank names or names with outer spaces, and shortens
                // names at 13 characters.
                counter_name.addTextChangedListener(new NameTextWatcher(this, counter_name, btn_ok));

                btn_ok.setOnClickListener(new RenameOkListener(this, counter_name, alertDialog));

                view1.findViewById(R.id.btn_cancel).setOnClickListener(new RenameCancelListener(this, alertDialog));

                // The listener is called as the dialog opens, before any name is saved.
                if (CounterAdapter.dataChangedListener != null) {
                    CounterAdapter.dataChangedListener.onDataChanged(itemMenuListener.adapter.context);
                }

                return true;

            case R.id.delete:

                // Deletes only when more than one counter exists. The database row is found by the
                // model's id captured at bind time, but the list entry is removed by position.
                if (itemMenuListener.adapter.counters.size() > 1 && itemMenuListener.position <= itemMenuListener.adapter.counters.size()) {
                    itemMenuListener.adapter.counterDao.deleteCounter(itemMenuListener.counter.getCounter_Id());

                    Toast.makeText(itemMenuListener.adapter.context, "Counter delete successfully", Toast.LENGTH_SHORT).show();
                    itemMenuListener.adapter.notifyDataSetChanged();

                    if (CounterAdapter.dataChangedListener != null) {
                        CounterAdapter.dataChangedListener.onDataChanged(itemMenuListener.adapter.context);
                    }

                    // The entry is removed after the redraw and the listener call above.
                    // DeleteRunnable redraws again once the animation time has passed.
                    itemMenuListener.adapter.counters.remove(itemMenuListener.position);

                    itemMenuListener.adapter.animateNew = false;
                    // Plays left_to_right on this row's view, then posts DeleteRunnable 500 ms
                    // later on the current thread's looper.
                    itemMenuListener.adapter.slideAnimation = AnimationUtils.loadAnimation(itemMenuListener.adapter.context, R.anim.left_to_right);
                    itemMenuListener.holder.showListView.startAnimation(itemMenuListener.adapter.slideAnimation);
                    new Handler().postDelayed(new DeleteRunnable(this), 500);

                    return true;
                }

                // With a single counter nothing is deleted. A toast explains why and the list is
                // reloaded.
                if (itemMenuListener.adapter.counters.size() == 1) {
                    Toast.makeText(itemMenuListener.adapter.context, "Minimum One Record Required", Toast.LENGTH_SHORT).show();
                    itemMenuListener.adapter.reloadCounters(false);
                }
                return true;

            case R.id.dublicate:
                // The loop copies once per row the query returns. The name and value come from the
                // row's displayed text.
                Cursor cursor = itemMenuListener.adapter.counterDao.queryCounter(itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Id());

                // A count above zero means the id matched. Each moveToNext step inserts one copy
                // carrying the model's color, increment, isPositive and check flags. Long.valueOf
                // throws if the row text is not a number.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long number = Long.valueOf(itemMenuListener.holder.counterNumberView.getText().toString());
                        itemMenuListener.adapter.counterDao.insertCounter(itemMenuListener.holder.counterNameView.getText().toString(), number, itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Color(), itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Increment_Value(), itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_isPositive(), itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_isCheak());
                    }
                }
                cursor.close();
                // The reload brings the new row into the list.
                itemMenuListener.adapter.reloadCounters(false);
                return true;

            case R.id.reset:

                // Comparing the decimal text to "0" is the same as testing value != 0. A zero
                // counter opens no dialog, but the item still counts as handled.
                if (!Long.toString(itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Value()).equals("0")) {
                    androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(itemMenuListener.adapter.context);
                    builder1.setMessage("Are you sure you want to reset this counter?");

                    // Yes zeroes the counter through ResetConfirmListener; No only closes the
                    // dialog.
                    builder1.setPositiveButton("Yes", new ResetConfirmListener(this));

                    builder1.setNegativeButton("No", new NegativeClickListener(this));

                    builder1.show();
                }

                return true;

            case R.id.incrementation:

                AlertDialog.Builder builder3 = new AlertDialog.Builder(itemMenuListener.adapter.context);
                LayoutInflater inflater3 = LayoutInflater.from(itemMenuListener.adapter.context);
                View view3 = inflater3.inflate(R.layout.dialog_incrementation_value, null);

                builder3.setView(view3);
                AlertDialog alertDialog3 = builder3.create();
                // This dialog stays cancelable, so back or an outside touch also closes it.
                alertDialog3.show();


                EditText incrementValue = view3.findViewById(R.id.increment_value);
                Button btn_ok3 = view3.findViewById(R.id.increment_btn_ok);

                // Fills in the current increment. The adapter's incrementValue is set from the
                // same text and replaced later by IncrementOkListener.
                incrementValue.setText(Integer.toString(itemMenuListener.adapter.counters.get(itemMenuListener.position).getCounter_Increment_Value()));
                incrementValue.setSelection(incrementValue.getText().length());

                String temp = incrementValue.getText().toString();
                itemMenuListener.adapter.incrementValue = Integer.valueOf(temp);

                incrementValue.addTextChangedListener(new IncrementTextWatcher(this, incrementValue, btn_ok3));

                btn_ok3.setOnClickListener(new IncrementOkListener(this, incrementValue, alertDialog3));
                // Rebuilds the list from the database while the dialog is open. Saving reloads it
                // again.
                itemMenuListener.adapter.reloadCounters(false);

                view3.findViewById(R.id.increment_btn_cancel).setOnClickListener(new IncrementCancelListener(this, alertDialog3));

                return true;

            case R.id.color_value:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(itemMenuListener.adapter.context);
                LayoutInflater inflater2 = LayoutInflater.from(itemMenuListener.adapter.context);
                View view2 = inflater2.inflate(R.layout.dialog_color, null);

                builder2.setView(view2);
                AlertDialog alertDialog2 = builder2.create();
                alertDialog2.show();

                RecyclerView recyclerView = view2.findViewById(R.id.recycle_color);
                Button btn_ok2 = view2.findViewById(R.id.btn_color_ok);
                Button btn_cancel = view2.findViewById(R.id.btn_color_cancel);
                CheckBox cheakBox = view2.findViewById(R.id.cheakbox_color);

                // Stores lister as true each time the color dialog opens.
                PrefsStore.setBoolean(itemMenuListener.adapter.context, "lister", true);

                String[] colorsarray = itemMenuListener.adapter.context.getApplicationContext().getResources().getStringArray(R.array.colors);
                List<Integer> colorList = new ArrayList<>();
                // Parses each string of the colors array into a color int, in array order.
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // colorValue ends up holding the last color.
                for (int i = 0; i < colorsarray.length; i++) {
                    itemMenuListener.adapter.colorValue = Color.parseColor(colorsarray[i]);
                    colorList.add(itemMenuListener.adapter.colorValue);
                }

                // The position is saved under itemPosition and read back into selectedPosition,
                // the field the color listeners and ColorCancelListener read. -1 is only the
                // default for the read.
                PrefsStore.setInt(itemMenuListener.adapter.context, "itemPosition", itemMenuListener.position);
                itemMenuListener.adapter.selectedPosition = PrefsStore.getIntOr(itemMenuListener.adapter.context, "itemPosition", -1);

                // The checkbox starts from the stored flag: 1 checks it and any other value clears
                // it. This runs before ColorCheckListener is attached, so setting the box here
                // writes nothing.
                if (itemMenuListener.adapter.counters.get(itemMenuListener.adapter.selectedPosition).getCounter_isCheak() == 1) {
                    cheakBox.setChecked(true);
                } else {
                    cheakBox.setChecked(false);
                }

                // The color grid receives the position, the counter id and the checkbox's starting
                // state.
                ColorAdapter colorAdapter = new ColorAdapter(itemMenuListener.adapter.context, colorList, itemMenuListener.adapter.counterDao, itemMenuListener.adapter.selectedPosition, itemMenuListener.adapter.counters.get(itemMenuListener.adapter.selectedPosition).getCounter_Id(), cheakBox.isChecked());

                recyclerView.setAdapter(colorAdapter);
                // Lays the colors out five to a row.
                recyclerView.setLayoutManager(new GridLayoutManager(itemMenuListener.adapter.context.getApplicationContext(), 5));

                // Attached only after the initial state is set. ColorCancelListener, built below,
                // records the counter's check flag at construction, which is the value it had when
                // the dialog opened.
                cheakBox.setOnCheckedChangeListener(new ColorCheckListener(this, colorAdapter));

                btn_ok2.setOnClickListener(new ColorOkListener(this, cheakBox, alertDialog2));

                btn_cancel.setOnClickListener(new ColorCancelListener(this, cheakBox, alertDialog2));

                alertDialog2.show();

                return true;
        }

        return false;
    }


}

/*
 * RecyclerView adapter over a list of counter models backed by a database helper. reloadCounters
 * reads every stored row into the list. onBindViewHolder shows each counter's value and name and
 * wires its plus, minus and menu buttons. The plus and minus handlers change the model, the row
 * text and the stored value together, then notify the static dataChangedListener. Public fields
 * such as selectedPosition, incrementValue, newName and colorValue are working state that the menu
 * listeners in this package read and write.
 */
package app.color.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.data.CounterDatabaseHelper;
import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;
import com.peltadex.number.button.click.tally.digital.common.SquareIamgeView;

import java.util.ArrayList;
import java.util.List;

public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.CounterViewHolder> {
    /**
     * Set by ColorCheckListener to the color checkbox state. It is static, so every adapter
     * instance shares it.
     */
    public static boolean colorChecked;
    public Context context;
    /**
     * Index of the counter the color dialog acts on. It is set when that dialog opens and read by
     * the color listeners.
     */
    public int selectedPosition;
    public Animation slideAnimation;
    public List<CounterModel> counters = new ArrayList<>();
    /**
     * When true, binding the last row plays the slide-in animation. reloadCounters sets it from
     * its argument.
     */
    public boolean animateNew = false;
    public int incrementValue;
    public CounterDatabaseHelper counterDao;
    public String newName;
    public int colorValue;
    /**
     * These two fields are overwritten by each new view holder, so they refer to the views of the
     * row created most recently.
     */
    public ImageView tickMark;
    public SquareIamgeView colorView;
    /**
     * Static and shared. Called after value, name, increment and delete changes when it is not
     * null.
     */
    public static OnDataChangedListener dataChangedListener;

    public interface OnDataChangedListener {
        void onDataChanged(Context context);
    }

    public class CounterViewHolder extends RecyclerView.ViewHolder {

        public TextView counterNameView, counterNumberView;
        public ImageView plusView, minusView, menuView;
        public LinearLayout showListView;

        public CounterViewHolder(View itemView) {
            super(itemView);

            counterNumberView = itemView.findViewById(R.id.counter_number);
            counterNameView = itemView.findViewById(R.id.counter_name);
            menuView = itemView.findViewById(R.id.threeDotMenuOptions);
            plusView = itemView.findViewById(R.id.plus_sign);
            showListView = itemView.findViewById(R.id.showlist);
            minusView = itemView.findViewById(R.id.minus_sign);
            // Assigns the adapter's fields rather than the holder's, so each new holder replaces
            // the previous reference.
            CounterAdapter.this.colorView = itemView.findViewById(R.id.iv_Color);
            CounterAdapter.this.tickMark = itemView.findViewById(R.id.tic_mark);
        }
    }

    /**
     * Refills the list from getAllCursor, reading columns 0 to 6 as id, name, value, color,
     * increment, isPositive flag and check flag, then redraws every row. Each numeric column is
     * read as a string and parsed, so non-numeric text there throws NumberFormatException.
     */
    public void reloadCounters(boolean animateNew) {
        this.animateNew = animateNew;
        Cursor cursor = counterDao.getAllCursor();

        // The list is cleared first, so an empty cursor leaves an empty list: moveToFirst returns
        // false and the loop is skipped.
        counters.clear();
        if (cursor.moveToFirst()) {
            do {
                CounterModel counterModel = new CounterModel();
                counterModel.setCounter_Id(Integer.parseInt(cursor.getString(0)));
                counterModel.setCounter_Name((cursor.getString(1)));
                counterModel.setCounter_Value(Long.parseLong(cursor.getString(2)));
                counterModel.setCounter_Color(Integer.parseInt(cursor.getString(3)));
                counterModel.setCounter_Increment_Value(Integer.parseInt(cursor.getString(4)));
                counterModel.setCounter_isPositive(Integer.parseInt(cursor.getString(5)));
                counterModel.setCounter_isCheak(Integer.parseInt(cursor.getString(6)));

                counters.add(counterModel);
            } while (cursor.moveToNext());

        }
        cursor.close();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so reloadCounters clears and refills that same list.
     */
    public CounterAdapter(Context context, List<CounterModel> counters, CounterDatabaseHelper counterDao) {
        this.context = context;
        this.counters = counters;
        this.counterDao = counterDao;
    }

    /**
     * Leaves counterDao unset. reloadCounters and the button handlers use it, so they need an
     * instance built with the three-argument constructor.
     */
    public CounterAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CounterAdapter.CounterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recycle, parent, false);
        final CounterViewHolder mViewHolder = new CounterViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CounterViewHolder holder, int position) {
        CounterModel currentCounter = counters.get(position);
        holder.counterNumberView.setText(Long.toString(currentCounter.getCounter_Value()));
        holder.counterNameView.setText(currentCounter.counter_Name);

        Log.d("bindaaaaaaaaa", "onBindViewHolder() position: " + position);

        // Only the last row animates, and only while animateNew is true. For example, with 4
        // counters only position 3 slides in.
        if (animateNew && (counters.size() - 1) == position) {
            slideAnimation = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
            holder.showListView.startAnimation(slideAnimation);
        }

        // A new listener is created on each bind and captures this position and this model.
        holder.menuView.setOnClickListener(new ItemMenuClickListener(CounterAdapter.this, holder, position, currentCounter));

        holder.plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time. The check skips the click if the list has
                // shrunk since then: bound at 4 with the list now 3 long, 4 > 2, so nothing
                // happens.
                if (position <= (counters.size() - 1)) {

                    // Adds the counter's increment (for example 10 + 5 = 15), then writes the
                    // result to the row text and the database before notifying.
                    counters.get(position).setCounter_Value(counters.get(position).getCounter_Value() + counters.get(position).getCounter_Increment_Value());
                    holder.counterNumberView.setText(Long.toString(counters.get(position).getCounter_Value()));
                    counterDao.updateCounterValue(counters.get(position).getCounter_Id(), counters.get(position).getCounter_Value());

                    if (dataChangedListener != null) {
                        dataChangedListener.onDataChanged(context);
                    }

                    // wrap back to zero once the upper limit is passed
                    if (counters.get(position).getCounter_Value() > 1000000) {
                        // Example: 999998 + 5 = 1000003 is saved first, then replaced by 0 in the
                        // model, the text and the database. A value of exactly 1000000 stays.
                        counters.get(position).setCounter_Value(0);
                        holder.counterNumberView.setText(Long.toString(counters.get(position).getCounter_Value()));
                        counterDao.updateCounterValue(counters.get(position).getCounter_Id(), counters.get(position).getCounter_Value());
                    }
                }
            }
        });

        holder.minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position <= (counters.size() - 1)) {

                    // Subtracts the increment (for example 3 - 5 = -2), so values go negative
                    // until they pass -1000000.
                    counters.get(position).setCounter_Value(counters.get(position).getCounter_Value() - counters.get(position).getCounter_Increment_Value());
                    holder.counterNumberView.setText(Long.toString(counters.get(position).getCounter_Value()));
                    counterDao.updateCounterValue(counters.get(position).getCounter_Id(), counters.get(position).getCounter_Value());


                    if (dataChangedListener != null) {
                        dataChangedListener.onDataChanged(context);
                    }


                    // wrap back to zero once the lower limit is passed
                    if (counters.get(position).getCounter_Value() < -1000000) {
                        // Example: -999998 - 5 = -1000003 is saved, then reset to 0. The listener
                        // has already been called before this reset.
                        counters.get(position).setCounter_Value(0);
                        holder.counterNumberView.setText(Long.toString(counters.get(position).getCounter_Value()));
                        counterDao.updateCounterValue(counters.get(position).getCounter_Id(), counters.get(position).getCounter_Value());
                    }


                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return counters.size();
    }


}

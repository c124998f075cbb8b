/*
 * Runs when Yes is chosen in the reset dialog that the options menu opens, for the counter at the
 * menu's bind-time position. It writes the zero without reloading the list, then notifies the
 * static dataChangedListener if one is set.
 */
package app.color.adapter;

import android.content.DialogInterface;

/**
 * Zeroes the value in the model, the database and the row text.
 */
public class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final MenuItemClickListener menuItemClickListener;

    public ResetConfirmListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The model, the database and the row text are each set directly. The text goes to the
        // view holder captured at bind time.
        menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.position).setCounter_Value(0);

        menuItemClickListener.itemMenuListener.adapter.counterDao.updateCounterValue(menuItemClickListener.itemMenuListener.adapter.counters.get(menuItemClickListener.itemMenuListener.position).getCounter_Id(), 0);

        menuItemClickListener.itemMenuListener.holder.counterNumberView.setText("0");

        if (CounterAdapter.dataChangedListener != null) {
            CounterAdapter.dataChangedListener.onDataChanged(menuItemClickListener.itemMenuListener.adapter.context);
        }
    }
}

/*
 * Opens the options popup for one counter row, anchored to the row's menu button. It holds the
 * adapter, the view holder, the bind-time position and the model that every menu handler reaches
 * through its itemMenuListener field.
 */
package app.color.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.R;

public class ItemMenuClickListener implements View.OnClickListener {

    public final CounterAdapter adapter;
    public final CounterAdapter.CounterViewHolder holder;
    /**
     * Index captured at bind time. The handlers use it to look up the counter in adapter.counters.
     */
    public final int position;
    public final CounterModel counter;

    public ItemMenuClickListener(CounterAdapter adapter, CounterAdapter.CounterViewHolder holder, int position, CounterModel counter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.counter = counter;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.menuView);

        popupMenu.inflate(R.menu.options_menu);

        // Each popup gets a new MenuItemClickListener that receives this object.
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));

        popupMenu.show();
    }

}

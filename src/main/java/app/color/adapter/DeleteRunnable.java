/*
 * Runs after the delete slide-out animation. It redraws the counter list, whose entry
 * MenuItemClickListener has already removed, and notifies the shared dataChangedListener if one is
 * set.
 */
package app.color.adapter;

public class DeleteRunnable implements Runnable {
    public final MenuItemClickListener menuItemClickListener;

    public DeleteRunnable(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void run() {
        menuItemClickListener.itemMenuListener.adapter.notifyDataSetChanged();

        if (CounterAdapter.dataChangedListener != null) {
            CounterAdapter.dataChangedListener.onDataChanged(menuItemClickListener.itemMenuListener.adapter.context);
        }
    }
}

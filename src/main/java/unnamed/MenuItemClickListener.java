package unnamed;

import android.view.MenuItem;
import android.view.View;

import es.zalreto.xproject.activity.Activity_Menu;

/**
 * A tap on a submenu row (DashboardListAdapter, menu kind): the menu screen opens the item. Mode 0
 * is the row's icon and mode 1 its title; both open the same item.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final DashboardListAdapter adapter;
    public final MenuItem item;
    public final int mode;

    public MenuItemClickListener(DashboardListAdapter adapter, MenuItem item, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((Activity_Menu) adapter.host).navigateToMenuItem(item);
    }
}

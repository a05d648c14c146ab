/*
 * Runnable that adds one DeviceSearchState to a MultiDeviceSearchUtil's list and then tells its
 * adapter to redraw; the mode picks where the item lands.
 */
package unnamed;

import java.util.ArrayList;

public final class AdapterInsertTask implements Runnable {
    public final MultiDeviceSearchUtil adapterHolder;
    public final DeviceSearchState item;
    /**
     * 0 places the item by whether it has devices; any other value appends it.
     */
    public final int mode;

    public AdapterInsertTask(MultiDeviceSearchUtil adapterHolder, DeviceSearchState item, int action) {
        mode = action;
        this.adapterHolder = adapterHolder;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // items without sub items go to the top of the list, the others are appended
                DeviceSearchState newItem = this.item;
                ArrayList subItems = newItem.devices;
                ArrayList items = adapterHolder.items;
                // Only a null devices list goes to the top; an empty, non-null list is appended.
                if (subItems == null) {
                    items.add(0, newItem);
                } else {
                    items.add(newItem);
                }
                adapterHolder.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                adapterHolder.items.add(this.item);
                adapterHolder.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}

/*
 * Accessibility delegate for a navigation menu view. After the base setup, it reports the menu as
 * a single-column, non-hierarchical list. The row count includes only items whose view type is 0
 * or 1, so other entries are left out of the announced size.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationMenuAccessibilityDelegate extends NavigationMenuAccessibilityBase {
    public final ItemTypeProvider owner;

    public NavigationMenuAccessibilityDelegate(ItemTypeProvider provider, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.owner = provider;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityInfoWrapper accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
        GridAdapter gridAdapter = this.owner.adapter;
        int itemCount = 0;
        // Walks every item of the nested adapter on each call, so the count always reflects the
        // current menu contents.
        for (int i = 0; i < gridAdapter.provider.adapter.items.size(); i++) {
            int itemType = gridAdapter.provider.adapter.getItemViewType(i);
            if (itemType == 0 || itemType == 1) {
                itemCount++;
            }
        }
        // The arguments are row count, one column, and not hierarchical.
        AccessibilityNodeInfo.CollectionInfo o = AccessibilityNodeInfo.CollectionInfo.obtain(itemCount, 1, false);
        accessibilityNodeInfoCompat.nodeInfo.setCollectionInfo(o);
    }
}

/*
 * Adds collection item info to a view's accessibility node. The row index is derived from
 * headerCount and from the view types at the positions below it.
 */
package unnamed;

import android.view.View;

public final class GridAccessibilityDelegate extends AccessibilityDelegateBase {
    public final GridAdapter adapter;
    public final int headerCount;
    public final boolean selectable;

    public GridAccessibilityDelegate(GridAdapter gridAdapter, int i, boolean z) {
        this.adapter = gridAdapter;
        this.headerCount = i;
        this.selectable = z;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityInfoWrapper accessibilityInfoWrapper) {
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityInfoWrapper.nodeInfo);
        // i2 starts at headerCount and drops by one for each earlier position whose type is 2 or
        // 3. For example, headerCount 3 with types 0, 2 and 3 gives a row index of 1.
        int i = this.headerCount;
        int i2 = i;
        // Positions before headerCount with view type 2 or 3 are not counted.
        for (int i3 = 0; i3 < i; i3++) {
            ItemTypeProvider itemTypeProvider = this.adapter.itemTypes;
            if (itemTypeProvider.wrappedAdapter.getItemViewType(i3) == 2 || itemTypeProvider.wrappedAdapter.getItemViewType(i3) == 3) {
                i2--;
            }
        }
        // The selected flag is read from the view's current state each time the node info is
        // built.
        boolean selected = view.isSelected();
        accessibilityInfoWrapper.setCollectionItemInfo(TypedWrapper.fromCollectionItem(i2, 1, 1, this.selectable, selected, 1));
    }
}

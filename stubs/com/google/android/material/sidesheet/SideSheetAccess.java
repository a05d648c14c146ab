// Access to package-private members of material 1.12.0's SideSheetBehavior (served; getViewDragHelper and setStateInternal are
// package-private), for its settling runnable merged into DispatchRunnable4 kind 9.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public final class SideSheetAccess {
    private SideSheetAccess() {
    }

    public static ViewDragHelper viewDragHelper(SideSheetBehavior behavior) {
        return behavior.getViewDragHelper();
    }

    public static void setStateInternal(SideSheetBehavior behavior, int state) {
        behavior.setStateInternal(state);
    }
}

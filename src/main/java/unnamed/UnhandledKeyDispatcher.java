package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList entries = new ArrayList();

    public SparseArray keyedViews;

    public WeakHashMap trackedViews;

    public WeakReference lastDispatchedRef;

    /**
     * Depth-first search limited to views in trackedViews; returns null when trackedViews is null
     * or the view is not tracked.
     */
    public final View findUnhandledView(View view) {
        WeakHashMap weakHashMap = this.trackedViews;
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are tried from the highest index down, so the last child is searched first.
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View findUnhandledView = findUnhandledView(viewGroup.getChildAt(childCount));
                if (findUnhandledView != null) {
                    return findUnhandledView;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(ViewTagIds.tag_unhandled_key_listeners);
        // An empty listener list skips the loop and returns null.
        if (arrayList != null) {
            // The last registered listener is not of the expected type
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                arrayList.get(size).getClass();
                throw new ClassCastException();
            }
            return null;
        }
        return null;
    }
}

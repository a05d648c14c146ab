package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList entries = new ArrayList();

    public SparseArray keyedViews;

    public WeakHashMap trackedViews;

    public WeakReference lastDispatchedRef;

    /**
     * Depth-first search limited to views in trackedViews for the view whose listener handles the
     * event; returns null when trackedViews is null, the view is not tracked or no listener handles it.
     */
    public final View findUnhandledView(View view, KeyEvent event) {
        WeakHashMap weakHashMap = this.trackedViews;
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are tried from the highest index down, so the last child is searched first.
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View findUnhandledView = findUnhandledView(viewGroup.getChildAt(childCount), event);
                if (findUnhandledView != null) {
                    return findUnhandledView;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(ViewTagIds.tag_unhandled_key_listeners);
        // An empty listener list skips the loop and returns null.
        if (arrayList != null) {
            // The last registered listener is asked first.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                if (((ViewCompat.OnUnhandledKeyEventListenerCompat) arrayList.get(size)).onUnhandledKeyEvent(view, event)) {
                    return view;
                }
            }
            return null;
        }
        return null;
    }
}

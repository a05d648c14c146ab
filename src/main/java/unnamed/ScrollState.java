/*
 * Mutable holder pairing a RecyclerView with scroll positions, an offset and a dragging flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    public int scrollX;
    public int scrollY;
    public int offset;
    public boolean dragging;
}

/*
 * Holds three ints and an untyped target whose kind depends on the method called. a() treats the
 * target as a growing int array of position and distance pairs and counts them in amount. b()
 * treats it as a View and moves it by first, second and amount. c() clears the pairs, then passes
 * this tracker to calls on a RecyclerView's n instance. d() fills first, second and amount from a
 * chart's visible X range. Each instance must keep one target type, since the casts throw
 * ClassCastException on any other.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Tracks visible range indices for a chart data set.
 */
public final class VisibleRangeTracker {
    public int first;
    public int second;
    public int amount;
    public Object target;

    public VisibleRangeTracker() {
    }

    public VisibleRangeTracker(Object obj) {
        this.target = obj;
    }

    public void a(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        }
        if (i2 < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        }
        // Pair k lives at slots 2k and 2k + 1, so the next pair starts at twice the current count.
        int i3 = this.amount * 2;
        int[] iArr = (int[]) this.target;
        if (iArr == null) {
            // The first call allocates four slots filled with -1, enough for two pairs.
            int[] iArr2 = new int[4];
            this.target = iArr2;
            Arrays.fill(iArr2, -1);
        } else if (i3 >= iArr.length) {
            // Growth doubles the used length: with two pairs stored, i3 is 4, which reaches length
            // 4, so the array becomes 8 slots and the old four are copied across.
            int[] iArr3 = new int[(this.amount * 4)];
            System.arraycopy(iArr, 0, iArr3, 0, iArr.length);
            this.target = iArr3;
        }
        int[] iArr4 = (int[]) this.target;
        iArr4[i3] = i;
        iArr4[i3 + 1] = i2;
        this.amount++;
    }

    public void b() {
        View view = (View) this.target;
        // Moves the view so its top lands at first + amount; for top 50, first 10 and amount 5 the
        // offset is -35, giving top 15.
        int offset = this.amount - (view.getTop() - this.first);
        WeakHashMap viewMap = ViewStateCompat.viewMap;
        view.offsetTopAndBottom(offset);
        // The horizontal offset is second minus the current left, so the left edge ends exactly at
        // second.
        view.offsetLeftAndRight((0 - (view.getLeft() - this.second)));
    }

    public void c(RecyclerView recyclerView, boolean z) {
        // The count and stored pairs are reset to -1 before any collection, so each call starts
        // empty even if nothing is collected.
        this.amount = 0;
        int[] iArr = (int[]) this.target;
        if (iArr != null) {
            Arrays.fill(iArr, -1);
        }
        androidx.recyclerview.widget.n nVar = recyclerView.D;
        if (recyclerView.C != null && nVar != null && nVar.i) {
            // z picks between nVar.i with the item count of C, skipped when recyclerView.e.m() is
            // true, and nVar.h with first, second and x0, skipped when recyclerView.M() is true.
            if (z) {
                if (!recyclerView.e.m()) {
                    nVar.i(recyclerView.C.getItemCount(), this);
                }
            } else if (!recyclerView.M()) {
                nVar.h(this.first, this.second, recyclerView.x0, this);
            }
            int i = this.amount;
            // The count and z are written back to nVar, and recyclerView.c.m() is called, only
            // when this pass holds more pairs than nVar.j.
            if (i > nVar.j) {
                nVar.j = i;
                nVar.k = z;
                recyclerView.c.m();
            }
        }
    }

    public void d(ChartDataAccess chartDataAccess, GraphStyle graphStyle) {
        // Clamping 1.0 to the range 0 to 1 leaves 1.0, so amount below is just second minus first.
        float max = Math.max(0.0f, Math.min(1.0f, 1.0f));
        float lowestVisibleX = chartDataAccess.getLowestVisibleX();
        float highestVisibleX = chartDataAccess.getHighestVisibleX();
        Entry h = graphStyle.h(lowestVisibleX, Float.NaN, 2);
        Entry h2 = graphStyle.h(highestVisibleX, Float.NaN, 1);
        List list = graphStyle.o;
        // A missing entry gives 0, while an entry not found in the list gives -1 from indexOf;
        // with first 3 and second 10, amount is 7.
        this.first = h == null ? 0 : list.indexOf(h);
        this.second = h2 == null ? 0 : list.indexOf(h2);
        this.amount = (int) ((float) (this.second - this.first) * max);
    }
}

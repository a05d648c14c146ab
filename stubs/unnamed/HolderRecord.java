// Stand-in for recyclerview's ViewInfoStore$InfoRecord (recyclerview 1.3.2 is served, but ViewInfoStore and its records are package-private): a holder's pre/post layout info and flags, pooled.
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class HolderRecord {
    public static final Pools.Pool<HolderRecord> pool = new Pools.SimplePool<>(20);
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static HolderRecord obtain() {
        HolderRecord record = pool.acquire();
        return record == null ? new HolderRecord() : record;
    }
}

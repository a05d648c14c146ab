/*
 * Item ordered by a long priority and identified by a key plus that priority. Lower priorities
 * sort first. equals and hashCode combine the key with the priority, but compareTo looks only at
 * the priority.
 */
package unnamed;

import java.util.Objects;

public abstract class OrderedItem implements Comparable {
    public abstract ItemKey getKey();

    public abstract long getPriority();

    @Override
    public final int compareTo(Object obj) {
        OrderedItem rCKItem = (OrderedItem) obj;
        if (this == rCKItem) {
            return 0;
        }
        long priority = rCKItem.getPriority();
        long priority2 = getPriority();
        if (priority2 == priority) {
            return 0;
        }
        return priority2 < priority ? -1 : 1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderedItem)) {
            return false;
        }
        OrderedItem rCKItem = (OrderedItem) obj;
        // Both the priority and the key must match; Objects.equals accepts two null keys.
        if (getPriority() != rCKItem.getPriority() || !Objects.equals(getKey(), rCKItem.getKey())) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long priority = getPriority();
        // The priority is folded to an int by XORing its two 32-bit halves, the same way
        // Long.hashCode works, and added to the key's hash.
        return getKey().hashCode() + ((int) (priority ^ (priority >>> 32)));
    }

    public String toString() {
        return ObjectFormatter.INSTANCE.format(this);
    }
}

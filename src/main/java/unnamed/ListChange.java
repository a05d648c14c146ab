/*
 * Records one list update as a type code, a start, a count and a payload. toString names the codes
 * 1 add, 2 rm, 4 up and 8 mv. Equality and hashing treat a one-step move as equal to its reverse,
 * so both hash the same.
 */
package unnamed;

public final class ListChange {
    /**
     * One of 1, 2, 4 or 8 as named in toString. Any other value prints as "??".
     */
    public int type;
    public int count;
    public int start;
    public Object payload;

    @Override
    public final int hashCode() {
        // For a unit move the hash uses the smaller and larger of start and count. So mv s:3 c:4
        // and mv s:4 c:3 both hash from 3 and 4, matching equals. payload is left out of the hash.
        int i = type;
        int first = start;
        int second = count;
        // a move by one position hashes like the reversed move, which it equals
        if (type == 8 && Math.abs(count - start) == 1) {
            first = Math.min(start, count);
            second = Math.max(start, count);
        }
        i = i * 31 + first;
        i = i * 31 + second;
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListChange)) {
            return false;
        }
        ListChange listChange = (ListChange) other;
        if (type != listChange.type) {
            return false;
        }
        // a move by one position equals the reversed move
        if (type == 8 && Math.abs(count - start) == 1 && count == listChange.start && start == listChange.count) {
            return true;
        }
        if (count != listChange.count) {
            return false;
        }
        if (start != listChange.start) {
            return false;
        }
        if (payload != null) {
            if (!payload.equals(listChange.payload)) {
                return false;
            }
        } else if (listChange.payload != null) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append("[")
                .append(type != 1 ? type != 2 ? type != 4 ? type != 8 ? "??" : "mv" : "up" : "rm" : "add")
                .append(",s:").append(start).append("c:").append(count).append(",p:").append(payload).append("]");
        return stringBuilder.toString();
    }
}

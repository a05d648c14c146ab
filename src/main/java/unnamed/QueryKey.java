/*
 * Value key built from an item list and a parameter map. Equality and hash both depend on the
 * contents of the two collections, which are stored as passed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class QueryKey {
    public final HashMap params;
    public final ArrayList items;

    public QueryKey(ArrayList items, HashMap params) {
        this.items = items;
        this.params = params;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof QueryKey) {
            QueryKey queryKey = (QueryKey) obj;
            if (this.items.equals(queryKey.items)) {
                return this.params.equals(queryKey.params);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the items hash times 31 plus the params hash, which fits equals because
        // equals requires both to match.
        return this.params.hashCode() + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints the items through ToolbarBehavior.joinPath, followed by the params map in
        // parentheses.
        return ToolbarBehavior.joinPath(this.items) + " (params: " + this.params + ")";
    }
}

/*
 * Builds a space-separated scope string from entries written as scope/type, fixed at construction,
 * and on request appends the entries currently held in a shared set.
 */
package unnamed;

import java.util.Collections;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ScopeKeyBuilder {
    public final TypedWrapper scopeHolder;
    public final String scopeString;

    public ScopeKeyBuilder(Set set, TypedWrapper typedWrapper) {
        this.scopeString = joinScopes(set);
        this.scopeHolder = typedWrapper;
    }

    /**
     * Example: entries (a, read) and (b, write) give "a/read b/write"; an empty set gives an empty
     * string, with no trailing space.
     */
    public static String joinScopes(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            ScopeEntry next = (ScopeEntry) iterator.next();
            sb.append(next.scope);
            sb.append('/');
            sb.append(next.type);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getFullScope() {
        TypedWrapper hashSetWrapper = this.scopeHolder;
        Set immutableSet;
        // Locks on the set itself only while wrapping it; the emptiness check afterwards reads the
        // live set through the view, outside the lock.
        synchronized ((HashSet) hashSetWrapper.payload) {
            immutableSet = Collections.unmodifiableSet((HashSet) hashSetWrapper.payload);
        }
        if (immutableSet.isEmpty()) {
            return this.scopeString;
        }
        return this.scopeString + " " + ScopeKeyBuilder.joinScopes(hashSetWrapper.getSnapshot());
    }
}

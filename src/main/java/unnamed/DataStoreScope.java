/*
 * Coroutine context element that records which MigrationSource an update runs for, linked to the
 * scope it was nested in. guardUpdate walks this chain from the newest scope to the oldest and
 * throws as soon as it meets the same store (compared by identity), so nested updates on one
 * instance are rejected while nesting across different instances is allowed. The context
 * operations hand off to Checks with this element, keyed by the shared StoreKeys.key.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DataStoreScope implements ContextElement {

    /**
     * Null for the outermost scope, which ends the recursive walk in guardUpdate.
     */
    public final DataStoreScope parent;
    public final MigrationSource store;

    public DataStoreScope(DataStoreScope parent, MigrationSource instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        this.parent = parent;
        this.store = instance;
    }

    public final void guardUpdate(MigrationSource store) {
        if (this.store == store) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        } else {
            DataStoreScope current = parent;
            if (current != null) {
                current.guardUpdate(store);
            }
        }
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return Checks.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return StoreKeys.key;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return Checks.minusElement(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Checks.plusContext(this, context);
    }
}

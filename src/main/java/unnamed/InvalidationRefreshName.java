/*
 * A coroutine-context element registered under the shared KEY and carrying a constant name.
 * Because the name never changes, any two instances are equal and share one hash, and toString
 * prints the name in the form CoroutineName(...).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidationRefreshName extends ContextElement {
    public static final ToastHelper KEY = new ToastHelper(15);
    public final String name = "Room Invalidation Tracker Refresh";

    public InvalidationRefreshName() {
        super(KEY);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InvalidationRefreshName)) {
            return false;
        }
        InvalidationRefreshName invalidationRefreshName = (InvalidationRefreshName)object;
        if (!Intrinsics.areEqual((Object)this.name, (Object)invalidationRefreshName.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return ErrorLogger.appendAndBuild(new StringBuilder("CoroutineName("), this.name, ')');
    }
}

/*
 * A coroutine dispatcher singleton that hands every block to one shared dispatcher object; because
 * isDispatchNeeded always returns true, callers never run a block inline.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultDispatcher extends CoroutineDispatcher {

    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    public static final AppScope dispatcher = DispatcherDefaults.INSTANCE;

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // A null context or block throws before anything is forwarded.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        dispatcher.dispatch(context, block);
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return true;
    }
}

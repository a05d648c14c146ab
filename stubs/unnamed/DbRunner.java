// Stand-in for androidx.room's DBUtil.performBlocking as WorkerWrapper calls it (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): the block runs at once, without a transaction.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DbRunner {
    private DbRunner() {
    }

    public static Object run(Object database, boolean readOnly, boolean inTransaction, Function1 block) {
        return block.invoke(database);
    }
}

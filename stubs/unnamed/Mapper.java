// Stand-in for androidx.work's WorkerWrapper database lambdas (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): kind 2 asks whether a dependent's prerequisites all succeeded (taken as yes), kind 6 clears a worker's run; both touch no database here.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Mapper implements Function1 {
    public final String id;
    public final int kind;

    public Mapper(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object database) {
        return kind == 2 ? Boolean.TRUE : null;
    }
}

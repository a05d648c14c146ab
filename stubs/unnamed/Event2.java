// Stand-in for androidx.work's WorkerWrapper output-data lambda (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): the output is not stored here.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Event2 implements Function1 {
    public final int kind;
    public final Object data;
    public final String id;

    public Event2(int kind, Object data, String id) {
        this.kind = kind;
        this.data = data;
        this.id = id;
    }

    @Override
    public Object invoke(Object database) {
        return null;
    }
}

// Stand-in for androidx.work's DependencyDao_Impl (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): no work depends on another here.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Dependencies {
    public final Object database;

    public Dependencies(Object database) {
        this.database = database;
    }

    public List<String> getDependents(String id) {
        return Collections.emptyList();
    }
}

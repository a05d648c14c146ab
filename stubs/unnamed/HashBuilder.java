// Stand-in for firebase-database's CompoundHash$CompoundHashBuilder (firebase-database is not served): the ranges and hash text built so far.
package unnamed;

import com.google.firebase.database.core.Path;

import java.util.ArrayList;
import java.util.List;

public final class HashBuilder {
    public final StringBuilder buffer = new StringBuilder();
    public final List<Path> paths = new ArrayList<>();
    public final HashConfig config = new HashConfig();
    public int start;
    public int end;
    public boolean dirty;

    public void flush() {
    }

    public void emit() {
        buffer.setLength(0);
        dirty = false;
    }

    public Path nodeAt(int index) {
        return index < paths.size() ? paths.get(index) : new Path(new ArrayList<>());
    }
}

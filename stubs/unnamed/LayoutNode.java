// Stand-in for firebase-database's Path as its server-value merge resolution walks it (firebase-database is not served; the app's database goes through the in-memory stand-in in stubs/com/google/firebase/database): the segments, each child adding one.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutNode {
    public final List segments;

    public LayoutNode(List segments) {
        this.segments = segments;
    }

    public LayoutNode child(LayoutNode other) {
        ArrayList joined = new ArrayList(segments);
        joined.addAll(other.segments);
        return new LayoutNode(joined);
    }
}

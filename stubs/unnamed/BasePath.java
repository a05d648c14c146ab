// Stand-in for firebase-firestore's BasePath/ResourcePath as ValueWriter.encodeValue reads a reference (firebase-firestore is not served; its ResourcePath copy stays out): the path's segments.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BasePath {
    public final List<String> segments;

    public BasePath(List<String> segments) {
        this.segments = segments;
    }

    public String getSegment(int index) {
        return segments.get(index);
    }

    /** Splits a slash-separated path, empty segments left out. */
    public static BasePath parse(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return new BasePath(segments);
    }
}

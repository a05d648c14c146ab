// Stand-in for kotlinx-serialization's JsonPath tombstone (internal in the served jar), as TaggedValue3's JSON-path role compares with it.
package unnamed;

public class PathMarkers {
    public static final Object SKIPPED = new Object();
}

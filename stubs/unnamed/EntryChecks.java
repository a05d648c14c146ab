// Stand-in for Guava's CollectPreconditions.checkEntryNotNull (package-private in the served jar), as TaggedValue3's map-builder role calls it: a null key or value is rejected.
package unnamed;

public class EntryChecks {
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key");
        }
        if (value == null) {
            throw new NullPointerException("null value for key " + key);
        }
    }
}

// Stand-in for the message helper that ValueWriter.encodeValue names an unknown value type with (firebase-firestore is not served).
package unnamed;

public class StringHelper {
    public static String describeValueType(Object valueTypeCase) {
        return String.valueOf(valueTypeCase);
    }
}

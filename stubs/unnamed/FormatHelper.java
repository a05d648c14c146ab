// Stand-in for firebase-firestore's value-type switch map as ValueWriter.encodeValue calls it (firebase-firestore is not served): the type case's index.
package unnamed;

public class FormatHelper {
    public static int getValueTypeIndex(Object valueTypeCase) {
        return valueTypeCase instanceof Enum ? ((Enum) valueTypeCase).ordinal() : valueTypeCase instanceof Number ? ((Number) valueTypeCase).intValue() : -1;
    }
}

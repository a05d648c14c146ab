// Stand-in for firebase-firestore's Values helper as ValueWriter.encodeValue reads it (firebase-firestore is not served): the default and max-type sentinels and the vector check.
package unnamed;

public class ValueHelper {
    public static final IndexValue defaultValue = new IndexValue();
    public static final Object maxValueType = "__max__";

    /** A vector value: a map whose "value" field holds an array. */
    public static boolean hasValueArray(IndexValue value) {
        IndexMap map = value.getMapValue();
        Object field = map == null ? null : map.getFieldsMap().get("value");
        return field instanceof IndexValue && ((IndexValue) field).getArrayValue() != null;
    }
}

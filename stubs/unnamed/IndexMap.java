// Stand-in for firebase-firestore's proto MapValue as ValueWriter.encodeValue reads it (firebase-firestore is not served): fields by name.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexMap {
    public final Map fields = new LinkedHashMap();

    public Map getFieldsMap() { return fields; }
}

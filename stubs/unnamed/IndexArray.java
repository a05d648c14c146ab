// Stand-in for firebase-firestore's proto ArrayValue as ValueWriter.encodeValue reads it (firebase-firestore is not served): a list of values.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndexArray {
    public final List values = new ArrayList();

    public List getValuesList() { return values; }
    public int getValuesCount() { return values.size(); }
}

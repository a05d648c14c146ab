// Stand-in for an index in a role of DispatchHolder that no caller constructs and whose library is unidentified (kind 27).
package unnamed;

import java.util.HashMap;

public final class ItemIndex extends HashMap<Object, Object> {
}

// Stand-in for the helpers of a role of DispatchHolder that no caller constructs and whose library is
// unidentified (kind 6): its shared defaults and the maps it starts with.
package unnamed;

import java.util.HashMap;

public final class RuntimeHelpers {
    public static final Object DEFAULT = new Object();

    private RuntimeHelpers() {
    }

    public static HashMap<Object, Object> newMap() {
        return new HashMap<>();
    }
}

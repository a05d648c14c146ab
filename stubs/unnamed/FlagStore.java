// Stand-in for a firebase flag store (library not identified: R8-merged into DispatchRunnable kind 18): the flags set.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {
    public final Map<String, Boolean> flags = new HashMap<>();

    public void setFlag(String name, Boolean value) {
        flags.put(name, value);
    }
}

// Stand-in for firebase-crashlytics' KeysMap (firebase-crashlytics is not served; crash reporting is a plain stand-in here): a copy of its keys.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MapSource {
    public final Map<String, String> keys = new HashMap<>();

    public Map snapshot() {
        return new HashMap<>(keys);
    }
}

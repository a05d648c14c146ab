// Stand-in for play-services-measurement's remote-config flag store (zzo's host; play-services-measurement is not served): the config maps by app.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FlagConfigs {
    public final Map<String, Map<String, String>> configs = new HashMap<>();
}

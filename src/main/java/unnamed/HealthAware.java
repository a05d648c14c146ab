package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A source of named attributes; TypedWrapper's type 21 keeps a read-only copy of them.
 */
public class HealthAware {
    public final Map attributes = new HashMap();
}

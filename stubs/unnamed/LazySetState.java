// Stand-in for firebase-components' LazySet (firebase-components 18.0.0 is served, but LazySet is package-private): the providers queued until the set resolves, and its values.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LazySetState {
    public volatile Set pending = new HashSet();
    public volatile Set resolved;
}

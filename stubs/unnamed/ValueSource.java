// Stand-in for firebase-components' Deferred provider as it is read here (firebase-components 18.0.0 is served, but OptionalProvider is package-private): listeners are kept, no value ever arrives.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ValueSource {
    public final List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}

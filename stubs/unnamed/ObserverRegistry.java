// Stand-in for a library's observer registry (library not identified: R8-merged into ObjectCallbacks): the observers and callbacks added to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    public final List<Object> observers = new ArrayList<>();
    public final List<Object> callbacks = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }

    public void addCallback(Object callback) {
        callbacks.add(callback);
    }
}

/*
 * Holds a name together with a list of items; both are final, and the list is stored as given.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class NamedList {
    public static final int DEFAULT_VALUE = 0;
    public final String name;
    public final List items;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public NamedList(String name, List items) {
        this.name = name;
        this.items = items;
    }
}

/*
 * Holds a config pair, a list of items, a handler and a name exactly as the constructor receives
 * them. The items list is stored as passed, without a copy.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class ScheduledTask {

    public static final int EMPTY_ID;

    public final LongPair config;
    public final List items;
    public final RefHolder handler;
    public final String name;

    static {
        EMPTY_ID = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public ScheduledTask(LongPair config, List items, RefHolder handler, String name) {
        super();
        this.config = config;
        this.items = items;
        this.handler = handler;
        this.name = name;
    }
}

// Stand-in for facebook-core's AppEventCollection (facebook-core 5.15.3 is served, but its app-events queue and store are package-private): events by key.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BufferMap {
    private final HashMap<Object, List> events = new HashMap<>();

    public synchronized List forKey(Object key) {
        List list = events.get(key);
        if (list == null) {
            list = new ArrayList();
            events.put(key, list);
        }
        return list;
    }

    public synchronized int size() {
        int n = 0;
        for (List list : events.values()) {
            n += list.size();
        }
        return n;
    }
}

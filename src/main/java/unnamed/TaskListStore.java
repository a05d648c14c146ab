/*
 * Caches one TaskStore per environment name, creating it on first request with eight named tables
 * and returning the cached store after that.
 */
package unnamed;

import java.util.HashMap;

public abstract class TaskListStore {

    public static final HashMap stores = new HashMap<>(4);

    public static TaskStore getStore(String env) {
        TaskStore store;
        // Lookup, creation and put share one lock on the class, so two threads asking for the same
        // new name get the same store, and every table is added before the store appears in the
        // map.
        synchronized (TaskListStore.class) {
            store = (TaskStore) stores.get(env);
            if (store == null) {
                store = new TaskStore(env);
                store.addTable("syncstate");
                store.addTable("tasklists");
                store.addTable("tasks");
                store.addTable("tasks_search");
                store.addTable("instances");
                store.addTable("categories");
                store.addTable("alarms");
                store.addTable("properties");
                stores.put(env, store);
            }
        }
        return store;
    }
}

// Stand-in for play-services-measurement's default-collection update task (play-services-measurement is not served; no analytics are collected): its context; finishing does nothing.
package unnamed;

public class CollectionUpdate {
    public Object context;

    public void finish() {
    }
}

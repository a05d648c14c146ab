// Stand-in for a Firebase component container as BackgroundTask kind 13 reads it (the library is not served; no app caller): no component is registered.
package unnamed;

public class ComponentRegistry {
    public Object getComponent(String name) {
        return null;
    }
}

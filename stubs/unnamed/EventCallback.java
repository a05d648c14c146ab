// Stand-in for a library subscription callback that MultiRoleCallback implements (a library role, not used by the app).
package unnamed;

public interface EventCallback {
    void onEvent(RequestingSubscriber subscriber);
}

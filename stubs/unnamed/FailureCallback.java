// Stand-in for a library failure-callback interface that MultiRoleCallback implements (onFailure(Exception); its schedule-failure role).
package unnamed;

public interface FailureCallback {
    void onFailure(Exception exception);
}

// Stand-in for a Firebase deferred-provider callback that MultiRoleCallback implements (a library role, not used by the app).
package unnamed;

public interface TaskFinishedCallback {
    void onTaskFinished(Dispatcher dispatcher);
}

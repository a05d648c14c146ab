/*
 * Turns each callback into a DispatchRunnable that holds the stored task and the entry, and runs
 * it on the dispatcher carried by that entry rather than on the calling thread.
 */
package unnamed;

public final class DispatchingListener implements CallbackListener {
    public final SubscriptionTask task;

    public DispatchingListener(SubscriptionTask localTask) {
        this.task = localTask;
    }

    @Override
    public final void onEvent(CallbackEntry callbackEntry) {
        SubscriptionTask localTask = this.task;
        DispatchRunnable runnable = new DispatchRunnable(26, localTask, callbackEntry);
        callbackEntry.dispatcher.execute(runnable);
    }
}

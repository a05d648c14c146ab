/*
 * Background task that tears down a service connection, in the way chosen by kind at construction.
 * Kind 0 treats the target as a ServiceBinding and, under its lock, unbinds and clears pending
 * tasks once the ongoing-call count runs out. Any other kind treats the target as a
 * ServiceConnectionImpl and detaches the death recipient from the binder of the ServiceBinding
 * that it holds.
 */
package unnamed;

public final class DisconnectTask extends BackgroundTask {
    public final Object target;
    public final int kind;

    public DisconnectTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                ServiceBinding service = (ServiceBinding) this.target;
                // Holding the lock keeps the count check and the unbind together. For example, a
                // count of 2 drops to 1 and the connection stays open, a count of 1 drops to 0 and
                // unbinds, and a count of 0 or less unbinds without being decremented.
                synchronized (service.lock) {
                    // Only unbind once no other call still needs the connection.
                    if (service.ongoingCalls.get() <= 0 || service.ongoingCalls.decrementAndGet() <= 0) {
                        // The unbind steps run only when a service is bound, but pending tasks are
                        // cleared either way.
                        ServiceBinding service1 = service;
                        if (service1.boundService != null) {
                            service1.logger.log("Unbind from service.");
                            service1.context.unbindService(service1.connection);
                            service1.bound = false;
                            service1.boundService = null;
                            service1.connection = null;
                        }

                        service.clearPendingTasks();
                    } else {
                        service.logger.log("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
        }
        // This branch is reached for every kind other than 0.
        ServiceConnectionImpl  service = (ServiceConnectionImpl) this.target;
        ServiceBinding binderDiedTask = (ServiceBinding) service.target;
        binderDiedTask.logger.log("unlinkToDeath");
        ((BinderWrapper) binderDiedTask.boundService).binder.unlinkToDeath(binderDiedTask.deathRecipient, 0);
        binderDiedTask.boundService = null;
        binderDiedTask.bound = false;

    }
}

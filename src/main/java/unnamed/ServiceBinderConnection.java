/*
 * Completes a service binding. onBound turns the raw binder into the service interface, stores it
 * on the owner's BinderHost and registers the host's death recipient. It then runs the tasks
 * queued while no service was bound.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceBinderConnection extends ServiceConnectionBase {
    public final ServiceConnectionImpl owner;
    public final IBinder binder;

    public ServiceBinderConnection(ServiceConnectionImpl owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void onBound() {
        ServiceConnectionImpl owner = this.owner;
        IInterface service = (IInterface) ((BinderHost) owner.target).interfaceFactory.asInterface(this.binder);
        BinderHost delegate = (BinderHost) owner.target;
        delegate.service = service;
        Object[] args = new Object[0];
        BinderLogger logger = delegate.logger;
        logger.logCall("linkToDeath", args);

        // A failed linkToDeath is only logged, and the queued tasks still run.
        try {
            delegate.service.asBinder().linkToDeath(delegate.deathRecipient, 0);
        } catch (RemoteException exception) {
            logger.logError(exception, "linkToDeath failed");
        }

        delegate.connected = false;
        for (Runnable task : (ArrayList<Runnable>) delegate.pendingTasks) {
            task.run();
        }

        // The list is cleared after the loop so each task runs once. A task that adds to the list
        // during the loop makes the ArrayList iterator throw.
        delegate.pendingTasks.clear();
    }
}

/*
 * Shuts down a TransportSubchannel in one of two ways chosen by taskId, with the given status as
 * the cause. With taskId 0, a subchannel not yet SHUTDOWN records the cause and detaches its
 * active and pending transports. It then moves to SHUTDOWN, resets its address index and cancels
 * reconnect and update-shutdown work, and only then shuts the detached transports down. Any other
 * taskId calls shutdownNow on every transport.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShutdownTask implements Runnable {
   public final int taskId;
   public final TransportSubchannel manager;
   public final GrpcStatus cause;

   public ShutdownTask(TransportSubchannel dNSNameResolver, GrpcStatus status, int taskId) {
      this.taskId = taskId;
      this.manager = dNSNameResolver;
      this.cause = status;
   }

   @Override
   public final void run() {
      switch(this.taskId) {
      case 0:
         // A repeated run after the subchannel reaches SHUTDOWN does nothing.
         if (this.manager.stateInfo.state != ChannelState.SHUTDOWN) {
            this.manager.shutdownReason = this.cause;
            ManagedConnection activeTransport = this.manager.activeTransport;
            ManagedConnection pendingTransport = this.manager.pendingTransport;
            // The fields are cleared before the state changes, while the locals keep the
            // transports so they can be shut down at the end.
            this.manager.activeTransport = null;
            this.manager.pendingTransport = null;
            TransportSubchannel subchannel = this.manager;
            ChannelState shutdownState = ChannelState.SHUTDOWN;
            TransportSubchannel.setState(subchannel, shutdownState);
            this.manager.addressIndex.reset();
            // With no transports left, a SubchannelCallback for this subchannel is passed to
            // syncContext; syncContext is drained afterwards in either case.
            if (this.manager.transports.isEmpty()) {
               TransportSubchannel idleSubchannel = this.manager;
               SubchannelCallback callback = new SubchannelCallback(idleSubchannel, 2);
               idleSubchannel.syncContext.execute(callback);
            }

            TransportSubchannel current = this.manager;
            current.syncContext.drain();
            // A scheduled reconnect is cancelled, and both the task and its policy are cleared.
            if (current.reconnectTask != null) {
               Hook reconnectTask = current.reconnectTask;
               reconnectTask.cancel();
               current.reconnectTask = null;
               current.reconnectPolicy = null;
            }

            // Pending update-shutdown work is cancelled, its transport is shut down now with the
            // same cause, and both fields are cleared.
            if (this.manager.shutdownDueToUpdateTask != null) {
               Hook updateTask = this.manager.shutdownDueToUpdateTask;
               updateTask.cancel();
               this.manager.shutdownDueToUpdateTransport.shutdown(this.cause);
               this.manager.shutdownDueToUpdateTask = null;
               this.manager.shutdownDueToUpdateTransport = null;
            }

            if (activeTransport != null) {
               activeTransport.shutdown(this.cause);
            }

            if (pendingTransport != null) {
               pendingTransport.shutdown(this.cause);
            }
         }
         break;
      default:
         // Iterates over a copy, so changes to manager.transports during the shutdownNow calls
         // can't disturb the loop.
         Iterator iterator = (new ArrayList(this.manager.transports)).iterator();

         while(iterator.hasNext()) {
            ClientConnection transport = (ClientConnection)iterator.next();
            transport.shutdownNow(this.cause);
         }
      }

   }
}

/*
 * Task that, while holding the ServiceBinding lock, records a pending completion source, counts a
 * connection and dispatches a request to the bound service. A TaskCallback is attached to the
 * completion source's task before dispatch.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectRunnable extends Task2 {
   public final TaskCompletionSource completionSource;
   public final ServiceRequest request;
   public final ServiceBinding client;

   public ServiceConnectRunnable(ServiceBinding client, TaskCompletionSource source, TaskCompletionSource completionSource, ServiceRequest request) {
      super(source);
      this.completionSource = completionSource;
      this.request = request;
      this.client = client;
   }

   @Override
   public final void execute() {
      synchronized (this.client.lock) {
         ServiceBinding client = this.client;
         TaskCompletionSource completionSource = this.completionSource;
         client.pendingTasks.add(completionSource);
         completionSource.getTask().addOnCompleteListener(new TaskCallback(client, completionSource, 7, false));
         // getAndIncrement returns the count from before this call, so only the first request,
         // which sees 0, skips the log line. Every request is still dispatched.
         if (this.client.connectCount.getAndIncrement() > 0) {
            this.client.logger.log("Already connected to the service.");
         }

         ServiceBinding.dispatch(this.client, this.request);
      }
   }
}

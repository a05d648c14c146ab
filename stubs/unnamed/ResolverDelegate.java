// Stand-in for grpc-core's ManagedChannelImpl name-resolver listener (grpc-core 1.68.1 is served, but it is package-private): the executor it runs on.
package unnamed;

import java.util.concurrent.Executor;

public class ResolverDelegate {
    public Executor executor = Runnable::run;
}

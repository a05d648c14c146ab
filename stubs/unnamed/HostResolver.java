// Stand-in for grpc-core's DnsNameResolver (grpc-core/grpc-okhttp are not served here (only grpc-api)): the host to resolve, the proxy detector, the lookup
// and the executor its result is handed to.
package unnamed;

import io.grpc.ProxyDetector;
import io.grpc.Status;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class HostResolver {
    public static final Logger LOGGER = Logger.getLogger("io.grpc.internal.DnsNameResolver");
    public String hostname = "localhost";
    public int port;
    public ProxyDetector proxySelector = address -> null;
    public Executor executor = Runnable::run;

    /** The addresses of hostname; no DNS here, so an error status. */
    public LookupResult lookup() throws IOException {
        LookupResult result = new LookupResult();
        result.status = Status.UNAVAILABLE.withDescription("No DNS resolution for " + hostname);
        return result;
    }
}

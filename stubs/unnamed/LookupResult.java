// Stand-in for grpc-core's DNS resolution result (grpc-core/grpc-okhttp are not served here (only grpc-api)): an error status, or addresses and a config.
package unnamed;

import io.grpc.NameResolver;
import io.grpc.Status;

import java.util.List;

public class LookupResult {
    public Status status;
    public List addresses;
    public NameResolver.ConfigOrError config;
}

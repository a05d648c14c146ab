// Stand-in for firebase-firestore's platform-info metadata provider as TaskCompleteHandler kind 2 reads it (firebase-firestore is not served): heartbeat and user-agent providers, app options and header keys.
package unnamed;

import com.google.firebase.FirebaseOptions;

import io.grpc.Metadata;

public class PlatformInfoProvider {
    public static final Metadata.Key<String> HEARTBEAT_HEADER = Metadata.Key.of("x-firebase-client-log-type", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> USER_AGENT_HEADER = Metadata.Key.of("x-firebase-client", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> APP_ID_HEADER = Metadata.Key.of("x-firebase-gmpid", Metadata.ASCII_STRING_MARSHALLER);
    public Dispatcher heartbeatProvider;
    public Dispatcher userAgentProvider;
    public FirebaseOptions options;
}

// Stand-in for firebase-firestore's gRPC call provider (FirestoreChannel) as TaskCompleteHandler kind 2 reads it (firebase-firestore is not served; the in-memory stand-in opens no channel): header keys, resource path and platform info.
package unnamed;

import io.grpc.Metadata;

public class ChannelProvider {
    public static final Metadata.Key<String> CLIENT_HEADER = Metadata.Key.of("x-goog-api-client", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> RESOURCE_HEADER = Metadata.Key.of("google-cloud-resource-prefix", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> PARAMS_HEADER = Metadata.Key.of("x-goog-request-params", Metadata.ASCII_STRING_MARSHALLER);
    public static final String CLIENT_LANGUAGE = "gl-java/";
    public String resourcePath;
    public PlatformInfoProvider platformInfo;
}

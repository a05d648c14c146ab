// Stand-in for the header keys of firebase-firestore's call credentials (not served here): the bearer token of
// the signed-in user and the App Check token that TaskCompleteHandler's credentials branch adds to a call.
package unnamed;

import io.grpc.Metadata;

public final class FirestoreHeaders {
    public static final Metadata.Key<String> AUTHORIZATION =
            Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> APP_CHECK =
            Metadata.Key.of("x-firebase-appcheck", Metadata.ASCII_STRING_MARSHALLER);
}

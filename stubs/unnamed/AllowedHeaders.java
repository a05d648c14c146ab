// Stand-in for firebase-firestore's Datastore header allow-list (firebase-firestore is not served): the response headers a stream logs.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AllowedHeaders {
    public static final Set<String> names = new HashSet<>(Arrays.asList("date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace"));

    private AllowedHeaders() {
    }
}

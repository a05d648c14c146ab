// Stand-in for remote config's backoff record (firebase-config (remote config) is not served).
package unnamed;

import java.util.Date;

public class BackoffMetadata {
    public Date backoffEndTime = new Date(0L);
}

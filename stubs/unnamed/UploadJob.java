// Stand-in for datatransport's Uploader as TaskDispatcher2 kind 11 reads it (transport-runtime 3.3.0 is served, but these fields are private): its metrics store.
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public class UploadJob {
    public ClientHealthMetricsStore store;
}

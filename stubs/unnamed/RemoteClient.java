// Stand-in for play-services-measurement's local store of upload batches (play-services-measurement is not served): holds no batches.
package unnamed;

public class RemoteClient {
    public void deleteBatch(long rowId) {
    }

    public boolean hasPendingBatches(String appId) {
        return false;
    }

    public void incrementRetryCount(long rowId) {
    }
}

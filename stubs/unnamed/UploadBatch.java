// Stand-in for play-services-measurement's queued upload batch (play-services-measurement is not served): plain data, its row id.
package unnamed;

public class UploadBatch {
    public long rowId;
}

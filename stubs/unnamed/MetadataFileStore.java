// Stand-in for firebase-crashlytics' MetaDataStore over a file store (firebase-crashlytics is not served; nothing is persisted): the file store.
package unnamed;

public class MetadataFileStore {
    public final FileHandler fileStore;

    public MetadataFileStore(FileHandler fileStore) {
        this.fileStore = fileStore;
    }
}

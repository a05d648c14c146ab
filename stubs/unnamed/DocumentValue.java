// Stand-in for firebase-firestore's MutableDocument (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

public class DocumentValue {
    public final PathHolder2 key;
    public final BatchPosition readTime = new BatchPosition();

    public DocumentValue(PathHolder2 key) {
        this.key = key;
    }

    public static DocumentValue newInvalid(PathHolder2 key) {
        return new DocumentValue(key);
    }
}

// Stand-in for the interface that firebase-firestore's index byte encoder (DirectionalIndexByteEncoder) implements, as ValueWriter's library role declares it (firebase-firestore is not served).
package unnamed;

public interface ValueSink {
}

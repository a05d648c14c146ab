// Stand-in for firebase-firestore's LocalSerializer as the overlay migration takes it (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence).
package unnamed;

public class SchemaInfo {
}

// Stand-in for firebase-firestore's PatchMutation (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

public class PatchChange extends Mutation {
}

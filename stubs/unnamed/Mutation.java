// Stand-in for firebase-firestore's Mutation (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): the document it changes.
package unnamed;

public class Mutation {
    public PathHolder2 key;
}

// Stand-in for a fragment transaction's pending commit in androidx.fragment (served, but the record's commit
// is package-private).
package unnamed;

public class PendingCommit {
    public void commit() {
    }
}

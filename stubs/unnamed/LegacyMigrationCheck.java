// Stand-in for firebase-firestore's SQLiteSchema cursor lambda that flags a pending overlay migration (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence).
package unnamed;

public class LegacyMigrationCheck {
    public final Boolean[] found;
    public final int kind;

    public LegacyMigrationCheck(Boolean[] found, int kind) {
        this.found = found;
        this.kind = kind;
    }
}

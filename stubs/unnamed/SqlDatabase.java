// Stand-in for firebase-firestore's SQLitePersistence (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): statements run against nothing.
package unnamed;

public class SqlDatabase {
    public SqlQuery prepare(String sql) {
        return new SqlQuery();
    }

    public void execute(String sql, Object[] args) {
    }
}

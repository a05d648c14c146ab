/*
 * Holds the database it is given, which must not be null, and an EntityAdapter created with
 * argument 6.
 */
package unnamed;

public final class DaoHolder {

    public final AppDatabase database;

    public final EntityAdapter cache;

    public DaoHolder(AppDatabase database) {
        ArgumentChecks.checkNotNullParameter(database, "__db");
        this.database = database;
        this.cache = new EntityAdapter(6);
    }
}

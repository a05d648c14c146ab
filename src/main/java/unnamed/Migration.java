/*
 * Schema migration from startVersion to endVersion. Subclasses must override one of the two
 * migrate overloads.
 */
package unnamed;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(SqlConnection connection) {
        ArgumentChecks.checkNotNullParameter(connection, "connection");
        // A SupportSqlConnection is unwrapped to its database and passed to the other overload;
        // any other connection type throws MigrationError.
        if (connection instanceof SupportSqlConnection) {
            migrate(((SupportSqlConnection) connection).db);
            return;
        }
        throw new MigrationError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
    }

    public void migrate(SupportDatabase database) {
        ArgumentChecks.checkNotNullParameter(database, "db");
        // The base version always throws, so a subclass that overrides neither overload fails when
        // it runs.
        throw new MigrationError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}

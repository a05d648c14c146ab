/*
 * Opens a SQLite database at schema version 18 and runs SchemaMigration with the Notifier, from
 * version 0 on creation and from the stored version on upgrade. Each callback first makes sure
 * onConfigure has run, which puts the connection in exclusive locking mode. A downgrade only
 * configures the connection and migrates nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public final Notifier schema;
    public boolean configured;

    public DatabaseHelper(Context context, Notifier schema, String databaseName) {
        super(context, databaseName, null, 18);
        this.schema = schema;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        this.configured = true;
        db.rawQuery("PRAGMA locking_mode = EXCLUSIVE", new String[0]).close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if (!this.configured) {
            onConfigure(db);
        }
        SchemaMigration migration = new SchemaMigration(db, this.schema);
        migration.run(0);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int fromVersion, int toVersion) {
        if (!this.configured) {
            onConfigure(db);
        }
        new SchemaMigration(db, this.schema).run(fromVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int fromVersion, int toVersion) {
        if (!this.configured) {
            onConfigure(db);
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        if (!this.configured) {
            onConfigure(db);
        }
    }
}

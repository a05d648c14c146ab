// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.OpenHelper (package-private in the served jar) as TaskSupplier kind 3 builds it: a plain SQLiteOpenHelper whose callbacks do nothing.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public final TypedWrapper dbRef;
    public final MultiTypeHolder callback;
    public final boolean allowDataLoss;

    public DatabaseOpenHelper(Context context, String name, TypedWrapper dbRef, MultiTypeHolder callback, boolean allowDataLoss) {
        super(context, name, null, 1);
        this.dbRef = dbRef;
        this.callback = callback;
        this.allowDataLoss = allowDataLoss;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

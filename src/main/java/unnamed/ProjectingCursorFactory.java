/*
 * Produces SQLite cursors whose query arguments are bound from a stored payload, with mode
 * choosing the payload's shape. In mode 0 the payload is a CursorHolder, and arguments are bound
 * one by one from the typed arrays of its StatementState. Any other mode treats the payload as an
 * Object array and passes it to ArgBinder.bind. Both paths return a plain SQLiteCursor over the
 * bound query.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class ProjectingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int mode;
    public final Object payload;

    public ProjectingCursorFactory(Object projection, int mode) {
        this.mode = mode;
        this.payload = projection;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
                                  String editTable, SQLiteQuery query) {
        switch (mode) {
            case 0: {
                CursorHolder holder = (CursorHolder) this.payload;
                // The query must be non-null here, or this check throws.
                Intrinsics.checkNotNull(query);
                CursorBinder sqlObject = new CursorQuery(query);

                StatementState projection = (StatementState) holder.query.delegate;
                final int count = projection.bindingTypes.length;

                // Bind each argument according to its stored type code
                for (int i = 1; i < count; ++i) {
                    switch (projection.bindingTypes[i]) {
                        case 1: {
                            sqlObject.bindLong(i, projection.longBindings[i]);
                            break;
                        }
                        case 2: {
                            sqlObject.bindDouble(i, projection.doubleBindings[i]);
                            break;
                        }
                        case 3: {
                            String str = projection.stringBindings[i];
                            // A null string throws here instead of binding SQL NULL. Null values
                            // must use code 5.
                            Intrinsics.checkNotNull(str);
                            sqlObject.bindString(i, str);
                            break;
                        }
                        case 4: {
                            byte[] bArr = projection.blobBindings[i];
                            Intrinsics.checkNotNull(bArr);
                            sqlObject.bindBlob(i, bArr);
                            break;
                        }
                        case 5: {
                            sqlObject.bindNull(i);
                            break;
                        }
                    }
                }

                return (Cursor) new SQLiteCursor(driver, editTable, query);
            }
            default : {
                Object[] sqlObject = (Object[]) this.payload;
                ArgBinder.bind(query, sqlObject);
                return new SQLiteCursor(driver, editTable, query);
            }
        }
    }
}

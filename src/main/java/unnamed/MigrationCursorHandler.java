/*
 * Consumes one cursor row per call, with kind picking how: 0 adds a record to a HashMap keyed by
 * the row's first column, 1 sets a Boolean flag when the row names a BUILD_OVERLAYS migration, and
 * any other value copies the row into a TargetGlobals object. Columns are read by fixed position,
 * so the feeding query must list them in that order.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.Timestamp;

import java.util.HashMap;

public final class MigrationCursorHandler implements ValueConsumer {
    public final int kind;
    public final Object target;

    public MigrationCursorHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        Object targetObj = this.target;
        switch (this.kind) {
            case 0:
                Cursor cursor = (Cursor) obj;
                int i = cursor.getInt(0);
                long j = cursor.getLong(1);
                // Columns 2 and 3 hold seconds and nanoseconds, so 12 and 500 give 12 s plus 500
                // ns.
                VersionStamp version = new VersionStamp(new Timestamp(cursor.getLong(2), cursor.getInt(3)));
                ResourcePath path = DialogHelper.decodePath(cursor.getString(4));
                Integer valueOf = Integer.valueOf(i);
                VersionRecord record = new VersionRecord(version, new Credential2(path), cursor.getInt(5));
                ((HashMap) targetObj).put(valueOf, new SequencedRecord(j, record));
                return;
            case 1:
                Boolean[] boolArr = (Boolean[]) targetObj;
                Cursor cursor2 = (Cursor) obj;
                try {
                    // Flags a pending BUILD_OVERLAYS migration
                    if ("BUILD_OVERLAYS".equals(cursor2.getString(0))) {
                        // Only slot 0 is written; rows that name other migrations leave it
                        // unchanged.
                        boolArr[0] = Boolean.TRUE;
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    EmptyByteArrays.fail("SQLitePersistence.DataMigration failed to parse: %s", e);
                    throw null;
                }
            default:
                Cursor cursor3 = (Cursor) obj;
                TargetGlobals globals = (TargetGlobals) targetObj;
                globals.highestId = cursor3.getInt(0);
                globals.sequenceNumber = cursor3.getInt(1);
                globals.version = new VersionStamp(new Timestamp(cursor3.getLong(2), cursor3.getInt(3)));
                globals.count = cursor3.getLong(4);
                return;
        }
    }
}

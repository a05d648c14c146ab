/*
 * Writes LineDataBox objects into the store through the ObjectBox Cursor base class, and the
 * nested Factory makes one cursor per transaction. The static ids are read once from LineDataBox_,
 * and each collect call uses them to know which stored property a value belongs to.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class LineDataBoxCursor extends Cursor<LineDataBox> {
    public LineDataBoxCursor(
            Transaction tx,
            long cursor,
            BoxStore boxStore) {
        super(tx, cursor, LineDataBox_.__INSTANCE, boxStore);
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<LineDataBox> createCursor(
                Transaction tx,
                long cursor,
                BoxStore boxStore) {
            return new LineDataBoxCursor(tx, cursor, boxStore);
        }
    }

    private static final LineDataBox_.LineDataBoxIdGetter ID_GETTER = LineDataBox_.__ID_GETTER;

    private static final int __ID_type = LineDataBox_.type.id;

    private static final int __ID_progress = LineDataBox_.progress.id;

    private static final int __ID_value = LineDataBox_.value.id;

    private static final int __ID_grade = LineDataBox_.grade.id;


    @Override
    public long getId(LineDataBox entity) {
        return ID_GETTER.getId(entity);
    }

    // The first call starts the put, the second one completes it and returns the assigned id.
    @Override
    public long put(LineDataBox entity) {
        String type = entity.type;
        // A zero id marks an unused slot, so a null type is left out instead of being written.
        int __id2 = type != null ? __ID_type : 0;
        collect313311(cursor, 0, 1, __id2, type, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_progress, entity.progress, 0, 0);
        // The first call has a single float slot, taken by progress, so value and grade go in the
        // float slots of this completing call. The returned id is written back so a new entity
        // learns it.
        long __assignedId = collect002033(cursor, entity.id, 2, 0, 0, 0, 0, __ID_value, entity.value, __ID_grade, entity.grade, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

}

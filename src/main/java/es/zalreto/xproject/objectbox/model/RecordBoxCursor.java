/*
 * Writes RecordBox entities through an ObjectBox cursor. Property ids are read once from
 * RecordBox_ into static ints, and put() hands the field values to the native cursor in two
 * collect313311 calls, returning the id from the second. The nested Factory builds a cursor for a
 * given transaction and handle, and getId reads the entity's id field through the shared id
 * getter.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by RecordBox_'s CursorFactory to create Cursors in {@link BoxStore}.
 */
public final class RecordBoxCursor extends Cursor<RecordBox> {
    private final static RecordBox_.RecordBoxIdGetter ID_GETTER = RecordBox_.__ID_GETTER;

    /**
     * Cached once when the class loads from the RecordBox_ properties; each put call pairs one of
     * these ids with the matching field value.
     */
    private final static int __ID_parentId = RecordBox_.parentId.id;
    private final static int __ID_parentType = RecordBox_.parentType.id;
    private final static int __ID_color = RecordBox_.color.id;
    private final static int __ID_value = RecordBox_.value.id;
    private final static int __ID_timestamp = RecordBox_.timestamp.id;
    private final static int __ID_elapsed = RecordBox_.elapsed.id;
    private final static int __ID_wkg = RecordBox_.wkg.id;

    public RecordBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RecordBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RecordBox entity) {
        // the properties are written in two puts; only the completing one assigns the id
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __ID_parentId, entity.parentId, __ID_timestamp, entity.timestamp, __ID_elapsed, entity.elapsed, __ID_parentType, entity.parentType, __ID_color, entity.color, 0, 0, __ID_value, entity.value, 0, 0);

        // value and wkg take the same argument slot in the two calls, so they cannot travel in
        // one. Only this call passes entity.id, and the returned id is written back, so a new
        // entity ends put holding its assigned id.
        return entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_wkg, entity.wkg, 0, 0);
    }

    /**
     * Cursor creator for RecordBox.
     */
    public final static class Factory implements CursorFactory {
        @Override
        public Cursor<RecordBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordBoxCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Writes YoutubeVideoBox objects into ObjectBox. put pairs each field with its numeric property id
 * from YoutubeVideoBox_, hands them all to a single collect313311 call on the native cursor, and
 * stores the returned key back in the entity. The nested Factory builds a cursor for a given
 * transaction and cursor handle, and YoutubeVideoBox_ hands that factory out.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class YoutubeVideoBoxCursor extends Cursor<YoutubeVideoBox> {
    private static final YoutubeVideoBox_.YoutubeVideoBoxIdGetter ID_GETTER = YoutubeVideoBox_.__ID_GETTER;

    /**
     * These property ids are read once, at class load, from the descriptor's Property objects, so
     * they follow any number change made there.
     */
    private final static int __ID_userUuid = YoutubeVideoBox_.userUuid.id;
    private final static int __ID_timeCreated = YoutubeVideoBox_.timeCreated.id;
    private final static int __ID_timestamp = YoutubeVideoBox_.timestamp.id;
    private final static int __ID_vinappTV = YoutubeVideoBox_.vinappTV.id;
    private final static int __ID_bikeTheWorld = YoutubeVideoBox_.bikeTheWorld.id;
    private final static int __ID_title = YoutubeVideoBox_.title.id;
    private final static int __ID_url = YoutubeVideoBox_.url.id;

    public YoutubeVideoBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, YoutubeVideoBox_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(YoutubeVideoBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(YoutubeVideoBox example) {
        String userUuid = example.userUuid;
        // A null string is sent with id 0 instead of its real property id; that is the same id the
        // unused slots at the end of the call carry.
        int __id1 = userUuid != null ? __ID_userUuid : 0;
        String title = example.title;
        int __id5 = title != null ? __ID_title : 0;
        String url = example.url;
        int __id6 = url != null ? __ID_url : 0;
        long timeCreated = example.timeCreated;
        long timestamp = example.timestamp;
        // Booleans are sent as numbers, true as 1 and false as 0. vinappTV goes in a long slot and
        // bikeTheWorld in an int slot.
        long vinappTV = example.vinappTV ? 1 : 0;
        int bikeTheWorld = example.bikeTheWorld ? 1 : 0;

        long __assignedId = collect313311(this.cursor, example.id, 3, __id1, userUuid, __id5, title, __id6, url, 0, null, __ID_timeCreated, timeCreated, __ID_timestamp, timestamp, __ID_vinappTV, vinappTV, __ID_bikeTheWorld, bikeTheWorld, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Because the returned key is written back, a later put of the same object passes that key
        // as example.id.
        example.id = __assignedId;
        return example.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<YoutubeVideoBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new YoutubeVideoBoxCursor(tx, cursorHandle, boxStore);
        }
    }
}

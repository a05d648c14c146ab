package io.objectbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ObjectBox stand-in (stubs/io/objectbox) stores, queries and removes objects through a model,
 * EntityInfo and Cursor written the way the app's generated MyObjectBox, *_ and *Cursor classes are,
 * and keeps them in the app's files dir across a reopen. (Written against a small entity of its own:
 * the app's entities do not compile yet.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's Vin does not compile yet
public class StandInStoreTest {

    public static class Ride {
        public long id;
        public String fileName;
        public long timeCreated;
        public boolean zones;
    }

    public static final class Ride_ implements EntityInfo<Ride> {
        static final Ride_ INSTANCE = new Ride_();
        static final Property<Ride> id = new Property<>();
        static final Property<Ride> fileName = new Property<>(3, "fileName", "fileName");
        static final Property<Ride> timeCreated = new Property<>(2, "timeCreated", "timeCreated");
        static final Property<Ride> zones = new Property<>(4, "zones", "zones");

        public String getEntityName() { return "Ride"; }
        public String getDbName() { return "Ride"; }
        public Class<Ride> getEntityClass() { return Ride.class; }
        public int getEntityId() { return 7; }
        @SuppressWarnings("unchecked")
        public Property<Ride>[] getAllProperties() { return new Property[]{id, fileName, timeCreated, zones}; }
        public Property<Ride> getIdProperty() { return id; }
        public IdGetter<Ride> getIdGetter() { return r -> r.id; }
        public CursorFactory<Ride> getCursorFactory() { return RideCursor::new; }
    }

    public static final class RideCursor extends Cursor<Ride> {
        RideCursor(Transaction tx, long cursor, BoxStore store) {
            super(tx, cursor, Ride_.INSTANCE, store);
        }

        protected long getId(Ride ride) { return ride.id; }

        public long put(Ride ride) {
            int nameId = ride.fileName != null ? Ride_.fileName.id : 0;
            collect400000(cursor, 0, PUT_FLAG_FIRST, nameId, ride.fileName, 0, null, 0, null, 0, null);
            ride.id = collect004000(cursor, ride.id, PUT_FLAG_COMPLETE, Ride_.timeCreated.id, ride.timeCreated,
                    Ride_.zones.id, ride.zones ? 1 : 0, 0, 0, 0, 0);
            return ride.id;
        }
    }

    private static BoxStore open() {
        ModelBuilder model = new ModelBuilder();
        model.lastEntityId(7, 70L);
        ModelBuilder.EntityBuilder entity = model.entity("Ride");
        entity.id(7, 70L).lastPropertyId(4, 74L);
        entity.property("id", 6).id(1, 71L).flags(1);
        entity.property("timeCreated", 6).id(2, 72L);
        entity.property("fileName", 9).id(3, 73L);
        entity.property("zones", 1).id(4, 74L);
        entity.entityDone();
        BoxStoreBuilder builder = new BoxStoreBuilder(model.build());
        builder.entity(Ride_.INSTANCE);
        return builder.androidContext(RuntimeEnvironment.getApplication()).build();
    }

    private static Ride ride(String fileName, long timeCreated) {
        Ride ride = new Ride();
        ride.fileName = fileName;
        ride.timeCreated = timeCreated;
        ride.zones = true;
        return ride;
    }

    @Test
    public void putQueryRemoveRoundTripAndSurviveReopen() {
        BoxStore store = open();
        Box<Ride> box = store.boxFor(Ride.class);
        long first = box.put(ride("a.fit", 100));
        box.put(ride("B.fit", 200));
        box.put(ride(null, 300));
        assertEquals(3, box.query().build().count());

        QueryBuilder<Ride> builder = box.query();
        builder.equal(Ride_.fileName, "b.fit", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        List<Ride> found = builder.build().find();
        assertEquals(1, found.size());
        assertEquals("B.fit", found.get(0).fileName);
        assertTrue(found.get(0).zones);

        builder = box.query();
        builder.greaterOrEqual(Ride_.timeCreated, 200);
        builder.order(Ride_.timeCreated, QueryBuilder.DESCENDING);
        found = builder.build().find();
        assertEquals(300, found.get(0).timeCreated);
        assertNull(found.get(0).fileName);
        assertEquals(200, found.get(1).timeCreated);

        builder = box.query();
        builder.less(Ride_.timeCreated, 300);
        assertEquals(2, builder.build().remove());
        store.close();

        Box<Ride> reopened = open().boxFor(Ride.class);
        List<Ride> left = reopened.query().build().find();
        assertEquals(1, left.size());
        assertEquals(300, left.get(0).timeCreated);
        assertNull(reopened.get(first));
        assertEquals(first + 3, reopened.put(ride("c.fit", 400)));
    }
}

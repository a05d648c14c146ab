package es.zalreto.xproject.objectbox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.zalreto.xproject.model.ZoneBean;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own store: an activity's zones (ZoneBeanBox) put, found by parent and zone and removed by parent as
 * PowerProfileUtils does, and the premium row (PremiumBox) read back after the store is reopened, as after a restart.
 * The store is built as MyObjectBox builds it (MyObjectBox itself does not compile yet): its model of the two
 * entities and their generated PremiumBox_/ZoneBeanBox_ and cursors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's Vin does not compile yet
public class AppStoreTest {

    /** MyObjectBox's buildEntityPremiumBox and buildEntityZoneBeanBox. */
    private static BoxStore open() {
        ModelBuilder model = new ModelBuilder();
        model.lastEntityId(32, 3591920196030515650L);
        model.lastIndexId(32, 3784463953228211849L);
        model.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder b = model.entity("PremiumBox");
        b.id(21, 1817745237583334687L).lastPropertyId(6, 595266341432423827L).flags(1);
        b.property("id", 6).id(1, 5076909085752159976L).flags(1);
        b.property("uuid", 9).id(2, 2610707636755725255L).flags(34848).indexId(23, 2235356073540509817L);
        b.property("premium", 1).id(3, 742505320867250368L);
        b.property("expirationBeerDate", 6).id(4, 4970796847048493025L);
        b.property("expirationRacerDate", 6).id(6, 595266341432423827L);
        b.property("garminFileReceived", 6).id(5, 5846500117594446835L);
        b.entityDone();
        b = model.entity("ZoneBeanBox");
        b.id(17, 926351031753772575L).lastPropertyId(6, 8256538251279929629L).flags(1);
        b.property("id", 6).id(1, 5242417329829188428L).flags(1);
        b.property("parentId", 6).id(2, 5832797947130600633L).flags(8).indexId(16, 1053531790244663979L);
        b.property("zone", 5).id(3, 8046624398405077984L);
        b.property("powerValue", 7).id(4, 8010177168828515132L);
        b.property("speedValue", 7).id(5, 8415142609216361964L);
        b.property("hrValue", 7).id(6, 8256538251279929629L);
        b.entityDone();
        BoxStoreBuilder builder = new BoxStoreBuilder(model.build());
        builder.entity(PremiumBox_.__INSTANCE);
        builder.entity(ZoneBeanBox_.__INSTANCE);
        return builder.androidContext(RuntimeEnvironment.getApplication()).build();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void zonesByActivityAndPremiumSurviveReopen() {
        BoxStore store = open();
        PremiumBox premium = new PremiumBox();
        premium.uuid = "user-1";
        premium.premium = true;
        premium.expirationBeerDate = 1000L;
        premium.expirationRacerDate = 2000L;
        premium.garminFileReceived = 3000L;
        long premiumId = store.boxFor(PremiumBox.class).put(premium);
        assertEquals(premiumId, premium.id);

        Box<ZoneBeanBox> zones = store.boxFor(ZoneBeanBox.class);
        zones.put(new ZoneBeanBox(10L, 1, new ZoneBean(100f, 120f, 25f)));
        zones.put(new ZoneBeanBox(10L, 2, new ZoneBean(180f, 140f, 30f)));
        zones.put(new ZoneBeanBox(11L, 2, new ZoneBean(999f, 999f, 99f)));

        // findZoneBean: parentId and zone
        QueryBuilder<ZoneBeanBox> qb = zones.query();
        qb.equal(ZoneBeanBox_.parentId, 10L);
        qb.equal(ZoneBeanBox_.zone, 2L);
        List<ZoneBeanBox> found = qb.build().find();
        assertEquals(1, found.size());
        ZoneBean zone = new ZoneBean(found.get(0).powerValue, found.get(0).hrValue, found.get(0).speedValue);
        assertEquals(180f, zone.getPowerValue(), 0f);
        assertEquals(140f, zone.getHrValue(), 0f);
        assertEquals(30f, zone.getSpeedValue(), 0f);

        // deleteZonesByParent: only that activity's zones go
        qb = zones.query();
        qb.equal(ZoneBeanBox_.parentId, 10L);
        Query<ZoneBeanBox> q = qb.build();
        assertEquals(2, q.remove());
        q.close();
        store.close();

        store = open();
        List<ZoneBeanBox> left = store.boxFor(ZoneBeanBox.class).query().build().find();
        assertEquals(1, left.size());
        assertEquals(11L, left.get(0).parentId);
        PremiumBox read = store.boxFor(PremiumBox.class).get(premiumId);
        assertEquals("user-1", read.uuid);
        assertTrue(read.premium);
        assertEquals(1000L, read.expirationBeerDate);
        assertEquals(2000L, read.expirationRacerDate);
        assertEquals(3000L, read.garminFileReceived);
        store.close();
    }
}

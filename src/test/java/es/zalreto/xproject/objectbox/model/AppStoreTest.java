package es.zalreto.xproject.objectbox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.zalreto.xproject.model.ZoneBean;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.FitInstant;
import unnamed.ObjectBoxManager;
import unnamed.PowerProfileUtils;

/**
 * The app's own store: an activity's zones (ZoneBeanBox) put, found by parent and zone and removed by parent as
 * PowerProfileUtils does, the premium row (PremiumBox) read back after the store is reopened, as after a restart, and
 * a ride's heart-rate-variability sample (FitInstantBox) saved and read back as the workout's restore reads it.
 * The store is MyObjectBox's, with the app's generated PremiumBox_/ZoneBeanBox_ and cursors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the store is opened here, not by Vin.onCreate
public class AppStoreTest {

    /** The store as the app opens it (ObjectBoxManager): MyObjectBox's model of all the app's entities. */
    private static BoxStore open() {
        return MyObjectBox.builder().androidContext(RuntimeEnvironment.getApplication()).build();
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

    @SuppressWarnings("unchecked")
    @Test
    public void hrvSampleKeepsItsTimeWhenStoredAndReadBack() {
        ObjectBoxManager.initialize(RuntimeEnvironment.getApplication());
        FitInstant hrv = new FitInstant();
        hrv.type = "hrv";
        hrv.hrZones = new Integer[]{800, 810};
        hrv.timestamp = 1_700_000_000_123L;
        PowerProfileUtils.saveFitInstant(new FitInstantBox(hrv));

        ArrayList<FitInstant> read = FitInstant.queryAll();
        assertEquals(1, read.size());
        assertEquals(1_700_000_000_123L, read.get(0).timestamp);
        assertEquals(810, (int) read.get(0).hrZones[1]);
        ObjectBoxManager.database.close();
    }
}

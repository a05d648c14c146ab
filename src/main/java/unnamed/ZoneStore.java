package unnamed;

import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.ZoneBean;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ZoneBeanBox;

/**
 * The time-in-zone rows of one stored activity: a ZoneBeanBox per zone 1-8, tied to the activity's box id.
 */
public final class ZoneStore {
    private ZoneStore() {
    }

    /**
     * Stores the activity's eight zones under activity id j, zone tags 1 to 8. Without zones nothing is stored.
     */
    public static void save(long j, FitBean fitBean) {
        ZonesBean zones = fitBean.getZonesBean();
        if (zones == null) {
            return;
        }
        io.objectbox.Box box = ObjectBoxManager.database.boxFor(ZoneBeanBox.class);
        ZoneBean[] all = {zones.getZ1(), zones.getZ2(), zones.getZ3(), zones.getZ4(), zones.getZ5(), zones.getZ6(), zones.getZ7(), zones.getZ8()};
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                box.put(new ZoneBeanBox(j, i + 1, all[i]));
            }
        }
    }
}

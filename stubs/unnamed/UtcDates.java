// Stand-in for material's UtcDates (material 1.12.0 is served, but UtcDates is package-private): today at midnight, UTC.
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class UtcDates {
    private UtcDates() {
    }

    public static Calendar getTodayCalendar() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }
}

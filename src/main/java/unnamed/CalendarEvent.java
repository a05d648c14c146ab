package unnamed;

import com.p_v.flexiblecalendar.entity.Event;

import ir.mahdi.mzip.R;

/**
 * One day shown on the main calendar (CalendarLoadTask): a day with a done activity or a plan day
 * still to do, as FlexibleCalendar's event.
 */
public final class CalendarEvent implements Event {
    public final PlanDay item;

    public CalendarEvent(PlanDay day) {
        this.item = day;
    }

    /** The colour resource of the day's mark: done days in the primary colour, plan days in the accent. */
    @Override
    public int getColor() {
        return "DONE".equals(item.status) ? R.color.colorPrimary : R.color.colorAccent;
    }
}

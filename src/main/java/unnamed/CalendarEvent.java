package unnamed;

import android.graphics.Paint;

import com.p_v.flexiblecalendar.entity.Event;

import es.zalreto.xproject.R;

/**
 * A day of the calendar: a plan day (status "PLANNED") or an activity done (status "DONE"), drawn
 * by CalendarCellView as a dot in the day's colour (paint, set by the cell).
 */
public final class CalendarEvent implements Event {
    public final PlanDay item;
    public Paint paint;

    public CalendarEvent(PlanDay item) {
        this.item = item;
    }

    /** Done days in green, planned ones in the accent colour. */
    public int getColorRes() {
        return "DONE".equals(item.status) ? R.color.green : R.color.colorAccent;
    }

    @Override
    public int getColor() {
        return paint != null ? paint.getColor() : 0;
    }
}

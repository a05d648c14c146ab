package unnamed;

import android.widget.TextView;

import com.p_v.flexiblecalendar.FlexibleCalendarView;

import es.zalreto.xproject.MainActivity;

import java.util.Calendar;

/**
 * The month listener of the home calendar (CalendarLoadTask): when the calendar moves to another
 * month, the month header shows that month. kind tells the calendars apart; each does the same.
 */
public final class ListenerDispatcher implements FlexibleCalendarView.OnMonthChangeListener {
    public final DocumentCache host;
    public final TextView monthView;
    public final FlexibleCalendarView calendarView;
    public final int kind;

    public ListenerDispatcher(DocumentCache host, TextView monthView, FlexibleCalendarView calendarView, int kind) {
        this.host = host;
        this.monthView = monthView;
        this.calendarView = calendarView;
        this.kind = kind;
    }

    @Override
    public final void onMonthChange(int year, int month, int direction) {
        // month is zero-based, as Calendar's.
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(year, month, 1);
        this.monthView.setText(DateUtils.formatCalendar((MainActivity) this.host.activity, shown));
    }
}

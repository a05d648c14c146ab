package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.view.BaseCellView;

import es.zalreto.xproject.components.CalendarCellView;

/**
 * The cells of the home calendar (CalendarLoadTask): day cells are the app's CalendarCellView
 * (which draws the day's events), the weekday header keeps plain cells and the calendar's own
 * short weekday names. kind tells the calendars apart; each builds the same cells.
 */
public final class CalendarCellProvider implements FlexibleCalendarView.CalendarView {
    public final DocumentCache host;
    public final int kind;

    public CalendarCellProvider(DocumentCache host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType) {
        if (convertView instanceof CalendarCellView) {
            return (CalendarCellView) convertView;
        }
        return new CalendarCellView(parent.getContext(), null);
    }

    @Override
    public BaseCellView getDayOfWeekCellView(int position, View convertView, ViewGroup parent) {
        if (convertView instanceof BaseCellView) {
            return (BaseCellView) convertView;
        }
        return new BaseCellView(parent.getContext());
    }

    @Override
    public String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue) {
        return defaultValue;
    }
}

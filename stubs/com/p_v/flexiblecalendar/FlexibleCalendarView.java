// Stand-in for FlexibleCalendar (com.p_v.flexiblecalendar; served by no registry). Plain view that shows
// what it is given: only the members the app uses.
package com.p_v.flexiblecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.entity.SelectedDateItem;
import com.p_v.flexiblecalendar.view.BaseCellView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * A month grid: a row of day-of-week headers, then one cell per day (Sunday first). Cells come
 * from the CalendarView the app gives; a click on a day selects it and tells the date listener.
 */
public class FlexibleCalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int direction);
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface EventDataProvider {
        List<? extends Event> getEventsForTheDay(int year, int month, int day);
    }

    public interface CalendarView {
        BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType);

        BaseCellView getDayOfWeekCellView(int position, View convertView, ViewGroup parent);

        String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue);
    }

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final GridLayout grid;
    private OnMonthChangeListener monthChangeListener;
    private OnDateClickListener dateClickListener;
    private EventDataProvider eventDataProvider;
    private CalendarView calendarView;
    private int year;
    private int month;
    private SelectedDateItem selected;

    public FlexibleCalendarView(Context context) {
        this(context, null);
    }

    public FlexibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    /**
     * The provider is only stored and handed back; no day shows its events here, unlike the
     * library, which marks days with them.
     */
    public void setEventDataProvider(EventDataProvider provider) {
        this.eventDataProvider = provider;
        rebuild();
    }

    public void setCalendarView(CalendarView calendarView) {
        this.calendarView = calendarView;
        rebuild();
    }

    public EventDataProvider getEventDataProvider() {
        return eventDataProvider;
    }

    /** Shows the month of the date and selects it. */
    public void selectDate(SelectedDateItem date) {
        this.selected = date;
        boolean monthChanged = date.getYear() != year || date.getMonth() != month;
        int direction = date.getYear() * 12 + date.getMonth() < year * 12 + month ? LEFT : RIGHT;
        year = date.getYear();
        month = date.getMonth();
        rebuild();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month, direction);
        }
    }

    public SelectedDateItem getSelectedDateItem() {
        return selected;
    }

    /** Shows the next month. */
    public void moveToNextMonth() {
        moveBy(1, RIGHT);
    }

    /** Shows the previous month. */
    public void moveToPreviousMonth() {
        moveBy(-1, LEFT);
    }

    private void moveBy(int months, int direction) {
        int m = year * 12 + month + months;
        year = m / 12;
        month = m % 12;
        rebuild();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month, direction);
        }
    }

    private void rebuild() {
        grid.removeAllViews();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            BaseCellView header = calendarView == null ? null : calendarView.getDayOfWeekCellView(i, null, grid);
            if (header == null) {
                header = new BaseCellView(getContext());
            }
            String name = names[Calendar.SUNDAY + i];
            header.setText(calendarView == null ? name : calendarView.getDayOfWeekDisplayValue(Calendar.SUNDAY + i, name));
            grid.addView(header, cellParams());
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < offset; i++) {
            grid.addView(new android.widget.Space(getContext()), cellParams());
        }
        Calendar today = Calendar.getInstance();
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) == day;
            boolean isSelected = selected != null && selected.getYear() == year && selected.getMonth() == month && selected.getDay() == day;
            int state = isSelected ? (isToday ? BaseCellView.SELECTED_TODAY : BaseCellView.SELECTED) : (isToday ? BaseCellView.TODAY : BaseCellView.DEFAULT);
            BaseCellView cell = calendarView == null ? null : calendarView.getCellView(offset + day - 1, null, grid, state);
            if (cell == null) {
                cell = new BaseCellView(getContext());
            }
            cell.setText(String.valueOf(day));
            cell.setState(state);
            final int d = day;
            cell.setOnClickListener(v -> {
                selected = new SelectedDateItem(year, month, d);
                rebuild();
                if (dateClickListener != null) {
                    dateClickListener.onDateClick(year, month, d);
                }
            });
            grid.addView(cell, cellParams());
        }
    }

    /** Seven equal columns; each cell as high as its content. */
    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }
}

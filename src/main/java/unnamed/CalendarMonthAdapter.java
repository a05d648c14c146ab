/*
 * Supplies the cells of a one-month calendar grid to an Android adapter view. Each position maps
 * to a row and column of a MonthDisplayHelper, which gives the day number and whether that day
 * lies in the shown month. getView sorts each cell into today, selected, selected today, regular
 * or outside the month, then sets its text, click listener, events and style flag. setYearMonth
 * builds the helper and the today snapshot, so it must run before counting or binding; the
 * constructor calls it.
 */
package unnamed;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.view.BaseCellView;

import java.util.Calendar;
import java.util.Locale;

/************************************************************************************************/
//*************************************ADAPTERS********************************************/

/************************************************************************************************/

public final class CalendarMonthAdapter   extends BaseAdapter {
    public final Context context;
    /**
     * Read only when useAltSelection is false; otherwise altSelectedDate decides which day counts
     * as selected.
     */
    public CalendarDay selectedDate;
    public CalendarDay altSelectedDate;
    public MonthDisplayHelper      monthDisplayHelper;
    public int        year;
    public int     month;
    /**
     * Set only in setYearMonth, so the today highlight follows the moment that method last ran.
     */
    public Calendar today;
    /**
     * When true the grid always has 42 cells, and cells outside the month get a number, a click
     * target and optionally events.
     */
    public boolean fixedSixWeeks;
    public boolean    showOutsideEvents;
    public boolean useAltSelection;
    public FlexibleCalendarView eventsView;
    public FlexibleCalendarView calendarView;
   /**
    * Its provider field is cast to CellViewProvider in getView.
    */
   public ActionDispatcher cellFactory;

    public CalendarMonthAdapter(Context context,
                         int year,
                         int month,
                         boolean fixedSixWeeks,
                         boolean showOutsideEvents,
                         int firstDay,
                         boolean useAltSelection) {
        this.context = context;
        this.fixedSixWeeks=fixedSixWeeks;
        this.   showOutsideEvents=showOutsideEvents;
        this.    useAltSelection= useAltSelection;

        setYearMonth(year, month, firstDay);

    }

     public void setYearMonth(int year, int month, int startDay) {
        this.year = year;
        this.month = month;

        // MonthDisplayHelper expects a zero-based month, as Calendar.MONTH uses, and a Calendar
        // day-of-week constant for the start day.
        this.monthDisplayHelper = new MonthDisplayHelper(year, month, startDay);

        Locale locale = context.getResources().getConfiguration().locale;
        this.today = Calendar.getInstance(locale);
    }

      /**
       * Updates only selectedDate, not altSelectedDate, then asks the view to rebind.
       */
      public void setSelectedDate(CalendarDay selectedDate) { this.selectedDate = selectedDate; notifyDataSetChanged(); }

    @Override
    public int getCount() {
        // Counts the leading cells taken by the previous month, for example first day Wednesday
        // (4) and week start Monday (2) give 2.
        int greyDayCount = monthDisplayHelper.getFirstDayOfMonth() - monthDisplayHelper.getWeekStartDay();
        // Wraps when the week starts after the first weekday: Wednesday (4) with a Saturday (7)
        // start gives -3, then 4.
        if (greyDayCount < 0) greyDayCount += 7;
        // Without fixed weeks the trailing cells of the last row are left out, so 31 days with 2
        // leading cells give 33.
        return (fixedSixWeeks ? 42 : (monthDisplayHelper.getNumberOfDaysInMonth() + greyDayCount));
    }

    @Override
    public Object getItem(int position) {
        return monthDisplayHelper.getDayAt(position / 7, position % 7);
    }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row    = position / 7;
        int column = position % 7;

        boolean isCurrentMonth = monthDisplayHelper.isWithinCurrentMonth(row, column);
        int date = monthDisplayHelper.getDayAt(row, column);

        // 0 = today, 1 = selected, 3 = regular, 4 = selected today, 5 = outside the month
        int state;
        if (isCurrentMonth) {
            if (useAltSelection) {
                // A match needs year, month and day, so CalendarDay must use the same zero-based
                // month as this.month.
                if (altSelectedDate == null || altSelectedDate.year != year || altSelectedDate.month != month || altSelectedDate.day != date) state= 3;
                else  state= 1;

            } else {
                if (selectedDate == null || selectedDate.year != year || selectedDate.month != month || selectedDate.day != date) state= 3;
                else state= 1;
            }

            // A day that is both selected and today becomes state 4, otherwise today alone becomes
            // state 0.
            if     (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) == date) {
                if (state == 1) state= 4;
                    else state= 0;
            }

        } else  state= 5;

        // Falls back to convertView and then to a newly inflated layout when the provider returns
        // null.
        BaseCellView cellView= ((CellViewProvider) cellFactory.provider).getCellView(convertView);
        if (cellView == null) {cellView= (BaseCellView) convertView;
                if (cellView == null) cellView= (BaseCellView) LayoutInflater.from(context).inflate(CalendarLayouts.square_cell_layout, null);}
                // Runs for every cell, fresh or reused, before any state branch below.
                cellView.a.clear();

        switch (state) {
            case 0:
            case 1:
            case 3:
            case 4:
                cellView.setText(String.valueOf(date));
                cellView.setOnClickListener(new DayClickListener(CalendarMonthAdapter.this, date, month, year));
                // Events are attached only when an events source is set.
                if (eventsView != null) cellView.setEvents(eventsView.a(year, month, date));

                switch (state) {
                    default:
                    case 3:
                        cellView.a(BaseCellView.c);
                        break;

                    case 0:
                        cellView.a(BaseCellView.b);
                        break;

                    // Falls through into case 1, so a selected today cell gets both flags.
                    case 4:
                        cellView.a(BaseCellView.b);
                    case 1:
                        cellView.a(BaseCellView.d);
                        break;
                }
                break;

            // Handles state 5, cells outside the shown month.
            default:
                if (fixedSixWeeks) {
                    cellView.setText(String.valueOf(date));
                    int outsideMonth[]= new int[2];
                    // Outside-month cells below the first row are assigned to the next month, and
                    // first-row ones to the previous month.
                    if (row > 0) {
                        // outsideMonth is filled as year at index 0 and month at index 1, the
                        // order the listener call below reads.
                        MultiplayerSessionBoxHelper.nextMonth(outsideMonth, year, month);
                        cellView.setOnClickListener(new DayClickListener(CalendarMonthAdapter.this, date, outsideMonth[1], outsideMonth[0]));
                    } else {
                        int  last_month= month, last_year= year;
                        // January (0) wraps to December (11) of the year before.
                        if (last_month == 0) { last_month = 11; last_year--;
                        } else  last_month--;   outsideMonth[0]= last_year; outsideMonth[1]= last_month;
                        cellView.setOnClickListener(new DayClickListener(CalendarMonthAdapter.this, date, last_month, last_year));
                    }
                    // Outside-month events need both showOutsideEvents and an events source.
                    if (showOutsideEvents && eventsView != null) cellView.setEvents(eventsView.a(outsideMonth[0], outsideMonth[1], date));
                    cellView.a(BaseCellView.e);
                } else {                  cellView.setBackgroundResource(android.R.color.transparent);
                    cellView.setText(null);
                    cellView.setOnClickListener(null);
                }
        }    cellView.refreshDrawableState();

        return cellView;
    }
}

// Stand-in for FlexibleCalendar (com.p_v.flexiblecalendar; served by no registry). Plain view that shows
// what it is given: only the members the app uses.
package com.p_v.flexiblecalendar.entity;

/** A day: year, zero-based month (as Calendar), day of month. */
public class SelectedDateItem {
    private final int year;
    private final int month;
    private final int day;

    public SelectedDateItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

// Stand-in for FlexibleCalendar (com.p_v.flexiblecalendar; served by no registry). Plain view that shows
// what it is given: only the members the app uses.
package com.p_v.flexiblecalendar.entity;

/** Something shown on a day. */
public interface Event {
    int getColor();
}

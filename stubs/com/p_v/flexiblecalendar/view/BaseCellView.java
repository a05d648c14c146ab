// Stand-in for FlexibleCalendar (com.p_v.flexiblecalendar; served by no registry). Plain view that shows
// what it is given: only the members the app uses.
package com.p_v.flexiblecalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One cell of the month grid (a day or a day-of-week header). */
public class BaseCellView extends TextView {
    public static final int DEFAULT = 0;
    public static final int TODAY = 1;
    public static final int SELECTED = 2;
    public static final int SELECTED_TODAY = 3;
    public static final int OUTSIDE_MONTH = 4;

    private int state = DEFAULT;

    public BaseCellView(Context context) {
        this(context, null);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** DEFAULT, TODAY, SELECTED, SELECTED_TODAY or OUTSIDE_MONTH. */
    public void setState(int state) {
        this.state = state;
        setSelected(state == SELECTED || state == SELECTED_TODAY);
        setAlpha(state == OUTSIDE_MONTH ? 0.4f : 1f);
        refreshDrawableState();
    }

    public int getState() {
        return state;
    }
}

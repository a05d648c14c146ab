// Stand-in for weekdays-selector (com.dpro.widgets.WeekdaysPicker, JitPack only; served by no registry).
// Plain view: seven toggle buttons, Sunday first, holding the selected days (Calendar.SUNDAY..SATURDAY).
package com.dpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekdaysPicker extends LinearLayout {
    public interface OnWeekdaysChangeListener {
        void onChange(View view, int clickedDayOfWeek, List<Integer> selectedDays);
    }

    private final ToggleButton[] buttons = new ToggleButton[7];
    private OnWeekdaysChangeListener listener;
    private boolean selectOnlyOne;

    public WeekdaysPicker(Context context) {
        this(context, null);
    }

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            final int day = Calendar.SUNDAY + i;
            ToggleButton button = new ToggleButton(context);
            button.setTextOn(names[day]);
            button.setTextOff(names[day]);
            button.setChecked(false);
            button.setOnClickListener(v -> onDayClicked(day));
            buttons[i] = button;
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onDayClicked(int day) {
        if (selectOnlyOne && buttons[day - Calendar.SUNDAY].isChecked()) {
            for (int i = 0; i < 7; i++) {
                if (i != day - Calendar.SUNDAY) {
                    buttons[i].setChecked(false);
                }
            }
        }
        if (listener != null) {
            listener.onChange(this, day, getSelectedDays());
        }
    }

    public void setOnWeekdaysChangeListener(OnWeekdaysChangeListener listener) {
        this.listener = listener;
    }

    /** With true, selecting a day clears the others. */
    public void setSelectOnlyOne(boolean selectOnlyOne) {
        this.selectOnlyOne = selectOnlyOne;
    }

    /** Selects exactly these days (Calendar.SUNDAY..SATURDAY); null selects none. */
    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < 7; i++) {
            buttons[i].setChecked(days != null && days.contains(Calendar.SUNDAY + i));
        }
    }

    public List<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (buttons[i].isChecked()) {
                days.add(Calendar.SUNDAY + i);
            }
        }
        return days;
    }
}

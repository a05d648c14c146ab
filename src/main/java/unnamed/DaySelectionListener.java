/*
 * Keeps the plan search form's intensity, rest and endurance weekday pickers in step with its plan
 * model. The kind chosen at construction says which picker fired: 0 is intensity, 1 is rest, and
 * any other value is endurance. A change finds the toggled day's DayItem in
 * planForm.getSelectedDays() and changes its role through the plan. The affected pickers are then
 * reloaded from the plan's getters. When a change breaks a rule, the plan is left alone and the
 * picker is reloaded from the plan, which undoes the click.
 */
package unnamed;

import android.view.View;

import com.dpro.widgets.WeekdaysPicker;

import es.zalreto.xproject.activity.Activity_PlanSearchForm;
import es.zalreto.xproject.model.PlanSearchFormBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DaySelectionListener implements WeekdaysPicker.OnWeekdaysChangeListener {
    /**
     * Picks the branch in onChange: 0 for the intensity picker, 1 for rest, anything else for
     * endurance.
     */
    public final int kind;
    public final Activity_PlanSearchForm form;

    public DaySelectionListener(Activity_PlanSearchForm form, int kind) {
        this.kind = kind;
        this.form = form;
    }

    /**
     * day is the weekday just toggled and selectedDays is the picker's new selection, so
     * selectedDays.contains(day) tells a selection from a deselection.
     */
    @Override
    public final void onChange(View view, int day, List selectedDays) {
        Activity_PlanSearchForm form = this.form;
        switch (kind) {
            case 0:
                {
                    int defaultValue = Activity_PlanSearchForm.DEFAULT_VALUE;
                    form.getClass();
                    // At most two intensity days are kept. With Mon and Wed set, ticking Fri gives
                    // size 3, so the plan is untouched and the picker is reset to the plan's Mon
                    // and Wed.
                    if (selectedDays.size() <= 2) {
                        // For a newly selected day, an endurance day loses its place and the
                        // endurance picker is reset to the plan's remaining endurance days. A day
                        // not in the plan only refreshes the rest picker.
                        if (selectedDays.contains(day)) {
                            Iterator<PlanSearchFormBean.DayItem> iterator = form.planForm.getSelectedDays().iterator();
                            PlanSearchFormBean.DayItem item;
                            do {
                                if (!iterator.hasNext()) {
                                    form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                                    return;
                                }
                                item = iterator.next();
                            } while (day != item.getDay());
                            // Read before putIntensity changes the item's role, so the endurance
                            // picker is reloaded only when the day really left endurance.
                            boolean wasEndurance = item.isEndurance();
                            item.putIntensity();
                            if (wasEndurance) {
                                form.enduranceDaysPicker.setSelectedDays(form.planForm.getEnduranceDays());
                            }
                        } else {
                            // A deselection passes the day to quitIntensity on the plan and needs
                            // no DayItem search.
                            form.planForm.quitIntensity(day);
                        }
                    } else {
                        form.intensityDaysPicker.setSelectedDays(form.planForm.getIntensityDays());
                    }
                    // Every case-0 path reaches this reload except the not-in-plan return, which
                    // does its own, so the rest picker always reflects the plan afterwards.
                    form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                    return;
                }
            case 1:
                // A day already held by the intensity or endurance picker can't be toggled as
                // rest, so the rest picker is reset from the plan instead.
                if (!form.intensityDaysPicker.getSelectedDays().contains(day) && !form.enduranceDaysPicker.getSelectedDays().contains(day)) {
                    // Only a selection writes anything, through putRest on the matching item. A
                    // deselection, or a day not in the plan, changes nothing and reloads no
                    // picker.
                    if (selectedDays.contains(day)) {
                        Iterator<PlanSearchFormBean.DayItem> iterator = form.planForm.getSelectedDays().iterator();
                        PlanSearchFormBean.DayItem item;
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            item = iterator.next();
                        } while (day != item.getDay());
                        item.putRest();
                    }
                } else {
                    form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                }
                return;
            default:
                {
                    int defaultValue = Activity_PlanSearchForm.DEFAULT_VALUE;
                    form.getClass();
                    if (selectedDays.contains(day)) {
                        // First pass: if the day is already an intensity day it can't also take
                        // endurance, so finding it resets the endurance picker and undoes the
                        // click.
                        Iterator<PlanSearchFormBean.DayItem> iterator = form.planForm.getSelectedDays().iterator();
                        PlanSearchFormBean.DayItem item;
                        do {
                            if (!iterator.hasNext()) {
                                // Second pass, reached only when no intensity item matched: find
                                // the day's item for putEndurance. A day missing from the plan
                                // only reloads the rest picker.
                                Iterator<PlanSearchFormBean.DayItem> enduranceIterator = form.planForm.getSelectedDays().iterator();
                                PlanSearchFormBean.DayItem enduranceItem;
                                do {
                                    if (!enduranceIterator.hasNext()) {
                                        form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                                        return;
                                    }
                                    enduranceItem = enduranceIterator.next();
                                } while (enduranceItem.getDay() != day);
                                form.planForm.putEndurance(enduranceItem);
                                form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                                return;
                            }
                            item = iterator.next();
                        } while (item.getDay() != day || !item.isIntensity());
                        form.enduranceDaysPicker.setSelectedDays(form.planForm.getEnduranceDays());
                        return;
                    }
                    // A deselection passes the day to quitEndurance, then reloads rest days like
                    // the other endurance paths.
                    form.planForm.quitEndurance(day);
                    form.restDaysPicker.setSelectedDays(form.planForm.getRestDays());
                    return;
                }
        }
    }
}

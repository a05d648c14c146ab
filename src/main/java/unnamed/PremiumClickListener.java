/*
 * Handles clicks for four controls of Activity_PremiumData, chosen by mode. Mode 0 writes the
 * current year into racerDateView and mode 1 clears it. Mode 2 opens a date picker bound to
 * sponsorDateField, and any other mode opens one bound to misterDateField.
 */
package unnamed;

import android.view.View;

import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.model.Premium;

import java.util.Calendar;

public final class PremiumClickListener implements View.OnClickListener {

    public final int mode;

    public final Activity_PremiumData activity;

    public PremiumClickListener(Activity_PremiumData context, int opts) {
        super();
        this.mode = opts;
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Activity_PremiumData activity = this.activity;
        switch (mode) {
            case 0: {
                Premium existingUser = Activity_PremiumData.currentPremium;
                // Formats the current calendar time with the "yyyy" pattern.
                String timeText = DateUtils.format("yyyy", Calendar.getInstance());
                activity.racerDateView.setText(timeText);
                break;
            }
            case 1: {
                Premium user = Activity_PremiumData.currentPremium;
                activity.racerDateView.setText("");
                break;
            }
            case 2: {
                // Both pickers share the "datePicker" fragment tag, so a lookup by that tag cannot
                // tell them apart.
                DatePickerFragment.newInstance(activity.sponsorDateField).show(activity.getSupportFragmentManager(), "datePicker");
                break;
            }
            default: {
                DatePickerFragment.newInstance(activity.misterDateField).show(activity.getSupportFragmentManager(), "datePicker");
                break;
            }
        }
    }
}

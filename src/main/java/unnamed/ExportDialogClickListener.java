/*
 * Handles the confirm click of an export dialog: it parses the numeric input, stores it with the
 * range flag in FavoritesHelper, saves the file format picked among the radio buttons in
 * PreferencesHelper, sets the application's datedPlanExport flag and the HR export flag, and only
 * then hands the click to nextListener. Any step that fails or is refused sets failed, which stops
 * the hand-off but does not undo settings already saved.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class ExportDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener nextListener;
    public final RadioButton rangeButton;
    public final EditText ftpInput;
    public final BaseActivity activity;
    public final RadioButton fitButton;
    public final RadioButton zwoButton;
    public final RadioButton ergButton;
    public final RadioButton mrcButton;
    public final RadioButton xmlButton;
    public final RadioButton calendarButton;
    public final CheckBox optionCheckBox;
    public final RadioButton gcButton;
    public final RadioButton hrButton;

    /**
     * Arguments are assigned in an order that differs from the field declarations; radioButton7
     * becomes the .gc button and radioButton8 the calendar one.
     */
    public ExportDialogClickListener(EditText editText, RadioButton radioButton, BaseActivity baseActivity, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, RadioButton radioButton7, RadioButton radioButton8, CheckBox checkBox, RadioButton radioButton9, DialogInterface.OnClickListener onClickListener) {
        this.ftpInput = editText;
        this.rangeButton = radioButton;
        this.activity = baseActivity;
        this.fitButton = radioButton2;
        this.zwoButton = radioButton3;
        this.ergButton = radioButton4;
        this.mrcButton = radioButton5;
        this.xmlButton = radioButton6;
        this.gcButton = radioButton7;
        this.calendarButton = radioButton8;
        this.optionCheckBox = checkBox;
        this.hrButton = radioButton9;
        this.nextListener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int failed;
        try {
            // Parsing comes before saving the range flag, so empty or non-numeric text throws here
            // and leaves both the range flag and the number unsaved.
            int parseInt = Integer.parseInt(this.ftpInput.getText().toString());
            FavoritesHelper.getInstance().setRange4Export(this.rangeButton.isChecked());
            // Bounds are inclusive: 34 and 701 are stored, while 33 or 702 show a message naming
            // both bounds and mark failure.
            if (parseInt >= 34 && parseInt <= 701) {
                FavoritesHelper.getInstance().setFtp4Export(parseInt);
                failed = 0;
            } else {
                DialogHelper.showMessage(this.activity, this.activity.getString(R.string.export_dialog_click_listener_message, 34, 701));
                failed = 1;
            }
        } catch (Exception e) {
            failed = 1;
        }
        // Buttons are tested in this order and the first checked one wins; with none checked the
        // stored format stays as it was, and this runs even if the number was rejected.
        if (this.fitButton.isChecked()) {
            PreferencesHelper.getInstance().setWorkoutFileFormat(".fit");
        } else if (this.zwoButton.isChecked()) {
            // The premium check applies only inside Activity_PlanFilter; when it fails, the
            // premium dialog is shown and the format falls back to .mrc.
            if (!(this.activity instanceof Activity_PlanFilter) || PreferencesHelper.getInstance().isPremiumOrBeer()) {
                PreferencesHelper.getInstance().setWorkoutFileFormat(".zwo");
            } else {
                DialogHelper.showPremiumDialog(this.activity, 8);
                PreferencesHelper.getInstance().setWorkoutFileFormat(".mrc");
                failed = 1;
            }
        } else if (this.ergButton.isChecked()) {
            PreferencesHelper.getInstance().setWorkoutFileFormat(".erg");
        } else if (this.mrcButton.isChecked()) {
            PreferencesHelper.getInstance().setWorkoutFileFormat(".mrc");
        } else if (this.xmlButton.isChecked()) {
            PreferencesHelper.getInstance().setWorkoutFileFormat(".xml");
        } else if (this.gcButton.isChecked()) {
            // Same gate as .zwo, but a refusal falls back to .fit.
            if (!(this.activity instanceof Activity_PlanFilter) || PreferencesHelper.getInstance().isPremiumOrBeer()) {
                PreferencesHelper.getInstance().setWorkoutFileFormat(".gc");
            } else {
                DialogHelper.showPremiumDialog(this.activity, 8);
                PreferencesHelper.getInstance().setWorkoutFileFormat(".fit");
                failed = 1;
            }
        } else if (this.calendarButton.isChecked()) {
            if (!(this.activity instanceof Activity_PlanFilter) || PreferencesHelper.getInstance().isPremiumOrBeer()) {
                PreferencesHelper.getInstance().setWorkoutFileFormat(".googleCalendar");
            } else {
                // A refused calendar export shows the dialog but keeps the previously stored
                // format.
                DialogHelper.showPremiumDialog(this.activity, 8);
                failed = 1;
            }
        }
        // Calendar export leaves datedPlanExport untouched. With .gc selected the option is forced to
        // false.
        if (!this.calendarButton.isChecked()) {
            ((Vin) this.activity.getApplication()).datedPlanExport = this.optionCheckBox.isChecked() && !this.gcButton.isChecked();
        }
        // Only .gc and .fit take the HR button's state; other formats clear the flag, except
        // calendar, which leaves it unchanged.
        if (!this.gcButton.isChecked() && !this.fitButton.isChecked()) {
            if (!this.calendarButton.isChecked()) {
                FavoritesHelper.getInstance().setTrainingSystemHr4Export(false);
            }
        } else {
            FavoritesHelper.getInstance().setTrainingSystemHr4Export(this.hrButton.isChecked());
        }
        if (failed == 0) {
            // With no nextListener, a successful click ends here.
            if (this.nextListener != null) {
                this.nextListener.onClick(dialogInterface, i);
            }
        }
    }
}

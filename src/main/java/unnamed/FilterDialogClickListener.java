/*
 * Handles the positive button of four dialogs, chosen by mode. Mode 0 stores the chosen plan
 * source and opens it. Mode 1 parses a date and starts a plan-loading task. Mode 2 validates and
 * saves an FTP test entry. Any other mode stores the chosen workout source and opens it. The five
 * generic fields hold radio buttons, edit texts, the activity or task arguments, and each branch
 * casts them to the types that mode expects.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {

  // selects which dialog this listener serves
  public final int mode;

  public final TextView firstView;

  public final Object second;

  public final Object third;

  public final Object fourth;

  public final Object fifth;

  /**
   * Constructor for the edit-text dialogs (modes 1 and 2); the other fields take whatever the
   * mode's branch casts them to.
   */
  public FilterDialogClickListener(EditText editText, Object second, Object third, Object fourth, Object fifth, int mode) {
    this.mode = mode;
    this.firstView = editText;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.mode) {
      case 0:
        // Only the first checked button acts; if none is checked, the click does nothing.
        boolean checked = ((RadioButton) this.firstView).isChecked();
        Activity_PlanFilter activity_PlanFilter = (Activity_PlanFilter) this.fifth;
        if (checked) {
          FavoritesHelper.getInstance().setPlanFileSource("SOURCE_FILE");
          activity_PlanFilter.openFilePicker();
        } else if (((RadioButton) this.second).isChecked()) {
          FavoritesHelper.getInstance().setPlanFileSource("SOURCE_VINCOMMUNITY");
          activity_PlanFilter.onThemeChanged();
        } else {
          if (((RadioButton) this.third).isChecked()) {
            FavoritesHelper.getInstance().setPlanFileSource("SOURCE_INTERVALS");
            activity_PlanFilter.onUserUpdated();
          } else {
            if (((RadioButton) this.fourth).isChecked()) {
              FavoritesHelper.getInstance().setPlanFileSource("SOURCE_TRAINERDAY");
              try {
                FavoritesHelper.getInstance().setPlanFileSource("SOURCE_TRAINERDAY");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // The system document picker returns its result to the activity's result callback
                // under this request code.
                activity_PlanFilter.startActivityForResult(intent, 224);
              } catch (ActivityNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                DialogHelper.showMessage(activity_PlanFilter, "File manager application not found in your system");
              }
            }
          }
        }
        break;
      case 1:
        String dateText = ((EditText) this.firstView).getText().toString();
        // The text is parsed with the day/month/two-digit-year pattern and turned into epoch
        // milliseconds for the task.
        long timeInMillis = DateUtils.parseDate(dateText, "dd/MM/yy").getTimeInMillis();
        // In this mode second is a WeakReference, third a Long, and fourth and fifth Strings. All
        // are passed to the task with the parsed time, and the task runs with no string arguments.
        new LoadPlansTask((WeakReference) this.second, (Long) this.third, timeInMillis, (String) this.fourth, (String) this.fifth).execute2(new String[0]);
        break;
      case 2:
        EditText dateInput = (EditText) this.firstView;
        EditText weightInput = (EditText) this.second;
        EditText ftpInput = (EditText) this.third;
        // fourth is the caller's listener; it is run only after a successful save.
        DialogInterface.OnClickListener onConfirmListener = (DialogInterface.OnClickListener) this.fourth;
        BaseActivity baseActivity = (BaseActivity) this.fifth;
        try {
          String ftpDateText = dateInput.getText().toString();
          Calendar calendar = DateUtils.parseDate(ftpDateText, "dd/MM/yy");
          float weight = NumberFormats.parseFloat(weightInput.getText().toString());
          // The entry is saved only if the date parsed and both FTP and weight are above zero. FTP
          // passes this check as a float, but it is stored with parseInt, so an input such as
          // 250.5 throws and is reported as bad values.
          if (calendar != null && Float.parseFloat(ftpInput.getText().toString()) > 0.0f && weight > 0.0f) {
            FtpHistoryBeanBox.addToHistory(Integer.parseInt(ftpInput.getText().toString()), weight, calendar.getTimeInMillis());
            // The caller's listener gets the same dialog and button index that this click
            // received.
            onConfirmListener.onClick(dialog, which);
            DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.ftp_test_saved_ok));
            break;
          }
          DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.bad_ftp_test_values));
        } catch (Exception unused) {
          DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.bad_ftp_test_values));
        }
        break;
      default:
        boolean checked2 = ((RadioButton) this.firstView).isChecked();
        BaseActivity activity = (BaseActivity) this.fifth;
        if (checked2) {
          FavoritesHelper.getInstance().setWorkoutFileSource("SOURCE_FILE");
          activity.openFilePicker();
        } else if (((RadioButton) this.second).isChecked()) {
          FavoritesHelper.getInstance().setWorkoutFileSource("SOURCE_TRAINERDAY");
          Intent intent = new Intent(activity, (Class<?>) Activity_TrainerdayFilter.class);
          intent.putExtra("CALLER_ACTIVITY", 2);
          activity.startActivity(intent);
          // Finishing the current activity after starting the filter screen takes it off the back
          // stack.
          activity.finish();
        } else if (((RadioButton) this.third).isChecked()) {
          // The third and fourth choices call the activity without storing a workout source.
          activity.onThemeChanged();
        } else if (((RadioButton) this.fourth).isChecked()) {
          activity.onUserUpdated();
        }
        break;
    }
  }

  /**
   * Constructor for the radio-button dialogs. Mode 0 casts the activity to Activity_PlanFilter, so
   * that subclass must be passed for it.
   */
  public FilterDialogClickListener(RadioButton radioButton, BaseActivity baseActivity, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, int mode) {
    this.mode = mode;
    this.firstView = radioButton;
    this.fifth = baseActivity;
    this.second = radioButton2;
    this.third = radioButton3;
    this.fourth = radioButton4;
  }
}

/*
 * Dialog button handler that checks a typed date and amount, then stores them and saves the
 * record. On success it stamps the bean with the current time, saves and uploads it, runs the
 * follow-up listener and shows a success message. The date is checked first, then the distance or
 * value field chosen by isDistance. The first failed check shows a specific message and returns
 * without saving. Any exception in the whole sequence is caught and shown as a generic save error.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.content.DialogInterface;
import android.widget.EditText;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.RecordBox;

import java.util.Calendar;

public final class RecordSaveListener implements DialogInterface.OnClickListener {
    public final EditText dateInputView;
    public final BaseActivity activity;
    public final boolean isDistance;
    public final EditText distanceView;
    public final EditText valueView;
    public final RecordBox recordBox;
    public final RecordsBean recordBean;
    public final DialogInterface.OnClickListener callback;

    public RecordSaveListener(EditText dateInputView, BaseActivity activity, boolean isDistance, EditText distanceView,
                       EditText valueView, RecordBox recordBox, RecordsBean recordBean,
                       DialogInterface.OnClickListener callback) {
        this.dateInputView = dateInputView;
        this.activity = activity;
        this.isDistance = isDistance;
        this.distanceView = distanceView;
        this.valueView = valueView;
        this.recordBox = recordBox;
        this.recordBean = recordBean;
        this.callback = callback;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Used only for the distance check; the stored value is parsed again below.
        float recordValue = 0f;
        try {
            // A null result is treated as an invalid date.
            Calendar cal = DateUtils.parse(dateInputView.getText().toString(), "dd/MM/yy");
            if (cal == null) {
                DialogHelper.showMessage(activity, activity.getString(R.string.error_save_records) + ": " +
                        activity.getString(R.string.error_save_records_date));
                return;
            }
            if (isDistance) {
                recordValue = NumberFormats.parse(distanceView.getText().toString());

                // !(x > 0) rejects NaN as well as zero and negative amounts.
                if (!(recordValue > 0)) {
                    DialogHelper.showMessage(activity, activity.getString(R.string.error_save_records) + ": " +
                            activity.getString(R.string.error_save_records_invalid_distance));
                    return;
                }
            }

            if (!isDistance) {
                float value = NumberFormats.parse(valueView.getText().toString());
                if (!(value > 0)) {
                    DialogHelper.showMessage(activity, activity.getString(R.string.error_save_records) + ": " +
                            activity.getString(R.string.error_save_records_invalid_value));
                    return;
                }
            }
            recordBox.setTimestamp(cal.getTimeInMillis());
            // The field text is parsed again here instead of reusing the checked value.
            recordBox.setValue(isDistance ? NumberFormats.parse(distanceView.getText().toString()) : NumberFormats.parse(valueView.getText().toString()));

            // The box gets the entered date, while the bean is stamped with the moment of saving.
            recordBean.setTimestamp(Calendar.getInstance().getTimeInMillis());
            recordBean.save();
            SessionSyncHelper.getInstance().uploadRecords(recordBean);
            // The caller's listener runs before the success message, and only if save and upload
            // did not throw.
            callback.onClick(dialog, which);
            DialogHelper.showMessage(activity, activity.getString(R.string.records_saved_sucess));
        } catch (Exception ex) {
            DialogHelper.showMessage(activity, activity.getString(R.string.error_save_records));
        }
    }
}

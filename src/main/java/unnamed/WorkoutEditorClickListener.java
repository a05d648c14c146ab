/*
 * Handles a dialog button press by reading a step number typed into an EditText and inserting a
 * default workout step at that position in the editor. Invalid or out-of-range input, and any
 * failure during insertion, produce the same "step not allowed" toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;

public final class WorkoutEditorClickListener implements DialogInterface.OnClickListener {
    public final Activity_WorkoutEditor editor;

    /**
     * Offset, index and enabled are captured when the dialog is built and passed unchanged to
     * insertStep when the button is pressed.
     */
    public final int offset;
    public final boolean enabled;
    public final int index;
    public final EditText input;

    public WorkoutEditorClickListener(Activity_WorkoutEditor activity_WorkoutEditor, EditText editText, int offset, int index, boolean enabled) {
        this.editor = activity_WorkoutEditor;
        this.input = editText;
        this.offset = offset;
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = this.input;
        Activity_WorkoutEditor activity_WorkoutEditor = this.editor;
        activity_WorkoutEditor.getClass();
        try {
            // The button argument is overwritten with the typed position; which button was pressed
            // is not used.
            i = Integer.parseInt(editText.getText().toString());
            // The upper bound is one past the existing samples: with 5 samples, 6 is accepted and
            // 7 is rejected. Text that is not a number throws here and reaches the catch below.
            if (i > activity_WorkoutEditor.opponentState.samples.size() + 1) {
                DialogHelper.showToast(activity_WorkoutEditor, activity_WorkoutEditor.getString(R.string.error_step_not_allowed));
                return;
            }
        } catch (Exception unused) {
            DialogHelper.showToast(activity_WorkoutEditor, activity_WorkoutEditor.getString(R.string.error_step_not_allowed));
            return;
        }
        try {
            // The stored index is passed one lower, and any exception from the insertion is shown
            // as the same toast instead of propagating.
            activity_WorkoutEditor.insertStep(i, this.offset, this.index - 1, this.enabled, Activity_WorkoutEditor.createDefaultStep());
        } catch (Exception unused3) {
            DialogHelper.showToast(activity_WorkoutEditor, activity_WorkoutEditor.getString(R.string.error_step_not_allowed));
        }
    }
}

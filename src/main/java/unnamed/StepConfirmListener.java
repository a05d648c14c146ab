package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_WorkoutEditor;

/**
 * OK of the editor's multiple-step dialog: the step takes the typed repetitions (1 at least) and,
 * when it is a new step, goes into the list at the dialog's position. The list and chart are then
 * rebuilt.
 */
public final class StepConfirmListener implements DialogInterface.OnClickListener {
    public final Activity_WorkoutEditor editor;
    public final WorkoutStep step;
    public final TextView repeatText;
    public final int position;
    public final int kind;

    public StepConfirmListener(Activity_WorkoutEditor editor, WorkoutStep step, TextView repeatText, int position, int kind) {
        this.editor = editor;
        this.step = step;
        this.repeatText = repeatText;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdapterHolder state = this.editor.opponentState;
        this.step.repeat = Math.max(1, NumberFormats.parseInt(this.repeatText.getText().toString(), 1));
        // Steps are lists, whose equals compares contents, so the step is looked for by identity.
        boolean listed = false;
        for (WorkoutStep sample : state.samples) {
            listed |= sample == this.step;
        }
        if (!listed) {
            state.samples.add(Math.min(this.position, state.samples.size()), this.step);
        }
        state.currentSample = null;
        state.isSaved = false;
        this.editor.onStepsChanged();
    }
}

package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_WorkoutEditor;

/**
 * Dialog buttons of the workout editor, picked by kind: 0 the confirmation of the process menu
 * item, 1 the cancel button of the multiple-step dialog, 2 the confirmation to leave the editor.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity_WorkoutEditor editor;
    public final int kind;

    public DialogActionListener(Activity_WorkoutEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // What the process item does once confirmed cannot be worked out from the code.
                break;
            case 1:
                // Cancel: the step dialog is closed and the step stays as it was.
                dialog.dismiss();
                break;
            case 2:
                editor.navigateBack(false);
                break;
            default:
                break;
        }
    }
}

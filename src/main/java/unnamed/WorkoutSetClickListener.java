/*
 * Click handler for a dialog in Activity_WorkoutEditor. It parses a position from the EditText and
 * inserts a step at that position covering firstIndex to lastIndex - 1, using a clone of
 * opponentState.lastSample. Unparsable input, or a position past the allowed bound, shows the
 * plan_filter_error message.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;

public final class WorkoutSetClickListener implements View.OnClickListener {
   public final Activity_WorkoutEditor activity;
   public final AlertDialog dialog;
   public final EditText input;
   public final boolean includeRest;
   public final int lastIndex;
   public final int firstIndex;

   public WorkoutSetClickListener(Activity_WorkoutEditor activity, EditText input, int firstIndex, int lastIndex, boolean includeRest, AlertDialog dialog) {
      this.activity = activity;
      this.input = input;
      this.firstIndex = firstIndex;
      this.lastIndex = lastIndex;
      this.includeRest = includeRest;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      EditText input = this.input;
      int firstIndex = this.firstIndex;
      int lastIndex = this.lastIndex;
      boolean includeRest = this.includeRest;
      int position = Activity_WorkoutEditor.DEFAULT_VALUE;
      Activity_WorkoutEditor activity = this.activity;

      try {
         // The toast theme is applied before parsing, so it is applied even when the input turns
         // out invalid.
         ToastHelper.getInstance().getClass();
         ToastHelper.applyTheme(activity, R.raw.main_toast);
         position = Integer.parseInt(input.getText().toString());
         // The upper bound is samples.size() + 1: with 4 samples, 5 is accepted and 6 is rejected.
         if (position <= activity.opponentState.samples.size() + 1) {
            // lastIndex is passed as lastIndex - 1. The step receives a clone rather than the
            // stored lastSample object.
            activity.insertStep(position, firstIndex, lastIndex - 1, includeRest, activity.opponentState.lastSample.clone());
         } else {
            DialogHelper.showMessage(activity, activity.getString(R.string.plan_filter_error));
         }
      } catch (Exception e) {
         // A NumberFormatException from empty or non-numeric text, and any exception from
         // insertStep, end up here.
         DialogHelper.showMessage(activity, activity.getString(R.string.plan_filter_error));
      }

      // Runs after every outcome, so the dialog closes whether the insert succeeded or an error
      // message was shown.
      this.dialog.dismiss();
   }
}

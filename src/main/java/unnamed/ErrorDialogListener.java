/*
 * Task failure listener that reports the exception through ErrorReporter.reportFailure, passing
 * the bound activity, the main error dialog string and a fresh StringBuilder. The mode chosen at
 * construction picks a switch branch, and each branch makes the same call, including the default
 * for any unlisted mode.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public final class ErrorDialogListener implements OnFailureListener {
   /**
    * Selects the failure branch; any int is accepted, because unmatched values reach the default
    * branch.
    */
   public final int mode;
   /**
    * The activity given to the reporter in two argument positions on every failure.
    */
   public final BaseActivity activity;

   public ErrorDialogListener(BaseActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception e) {
      StringBuilder builder;
      BaseActivity activity;
      int messageId;
      switch(this.mode) {
      case 0:
         // A new builder is made for each failure, so no text carries over between reports.
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      case 1:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      case 2:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      case 3:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      case 4:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      case 5:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
         return;
      default:
         builder = new StringBuilder();
         activity = this.activity;
         messageId = R.string.main_error_dialog;
         ErrorReporter.reportFailure(activity, messageId, builder, e, activity);
      }
   }
}

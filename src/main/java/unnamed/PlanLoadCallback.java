/*
 * Handles the two outcomes of loading plans for the plan selector screen, with kind choosing which
 * one. Kind 0 receives the loaded list, sorts it and shows it in the workout list view with the
 * selector as click listener. Any other kind receives the failure, shows an error dialog, logs it
 * and closes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanSelector;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.rxjava3.functions.Consumer;

public final class PlanLoadCallback implements Consumer {
    public final int kind;
    public final Activity_PlanSelector selector;

    public PlanLoadCallback(Activity_PlanSelector selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final void accept(Object object) {
        Activity_PlanSelector selector = this.selector;
        switch (kind) {
            case 0: {
                // Collections.sort reorders the delivered list in place, so its elements must be
                // mutually comparable or sorting throws.
                ArrayList list = (ArrayList) object;
                int code = Activity_PlanSelector.RESULT_PLAN_CODE;
                ListView listView = (ListView) selector.findViewById(R.id.workoutListView);
                Collections.sort(list);
                // The adapter is also stored on selector.planList, so the selector can reach the
                // list it displays.
                listView.setAdapter(selector.planList = new MultiplayerSessionAdapter(selector, list, false));
                listView.setOnItemClickListener(selector);
                // This view is hidden once the list is shown.
                selector.setVisibilityById(R.id.separator, View.GONE);
                break;
            }
            // Every kind other than 0 expects a Throwable. Its message is appended to the error
            // text, so a null message appears as "null".
            default: {
                Throwable throwable = (Throwable) object;
                int code = Activity_PlanSelector.RESULT_PLAN_CODE;
                DialogHelper.showMessage(selector, selector.getString(R.string.main_error_dialog) + throwable.getMessage());
                ActivityBoxHelper.logError("Activity_PlanSelector", "unable to load plans " + throwable);
                // The selector is closed after the dialog is requested and the error is logged.
                selector.finish();
                break;
            }
        }
    }
}

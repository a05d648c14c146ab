package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachSearch;
import es.zalreto.xproject.model.VinLocation;

/**
 * The buttons of a coach row (DashboardListAdapter on Activity_CoachSearch), picked by kind:
 * 0 the request button: a text box for the message to the coach, whose send button asks for the
 * coaching (ClickHandler2 kind 0); 1 the coaching button: after a confirmation the coaching ends
 * (ActionClickListener mode 3).
 */
public final class CoachClickListener implements View.OnClickListener {
    public final DashboardListAdapter adapter;
    public final VinLocation coach;
    public final int position;
    public final int kind;

    public CoachClickListener(DashboardListAdapter adapter, VinLocation coach, int position, int kind) {
        this.adapter = adapter;
        this.coach = coach;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity_CoachSearch search = (Activity_CoachSearch) this.adapter.host;
        if (this.kind == 0) {
            EditText input = new EditText(search);
            input.setHint(search.getString(R.string.anonymous_hint, this.coach.getName()));
            AlertDialog dialog = new AlertDialog.Builder(search).setTitle(this.coach.getName()).setView(input)
                    .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
            DialogHelper.show(dialog);
            // Set after show, so the button runs the request instead of only closing the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(new ClickHandler2(this.adapter, this.coach, input, dialog, this.position, 0));
        } else {
            DialogHelper.showConfirmDialog(search, search.getString(R.string.dialog_title_delete),
                    new ActionClickListener(this.adapter, this.position, 3, this.coach), null);
        }
    }
}

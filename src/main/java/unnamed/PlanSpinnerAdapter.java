package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner of labels, one per row (kind 0: the type spinners of the community plans and
 * workouts searches).
 */
public final class PlanSpinnerAdapter extends ArrayAdapter {
    public final int kind;

    public PlanSpinnerAdapter(Context context, List labels, int kind) {
        super(context, android.R.layout.simple_spinner_item, labels);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.kind = kind;
    }
}

package unnamed;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * The answer of WorkoutContentProvider: one row with the name of today's workout (column
 * "name"), and in extras the workout's details.
 */
public final class WorkoutCursor extends MatrixCursor {
    public Bundle extras = Bundle.EMPTY;

    public WorkoutCursor(String name) {
        super(new String[]{"name"}, 1);
        addRow(new Object[]{name});
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}

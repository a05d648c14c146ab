package unnamed;

import android.widget.Filter;

/**
 * Told when a list filter of a filter screen has published its results, picked by kind:
 * 0 Activity_GpxFilter, 1 Activity_PlanFilter, 2 Activity_WorkoutFilter. The filters themselves
 * already hand the results to the adapters and notify them.
 */
public final class FilterCallback implements Filter.FilterListener {
    public final Object owner;
    public final int kind;

    public FilterCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFilterComplete(int count) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // Nothing more the screens do once filtered can be worked out from the code.
                break;
            default:
                break;
        }
    }
}

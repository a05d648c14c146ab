/*
 * Routes checked-state changes from compound buttons to one of several screens, chosen by kind.
 * target is cast to the type each kind expects, so a mismatched pair fails with ClassCastException
 * on the first change. Kinds 0 and 2 toggle view visibility, kind 1 and the default kind act on
 * every change whatever the new state, kind 3 acts only on checking, and kind 4 passes the event
 * on to the listener already set on a Chip.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Coach;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0:
                Activity_Coach activity_Coach = (Activity_Coach) this.target;
                int i = Activity_Coach.DEFAULT_ID;
                // Unchecking clears the field and makes it INVISIBLE, which keeps its layout
                // space. Checking shows it again with whatever text it then has.
                if (z) {
                    activity_Coach.qualificationField.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity_Coach.qualificationField.setText("");
                    activity_Coach.qualificationField.setVisibility(View.INVISIBLE);
                    return;
                }
            // Runs on both checking and unchecking.
            case 1:
                ((Activity_WorkoutEditor) this.target).enableViewMode();
                return;
            case 2:
                WorkoutCategory workoutCategory = Activity_WorkoutFilter.pendingImport;
                View view = (View) this.target;
                // Exactly one of the two child views is shown. GONE removes the hidden one from
                // layout, unlike the INVISIBLE used in kind 0.
                if (z) {
                    view.findViewById(R.id.checked_change_listener_view).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.checked_change_listener_view_6ae).setVisibility(View.GONE);
                    return;
                } else {
                    view.findViewById(R.id.checked_change_listener_view).setVisibility(View.GONE);
                    view.findViewById(R.id.checked_change_listener_view_6ae).setVisibility(View.VISIBLE);
                    return;
                }
            case 3:
                FilterFragment filterFragment = (FilterFragment) this.target;
                filterFragment.getClass();
                // Unchecking does nothing. Each check starts a new download task, given the
                // fragment and the button.
                if (z) {
                    new IntervalsPlanDownloadTask(filterFragment, compoundButton).execute2(new String[0]);
                }
                return;
            case 4:
                Chip chip2 = (Chip) this.target;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chipListener(chip2);
                // chipListener yields null when the field cannot be read or holds no listener, and
                // the event is then dropped.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 4 re-filters the adapter through a ListFilter built with
                // 9, using the static YoutubeWorkoutController.tag, whether the button was checked
                // or unchecked.
                EntryListAdapter adapter = ((YoutubeWorkoutController) this.target).adapterKarts;
                adapter.getClass();
                new ListFilter(adapter, 9).filter(YoutubeWorkoutController.tag);
                return;
        }
    }

    /** The listener set on the chip by its user: Chip keeps it in a private field and has no getter. */
    private static CompoundButton.OnCheckedChangeListener chipListener(Chip chip) {
        try {
            // The field is looked up by its declared name on Chip, and setAccessible lifts the
            // private restriction for this Field object.
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

/*
 * A TextWatcher shared by many screens, where the kind fixed at construction selects how the text
 * updates the target. For kinds 0 to 14, onTextChanged stores the new text in the target's search
 * state and runs a ListFilter over its adapter, or, for kinds 1 and 11, calls a method on the
 * activity. afterTextChanged does nothing for those kinds. For any other kind, onTextChanged does
 * nothing and afterTextChanged refreshes a TextInputLayoutFields. The target is cast to the type
 * its kind expects, so a target of the wrong type throws ClassCastException on the first text
 * change.
 */
package unnamed;

import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.textfield.TextInputLayout;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_GpxFilter;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_PlanSelector;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.Activity_VinCom_Gpx;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;
import es.zalreto.xproject.activity.Activity_VinCom_Workouts;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.activity.Activity_YoutubeSpinning;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.model.VinLocation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class SwitchingTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * The target's type depends on kind. For example, kind 3 expects an Activity_Maps, kind 4 a
     * KddList, and kinds outside 0 to 14 a TextInputLayoutFields.
     */
    public final Object target;

    public SwitchingTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void skipTextChangeA(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeB(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeC(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeD(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeE(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeF(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeP(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeQ(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeR(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeS(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeT(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeU(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeV(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeW(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeX(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeY(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipTextChangeZ(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipAfterEditA(Editable editable) {
    }

    private final void skipAfterEditB(Editable editable) {
    }

    private final void skipAfterEditC(Editable editable) {
    }

    private final void skipAfterEditD(Editable editable) {
    }

    private final void skipAfterEditE(Editable editable) {
    }

    private final void skipAfterEditF(Editable editable) {
    }

    private final void skipAfterEditG(Editable editable) {
    }

    private final void skipAfterEditH(Editable editable) {
    }

    private final void skipAfterEditI(Editable editable) {
    }

    private final void skipAfterEditJ(Editable editable) {
    }

    private final void skipAfterEditK(Editable editable) {
    }

    private final void skipAfterEditL(Editable editable) {
    }

    private final void skipAfterEditM(Editable editable) {
    }

    private final void skipAfterEditN(Editable editable) {
    }

    private final void skipAfterEditO(Editable editable) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kinds 0 to 14 do all their work in onTextChanged, so this callback returns immediately
        // for them.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return;
            default:
                // This branch runs for every kind outside 0 to 14, including negative ones.
                TextInputLayoutFields textInputLayout = (TextInputLayoutFields) this.target;
                textInputLayout.u(!textInputLayout.P0, false);
                if (textInputLayout.A) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.I) {
                    textInputLayout.v(editable);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every kind except 11 ignores a null charSequence. Kind 11 reacts to any change.
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 stores the query on the activity and filters its ActivityListAdapter with
                // ListFilter mode 0.
                if (charSequence != null) {
                    String query = charSequence.toString();
                    Activity_CoachedActivities activity_CoachedActivities = (Activity_CoachedActivities) target;
                    activity_CoachedActivities.query = query;
                    activity_CoachedActivities.getClass();
                    try {
                        ActivityListAdapter activityListAdapter = activity_CoachedActivities.adapter;
                        // A null adapter makes getClass throw NullPointerException inside the try.
                        // The catch swallows it, so filtering is skipped with no message.
                        activityListAdapter.getClass();
                        new ListFilter(activityListAdapter, 0).filter(activity_CoachedActivities.query);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 1:
                if (charSequence != null) {
                    int intValue = Activity_Customize_Plan.DEFAULT_POSITION;
                    ((Activity_Customize_Plan) target).showEditMenu();
                    return;
                }
                return;
            case 2:
                if (charSequence != null) {
                    Activity_GpxFilter activity_GpxFilter = (Activity_GpxFilter) target;
                    // Kind 2 filters only when the view model already has an adapter. Otherwise
                    // the text is not stored either.
                    if (activity_GpxFilter.viewModel.adapter != null) {
                        // The filter text is kept in a static field, so it is shared by all
                        // Activity_GpxFilter instances and persists after this one closes.
                        Activity_GpxFilter.filter = charSequence.toString();
                        try {
                            FilterCallback filterCallback = new FilterCallback(activity_GpxFilter, 0);
                            EntryListAdapter entryListAdapter = activity_GpxFilter.viewModel.adapter;
                            entryListAdapter.getClass();
                            // ListFilter mode 1 runs with a FilterCallback of mode 0 that is tied
                            // to this activity.
                            new ListFilter(entryListAdapter, 1).filter(Activity_GpxFilter.filter, filterCallback);
                            return;
                        } catch (Exception e) {
                            // On failure, the exception's string form is inserted into the
                            // workout_filter_error text and shown in a message dialog.
                            DialogHelper.showMessage(activity_GpxFilter, String.format(activity_GpxFilter.getString(R.string.workout_filter_error), e));
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                if (charSequence != null) {
                    String searchText = charSequence.toString();
                    Activity_Maps activity_Maps = (Activity_Maps) target;
                    // Kind 3 does not filter a list. Instead it shows or hides map markers by
                    // name, and a null markers list leaves the map unchanged.
                    activity_Maps.searchText = searchText;
                    ArrayList arrayList = activity_Maps.markers;
                    if (arrayList != null) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            Marker mapMarkerWrapper = (Marker) it.next();
                            // A marker is always shown if it has no VinLocation tag or if the
                            // search text is empty.
                            if (mapMarkerWrapper.getTag() == null || !(mapMarkerWrapper.getTag() instanceof VinLocation) || TextUtils.isEmpty(activity_Maps.searchText)) {
                                mapMarkerWrapper.setVisible(true);
                            } else {
                                String name = ((VinLocation) mapMarkerWrapper.getTag()).getName();
                                String currentSearch = activity_Maps.searchText;
                                DecimalFormat decimalFormat = NumberFormats.decimalFormat;
                                boolean visible = false;
                                if (!TextUtils.isEmpty(name)) {
                                    // A tagged marker stays visible only if its name is non-empty
                                    // and contains the search text, compared after upper-casing
                                    // both with the default locale. For example, the search "mad"
                                    // shows "Madrid", because "MADRID" contains "MAD", while an
                                    // empty name hides the marker.
                                    if (TextUtils.isEmpty(currentSearch) || (name != null && name.toUpperCase().contains(currentSearch.toUpperCase()))) {
                                        visible = true;
                                    }
                                }
                                mapMarkerWrapper.setVisible(visible);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (charSequence != null) {
                    try {
                        // For this kind the target must be a KddList. Any failure while
                        // filtering is swallowed.
                        KddList searchable = (KddList) target;
                        searchable.getClass();
                        // ListFilter mode 2 filters the list with the raw text.
                        new ListFilter(searchable, 2).filter(charSequence.toString());
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
                return;
            case 5:
                if (charSequence != null) {
                    // Kind 5 writes the static searchFilter before looking at the adapter, so the
                    // text is remembered even when no adapter exists yet.
                    Activity_PlanFilter.searchFilter = charSequence.toString();
                    Activity_PlanFilter activity_PlanFilter = (Activity_PlanFilter) target;
                    activity_PlanFilter.getClass();
                    try {
                        FilterCallback filterCallback2 = new FilterCallback(activity_PlanFilter, 1);
                        MultiplayerSessionAdapter multiplayerSessionAdapter = activity_PlanFilter.adapter;
                        if (multiplayerSessionAdapter != null) {
                            // MultiplayerSessionAdapter is filtered with mode 5, and a
                            // FilterCallback of mode 1 receives the result.
                            new ListFilter(multiplayerSessionAdapter, 5).filter(Activity_PlanFilter.searchFilter, filterCallback2);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_PlanFilter, String.format(activity_PlanFilter.getString(R.string.workout_filter_error), e));
                        return;
                    }
                }
                return;
            case 6:
                if (charSequence != null) {
                    // Kind 6 applies the same mode-5 filter as kind 5, but it has no try block. A
                    // null planList makes getClass throw NullPointerException to the caller of
                    // onTextChanged.
                    Activity_PlanSelector activity_PlanSelector = (Activity_PlanSelector) target;
                    MultiplayerSessionAdapter multiplayerSessionAdapter2 = activity_PlanSelector.planList;
                    multiplayerSessionAdapter2.getClass();
                    new ListFilter(multiplayerSessionAdapter2, 5).filter(charSequence.toString());
                    return;
                }
                return;
            case 7:
                if (charSequence != null) {
                    Activity_TrainerdayFilter activity_TrainerdayFilter = (Activity_TrainerdayFilter) target;
                    // Kind 7 saves the query on the view model, then filters the
                    // WorkoutListAdapter with mode 6 when one exists.
                    activity_TrainerdayFilter.viewModel.query = charSequence.toString();
                    activity_TrainerdayFilter.getClass();
                    try {
                        WorkoutListAdapter workoutListAdapter = activity_TrainerdayFilter.viewModel.adapter;
                        if (workoutListAdapter != null) {
                            new ListFilter(workoutListAdapter, 6).filter(activity_TrainerdayFilter.viewModel.query);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_TrainerdayFilter, String.format(activity_TrainerdayFilter.getString(R.string.workout_filter_error), e));
                        return;
                    }
                }
                return;
            case 8:
                if (charSequence != null) {
                    Activity_VinCom_Gpx activity_VinCom_Gpx = (Activity_VinCom_Gpx) target;
                    // Kind 8 follows kind 2 but without a callback: the text is saved on the view
                    // model, and the EntryListAdapter is filtered with mode 1.
                    activity_VinCom_Gpx.myViewModel.searchText = charSequence.toString();
                    activity_VinCom_Gpx.getClass();
                    try {
                        EntryListAdapter entryListAdapter2 = activity_VinCom_Gpx.myViewModel.adapter;
                        if (entryListAdapter2 != null) {
                            new ListFilter(entryListAdapter2, 1).filter(activity_VinCom_Gpx.myViewModel.searchText);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_VinCom_Gpx, String.format(activity_VinCom_Gpx.getString(R.string.workout_filter_error), e));
                        return;
                    }
                }
                return;
            case 9:
                if (charSequence != null) {
                    Activity_VinCom_Plans activity_VinCom_Plans = (Activity_VinCom_Plans) target;
                    // Kind 9 saves the text as nameFilter and filters the list adapter with mode
                    // 5, as kinds 5 and 6 do.
                    activity_VinCom_Plans.myViewModel.nameFilter = charSequence.toString();
                    activity_VinCom_Plans.getClass();
                    try {
                        MultiplayerSessionAdapter multiplayerSessionAdapter3 = activity_VinCom_Plans.myViewModel.listAdapter;
                        if (multiplayerSessionAdapter3 != null) {
                            new ListFilter(multiplayerSessionAdapter3, 5).filter(activity_VinCom_Plans.myViewModel.nameFilter);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_VinCom_Plans, String.format(activity_VinCom_Plans.getString(R.string.workout_filter_error), e));
                        return;
                    }
                }
                return;
            case 10:
                if (charSequence != null) {
                    Activity_VinCom_Workouts activity_VinCom_Workouts = (Activity_VinCom_Workouts) target;
                    // Kind 10 has the same shape as kind 7 and runs on Activity_VinCom_Workouts.
                    activity_VinCom_Workouts.viewModel.query = charSequence.toString();
                    activity_VinCom_Workouts.getClass();
                    try {
                        WorkoutListAdapter workoutListAdapter2 = activity_VinCom_Workouts.viewModel.adapter;
                        if (workoutListAdapter2 != null) {
                            new ListFilter(workoutListAdapter2, 6).filter(activity_VinCom_Workouts.viewModel.query);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_VinCom_Workouts, String.format(activity_VinCom_Workouts.getString(R.string.workout_filter_error), e));
                        return;
                    }
                }
                return;
            case 11:
                int intValue2 = Activity_WorkoutEditor.DEFAULT_VALUE;
                ((Activity_WorkoutEditor) target).enableViewMode();
                return;
            case 12:
                if (charSequence != null) {
                    Activity_WorkoutFilter activity_WorkoutFilter = (Activity_WorkoutFilter) target;
                    // Kind 12 stores the text on the filter view model, and applyFilter performs
                    // the filtering.
                    activity_WorkoutFilter.filterViewModel.filter = charSequence.toString();
                    activity_WorkoutFilter.applyFilter();
                    return;
                }
                return;
            case 13:
                if (charSequence != null) {
                    // Kinds 13 and 14 share the static YoutubeWorkoutController.tag, so typing on
                    // either screen changes the tag that both screens filter by.
                    YoutubeWorkoutController.tag = charSequence.toString();
                    int intValue3 = Activity_YoutubeSpinning.DEFAULT_VALUE;
                    Activity_YoutubeSpinning activity_YoutubeSpinning = (Activity_YoutubeSpinning) target;
                    activity_YoutubeSpinning.getClass();
                    try {
                        YoutubeWorkoutController youtubeWorkoutController = activity_YoutubeSpinning.youtubeController;
                        // The adapter is filtered with mode 9 only when both recyclerView and
                        // adapterKarts exist. A null youtubeController throws inside the try and
                        // ends up as the error message.
                        if (youtubeWorkoutController.recyclerView != null) {
                            EntryListAdapter entryListAdapter3 = youtubeWorkoutController.adapterKarts;
                            if (entryListAdapter3 != null) {
                                new ListFilter(entryListAdapter3, 9).filter(YoutubeWorkoutController.tag);
                            }
                        }
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_YoutubeSpinning, String.format(activity_YoutubeSpinning.getString(R.string.workout_filter_error), e));
                    }
                    return;
                }
                return;
            case 14:
                if (charSequence != null) {
                    // Kind 14 repeats kind 13 for Activity_YoutubeWorkout, using its own
                    // controller but the same static tag.
                    YoutubeWorkoutController.tag = charSequence.toString();
                    int intValue4 = Activity_YoutubeWorkout.DEFAULT_VALUE;
                    Activity_YoutubeWorkout activity_YoutubeWorkout = (Activity_YoutubeWorkout) target;
                    activity_YoutubeWorkout.getClass();
                    try {
                        YoutubeWorkoutController youtubeWorkoutController2 = activity_YoutubeWorkout.youtubeController;
                        if (youtubeWorkoutController2.recyclerView != null) {
                            EntryListAdapter entryListAdapter4 = youtubeWorkoutController2.adapterKarts;
                            if (entryListAdapter4 != null) {
                                new ListFilter(entryListAdapter4, 9).filter(YoutubeWorkoutController.tag);
                            }
                        }
                    } catch (Exception e) {
                        DialogHelper.showMessage(activity_YoutubeWorkout, String.format(activity_YoutubeWorkout.getString(R.string.workout_filter_error), e));
                    }
                    return;
                }
                return;
            // Kinds outside 0 to 14 ignore text changes here and update the layout in
            // afterTextChanged instead.
            default:
                return;
        }
    }
}

/*
 * Handles a dialog button click by running one of four actions, chosen by kind, against a target
 * cast to the type that kind expects. Kind 0 restarts a workout's graphs and catches up to segment
 * arg. Kind 1 deletes the list item at position arg from local storage, from Firestore and from
 * the screen. Kind 2 stops a device type. Any other kind navigates back, but only for codes 12 or
 * 15.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.CollectionReference;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_GpxBase;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.components.ProgressLineTime;
import es.zalreto.xproject.objectbox.model.LambertBox;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The argument order is arg, kind, target.
     */
    public DialogClickHandler(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Fixes kind 3, so clicks are handled by the navigate-back branch with action as the code.
     */
    public DialogClickHandler(BaseActivity activity,int action) {
        this.kind = 3;
        this.arg = action;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                Activity_GpxBase cp = (Activity_GpxBase) target;
                ProgressLineTime pb = cp.progressLine;
                if (pb != null) {
                    pb.start(cp.viewModel.getProjectedTime());
                }
                // The new graphs are built and initialised before being handed to the view model,
                // so the view model never receives uninitialised graphs.
                cp.trackController = new WorkoutGraphs(cp, (long) cp.viewModel.distanceValue, cp.chronometer);
                cp.trackController.init();
                cp.viewModel.setChartSeries(cp.trackController);
                // Advances until lapCount reaches arg; if lapCount is already at or past arg, no
                // segment is advanced.
                while (cp.viewModel.lapCount < arg) {
                    cp.advanceSegment();
                }
                cp.viewModel.pausedTime = (long) cp.viewModel.distanceValue;
                cp.viewModel.pauseDuration = cp.viewModel.getElapsedTime();
            }
            case 1 -> {
                Activity_LambertList cp2 = (Activity_LambertList) target;
                ArrayAdapter<?> adapter = cp2.adapter;
                LambertBox lb = (LambertBox) adapter.getItem(arg);
                if (lb != null) {
                    ActivityBoxHelper.logDebug("LambertBoxDao", "removeLambertBox " + DateUtils.format("yyyy/MM/dd", DateUtils.toDate(lb.timeCreated)));
                    ActivityBoxHelper.logDebug("LambertBoxDao", "ID " + lb.id);
                    // Removes the entity by id from the ObjectBox store and logs what remove
                    // returned.
                    ActivityBoxHelper.logDebug("LambertBoxDao", "removed: " + ObjectBoxManager.database.boxFor(LambertBox.class).remove(lb.id));
                }
                FirestoreDao firestoreDAO = FirestoreDao.getActivitiesInstance();
                long timeCreated = lb.timeCreated;
                try {
                    // The remote document lives at users/{current uid}/lambert and is named by
                    // timeCreated as a decimal string, so 123456 becomes "123456".
                    CollectionReference lamberts = ((FirebaseFirestore) firestoreDAO.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("lambert");
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "delete lambert " + DateUtils.format("yyyy/MM/dd", DateUtils.toDate(timeCreated)));
                    lamberts.document("" + timeCreated).delete().addOnSuccessListener(new SuccessHandler(3)).addOnFailureListener(new FailureLogger(4));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // The adapter's view of the list is refreshed only after the item is removed.
                cp2.items.remove(arg);
                cp2.adapter.notifyDataSetChanged();
                cp2.showEmptyMessage();
                String str = cp2.getString(R.string.speed4_power_message);
                DialogHelper.showMessage(cp2, str);
            }
            case 2 -> {
                ViewOwner dfr = (ViewOwner) target;
                dfr.stateFlag = true;
                ViewOwner.stopDeviceByType(arg);
            }
            default -> {
                // Codes other than 12 and 15 do nothing.
                if (arg == 12 || arg == 15) {
                    BaseActivity act = (BaseActivity) target;
                    act.navigateBack(false);
                }
            }
        }
    }
}

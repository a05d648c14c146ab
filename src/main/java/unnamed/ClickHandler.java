/*
 * Routes one dialog button click to one of several screen actions, chosen by an integer kind fixed
 * at construction. The two untyped slots carry the action's receiver and its argument, and each
 * branch casts them to the types it expects. The actions include deleting a record and re-saving
 * the history, dropping a paired sensor and clearing every preference that pointed at it, setting
 * a workout's category, importing or exporting workouts behind a premium check, and storing a plan
 * date. Kinds 0 to 11 have their own branches, and any other value falls through to the date
 * branch.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.android.gms.maps.model.LatLng;

import es.zalreto.xproject.activity.Activity_Kdd;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.Activity_VinCom_Workouts;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.activity.Activity_WorkoutLambert;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.util.AbstractList;
import java.util.Calendar;
import java.util.Iterator;
import es.zalreto.xproject.R;

public final class ClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. It is set once and never changes, and any value outside 0 to
     * 11 runs the default date branch.
     */
    public final int kind;

    /**
     * Receiver of the action, usually an activity or adapter. Each branch casts it to its own
     * type, so a slot built for another kind fails with ClassCastException.
     */
    public final Object first;
    /**
     * Argument of the action, such as the record, device, workout, view or calendar the branch
     * acts on. It is cast the same way as first.
     */
    public final Object second;

    public ClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Deletes the record equal to second and re-saves the history, but only while the list
            // holds more than two records. With two or fewer, the click does nothing.
            case 11: {
                RecordsAdapter handler = (RecordsAdapter) first;
                Activity_Records activityRecords = (Activity_Records) handler.owner;
                if (activityRecords.records.size() > 2) {
                    for (RecordBox localRecord : activityRecords.records) {
                        RecordBox record = (RecordBox) second;
                        // Records are matched by timestamp and value, not by reference, so a copy
                        // of the shown record still finds its list entry.
                        if (localRecord.getTimestamp() == record.getTimestamp()
                                && localRecord.getValue() == record.getValue()) {
                            // The list is changed and the adapter notified before the box is
                            // filled, so both the screen and the saved box leave the deleted
                            // record out.
                            activityRecords.records
                                    .remove(localRecord);
                            activityRecords.adapter
                                    .notifyDataSetChanged();

                            // A fresh box is filled from the list as it stands after the removal.
                            // remove(0) is then applied to the box before save and sync, so the
                            // box holds the remaining records minus that entry.
                            FtpHistoryBeanBox ftpHistoryBeanBox = new FtpHistoryBeanBox();
                            ftpHistoryBeanBox
                                    .addAll(activityRecords.records);
                            ftpHistoryBeanBox.remove(0);
                            ftpHistoryBeanBox.save();
                            SessionSyncHelper.getInstance()
                                    .sync(ftpHistoryBeanBox);
                            // Leaves the for-each right after the remove, so iteration never moves
                            // on over the list it just changed. Only the first matching record is
                            // deleted.
                            break;
                        }
                    }
                }
                return;
            }
            // Dismisses the dialog, asks the multiplayer controller to watch the participant in
            // first, then closes the activity in second.
            case 10:
                dialog.dismiss();
                MultiplayerCtrl.getMisterVinInstance().watchPartaker((MultiplayerPartaker) first);
                ((BaseActivity) second).finish();
                return;
            // Shows a progress indicator, then asks for the shared "workouts" document keyed by
            // the encoded workout file name. The callback gets the progress helper, the activity
            // and the workout so it can act on all three when the lookup ends.
            case 9: {
                BaseActivity activity = (BaseActivity) first;
                TaggedValue3 activityBoxHelper = new TaggedValue3(activity, 5);
                activityBoxHelper.showDefaultProgress();
                FirestoreDao firestoreDao = FirestoreDao.getGarminInstance();
                Workout workoutDao = (Workout) second;
                firestoreDao.getSharedDocument("workouts", FileNames.encodeName(workoutDao.getFileName()), new TaskResultHandler(activityBoxHelper, activity, workoutDao));
                return;
            }
            // Reopens the permission dialog for the permissions in second, with request code 1.
            case 8:
                DialogHelper.showPermissionDialog((Activity_Settings) first, (String[]) second, 1);
                return;
            // Unpairs the device in second. It removes the device from the device store, resets
            // any sensor preference that still points at it, then drops it from the screen's list.
            case 7: {
                Activity_Plumbing plumbing = ((PlumbingDeviceAdapter) first).activity;
                Iterator<DeviceConstant> it = plumbing.devices.iterator();
                while (it.hasNext()) {
                    DeviceConstant next = it.next();
                    // Only the first equal device is handled, because of the break below.
                    if (next.equals((DeviceConstant) second)) {
                        DevicesConstantsHelper.getInstance().removeDevice(next);
                        try {
                            // Any exception from the type lookup or the preference calls is
                            // reported and not rethrown, so the list removal after the loop still
                            // runs.
                            DeviceType deviceType = DeviceType.getValueFromInt(next.getDeviceType());
                            // ANT devices are matched against stored integer ids, and other
                            // devices against stored UUID strings. Each slot is cleared only if it
                            // holds this device: ANT slots reset to -1, the others to
                            // NEGATIVE_ONE_TEXT.
                            if (next.isAnt()) {
                                switch (deviceType) {
                                    case BIKE_POWER:
                                        // The Integer preference is unboxed, so a null stored id
                                        // throws inside the try and ends up in the report call.
                                        if (plumbing.preferences.getPowerSource().intValue() == next.getAntid()) {
                                            plumbing.preferences.setPowerSource(-1);
                                        }
                                        break;
                                    case HEARTRATE:
                                        if (plumbing.preferences.getHrSensor().intValue() == next.getAntid()) {
                                            plumbing.preferences.setHrSensor(-1);
                                        }
                                        break;
                                    // Controllable devices and fitness equipment share the trainer
                                    // slot, so removing either kind clears it.
                                    case CONTROLLABLE_DEVICE:
                                    case FITNESS_EQUIPMENT:
                                        if (plumbing.preferences.getTrainerId().intValue() == next.getAntid()) {
                                            plumbing.preferences.setTrainerId(-1);
                                        }
                                        break;
                                    case BIKE_SPD:
                                        if (plumbing.preferences.getSpeedSensor().intValue() == next.getAntid()) {
                                            plumbing.preferences.setSpeedSensor(-1);
                                        }
                                        break;
                                    case BIKE_SPDCAD:
                                        if (plumbing.preferences.getSpeedCadenceSensor().intValue() == next.getAntid()) {
                                            plumbing.preferences.setSpeedCadenceSensor(-1);
                                        }
                                        break;
                                    case BIKE_CADENCE:
                                        if (plumbing.preferences.getCadenceSensor().intValue() == next.getAntid()) {
                                            plumbing.preferences.setCadenceSensor(-1);
                                        }
                                        break;
                                    case ENVIRONMENT:
                                        if (plumbing.preferences.getEnvSensor() == next.getAntid()) {
                                            plumbing.preferences.setEnvSensor(-1);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (deviceType) {
                                    case BIKE_POWER:
                                        // A BLE power meter may sit in the single slot, the dual
                                        // slot or both, so both are checked on their own.
                                        if (plumbing.preferences.getBlePowerSource().equals(next.getUuid())) {
                                            plumbing.preferences.setBlePowerSource(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        if (plumbing.preferences.getBlePowerDualSource().equals(next.getUuid())) {
                                            plumbing.preferences.setBlePowerDualSource(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    case HEARTRATE:
                                        if (plumbing.preferences.getBleHrSensor().equals(next.getUuid())) {
                                            plumbing.preferences.setBleHrSensor(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    case CONTROLLABLE_DEVICE:
                                    case FITNESS_EQUIPMENT:
                                        if (plumbing.preferences.getBleTrainerId().equals(next.getUuid())) {
                                            plumbing.preferences.setBleTrainerId(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    case BIKE_SPD:
                                        if (plumbing.preferences.getBleSpeedSensor().equals(next.getUuid())) {
                                            plumbing.preferences.setBleSpeedSensor(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    case BIKE_SPDCAD:
                                        if (plumbing.preferences.getBleSpeedCadenceSensor().equals(next.getUuid())) {
                                            plumbing.preferences.setBleSpeedCadenceSensor(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        // The speed-cadence UUID is also taken out of the
                                        // multi-sensor collection, whether or not it was the
                                        // selected one.
                                        plumbing.preferences.getBleSpeedCadenceSensors().remove(next.getUuid());
                                        break;
                                    case BIKE_CADENCE:
                                        if (plumbing.preferences.getBleCadenceSensor().equals(next.getUuid())) {
                                            plumbing.preferences.setBleCadenceSensor(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    case ENVIRONMENT:
                                        if (plumbing.preferences.getBleEnvSensor().equals(next.getUuid())) {
                                            plumbing.preferences.setBleEnvSensor(AppConstants.NEGATIVE_ONE_TEXT);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            ErrorReporter2.getInstance().report(e);
                        }
                        break;
                    }
                }
                // Runs even when no device matched or the preference cleanup threw, so the row
                // always leaves the screen.
                plumbing.devices.remove((DeviceConstant) second);
                plumbing.deviceAdapter.notifyDataSetChanged();
                return;
            }
            // Hands the RPE slider in second to the workout screen to finish the session.
            case 6: {
                Activity_WorkoutLambert activityWorkoutLambert = (Activity_WorkoutLambert) first;
                activityWorkoutLambert.finishWithRpe((SeekBar) second);
                return;
            }
            // Gives the workout held by the import handler a random 20-character name ending in
            // ".xml". The same name is set as the handler's source, then the handler and name are
            // passed to recreateWithMessage.
            case 5: {
                final Activity_WorkoutFilter activityWorkoutFilter = (Activity_WorkoutFilter) first;
                String title = NumberFormats.randomString(20) + ".xml";
                ImportWorkoutHandler download = (ImportWorkoutHandler) second;
                Workout workout = (Workout) download.target;
                workout.fileName = title;
                workout.fileName = title;
                download.source = title;
                YoutubeVideoUtils.recreateWithMessage(activityWorkoutFilter, download, title);
                return;
            }
            // Reads the category radio buttons from the dialog view in order force, steady,
            // interval, special, and the first checked one wins. If none is checked, the category
            // stays as it was.
            case 4: {
                Activity_WorkoutEditor activityWorkoutEditor = (Activity_WorkoutEditor) first;
                View view = (View) second;
                RadioButton force = ((RadioButton) view.findViewById(R.id.xj_stats_isForce));
                RadioButton steady = ((RadioButton) view.findViewById(R.id.xj_stats_isSteady));
                RadioButton interval = ((RadioButton) view.findViewById(R.id.xj_stats_isInterval));
                RadioButton special = ((RadioButton) view.findViewById(R.id.xj_stats_isSpecial));
                if (force.isChecked()) {
                    activityWorkoutEditor.opponentState.getStats().category = WorkoutType.FORCE;
                } else if (steady.isChecked()) {
                    activityWorkoutEditor.opponentState.getStats().category = WorkoutType.STEADY;
                } else if (interval.isChecked()) {
                    activityWorkoutEditor.opponentState.getStats().category = WorkoutType.INTERVAL;
                } else if (special.isChecked()) {
                    activityWorkoutEditor.opponentState.getStats().category = WorkoutType.SPECIAL;
                }
                activityWorkoutEditor.updateIntensityRadios();
                // A special workout gets fixed values for its first main, warmup and extra step.
                // Each of those three block lists must hold at least one step, or get(0) throws
                // IndexOutOfBoundsException.
                if (activityWorkoutEditor.opponentState.isSpecialType()) {
                    AdapterHolder y = activityWorkoutEditor.opponentState;
                    AbstractList mainBlocks = y.getStats().getMainBlocks();
                    Integer zero = 0;
                    ((WorkoutStep) mainBlocks.get(0)).power = 10;
                    ((WorkoutStep) y.getStats().getMainBlocks().get(0)).time = 500;
                    ((WorkoutStep) y.getStats().getMainBlocks().get(0)).recoveryTime = zero;
                    ((WorkoutStep) y.getStats().getWarmupBlocks().get(0)).power = 50;
                    ((WorkoutStep) y.getStats().getWarmupBlocks().get(0)).time = 1000;
                    ((WorkoutStep) y.getStats().getWarmupBlocks().get(0)).recoveryTime = zero;
                    ((WorkoutStep) y.getStats().getExtraBlocks().get(0)).time = 1000;
                    ((WorkoutStep) y.getStats().getExtraBlocks().get(0)).power = -10;
                    ((WorkoutStep) y.getStats().getExtraBlocks().get(0)).recoveryTime = zero;
                } else {
                    // Other categories recompute their type, then show TSS computed with the
                    // argument 100 and the formatted total duration.
                    activityWorkoutEditor.opponentState.getStats().computeType();
                    activityWorkoutEditor.tssView.setText("TSS: " + activityWorkoutEditor.opponentState.getStats().computeTss(100));
                    activityWorkoutEditor.durationView.setText(NumberFormats.formatDuration(activityWorkoutEditor.opponentState.getStats().getDuration().longValue()));
                }
                // Runs for both category paths, so the step list is redrawn after any change.
                activityWorkoutEditor.loadSteps(true);
                return;
            }
            // Exports a workout, but only for premium users; others see the premium dialog with
            // code 10. If the target file already exists, a confirm dialog comes first, and its
            // listener (code 10) handles the rest.
            case 3: {
                final Activity_VinCom_Workouts activityVinComWorkouts = (Activity_VinCom_Workouts) first;
                PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                if (preferencesHelper.isPremiumOrBeer()) {
                    Workout workoutDao = (Workout) second;
                    // The path is plain string concatenation, so the directory path must already
                    // end with a separator.
                    File file = new File(FileHandler.getInstance().getUserVinDirPath() + workoutDao.getFileName());
                    if (file.exists()) {
                        DialogHelper.showConfirmDialog(activityVinComWorkouts, activityVinComWorkouts.getString(R.string.workout_filter_confirm_dialog),
                                new DeleteConfirmListener2(activityVinComWorkouts, workoutDao, file, 10), null);
                    } else {
                        // With no existing file, the workout is exported straight away and then
                        // registered by its file name.
                        activityVinComWorkouts.exportFile(file, workoutDao.getFileName());
                        ActivityBoxHelper.putWorkout(activityVinComWorkouts, workoutDao.getFileName());
                    }
                } else {
                    DialogHelper.showPremiumDialog(activityVinComWorkouts, 10);
                }
                return;
            }
            // Imports a workout from the external catalogue, behind the same premium check. The
            // workout is marked shared and owned by "TrainerDay" before the file check, so these
            // fields are set even if the user then cancels the overwrite dialog.
            case 2: {
                final Activity_TrainerdayFilter activityTrainerdayFilter = (Activity_TrainerdayFilter) first;
                PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                if (preferencesHelper.isPremiumOrBeer()) {
                    Workout workout = (Workout) second;
                    // The handler is built before the fields are set but holds the same workout
                    // object, so it sees the changes made below.
                    ImportWorkoutHandler task = new ImportWorkoutHandler(workout);
                    workout.shared = true;
                    workout.subtitle = "TrainerDay";
                    workout.owner = "TrainerDay";
                    File file = new File(FileHandler.getInstance().getUserVinDirPath()
                            + workout.getFileName());
                    if (file.exists()) {
                        DialogHelper.showConfirmDialog(activityTrainerdayFilter, activityTrainerdayFilter.getString(R.string.workout_filter_confirm_dialog),
                                new DeleteConfirmListener2(activityTrainerdayFilter, task, workout, 9), null);
                    } else {
                        // Only the direct-import path sets enabled here. The overwrite path leaves
                        // that to the confirm listener (code 9).
                        workout.enabled = true;
                        YoutubeVideoUtils.recreateWithMessage(activityTrainerdayFilter, task, workout.getFileName());
                    }
                } else {
                    DialogHelper.showPremiumDialog(activityTrainerdayFilter, 10);
                }
                return;
            }
            // Unpacks the plan archive in second through the plan screen.
            case 1: {
                final Activity_PlanFilter activityPlanFilter = (Activity_PlanFilter) first;
                File file = (File) second;
                activityPlanFilter.extractPlanZip(file);
                return;
            }
            // Shows a toast, then opens the next screen with the map position in second under
            // "TAG_POSITION". Request code 879 is the code under which the result returns to the
            // map screen.
            case 0: {
                final Activity_Maps activityMaps = (Activity_Maps) first;
                ToastHelper.getInstance().show(activityMaps.getApplicationContext(), R.raw.main_toast);
                Intent intent = new Intent(activityMaps.getApplicationContext(), Activity_Kdd.class);
                intent.putExtra("TAG_POSITION", (LatLng) second);
                activityMaps.startActivityForResult(intent, 879);
                break;
            }
            // Date-picker case: shows the picked day as two-digit day, month and year separated by
            // slashes, then stores the same instant in milliseconds as the plan date.
            default: {
                EditText dateField = (EditText) first;
                Calendar calendar = (Calendar) second;
                dateField.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "dd/MM/yy"));
                PreferencesHelper.getInstance().getUser().getSettings().setPlanDate(calendar.getTimeInMillis());
                // kept as the settings screen keeps it: locally and in the user's node
                PreferencesHelper.getInstance().saveUserAndSettings();
                // The user record is written to the database after the local save, so both copies
                // hold the new plan date.
                DatabaseHandler.getInstance().writeUser();
            }
        }
    }

}

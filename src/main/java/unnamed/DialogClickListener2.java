/*
 * Runs one of many small actions when a dialog button is pressed, chosen by the integer kind given
 * at construction, with target as the object that action works on. onClick casts target to the
 * type the chosen branch expects, so kind and target must be paired to match or the cast throws
 * ClassCastException. Kinds 0 to 22 each have their own branch, and every other value falls to the
 * YouTube-to-workout switch. The branches refresh screens, reset timers, delete workout files,
 * sign the user out or save premium data, and some end by returning RESULT_OK and leaving the
 * screen. The which argument is never read, so every button wired to one instance does the same
 * thing.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_CoachedNutritionTable;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_Diet_Table;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_Kdd;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.Activity_PowerRadar;
import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutOutdoor;
import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.activity.Activity_YoutubeSpinning;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.activity.BaseWorkoutActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.activity.firebase.EmailPasswordActivity;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 22 all take the default branch.
     */
    final public int kind;
    /**
     * Handed to the selected action after a cast; its runtime type must be the one that kind's
     * branch expects.
     */
    final public Object target;

    public DialogClickListener2(Object obj, int _clazzidx) {
        kind = _clazzidx;
        target = obj;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        Object obj = target;
        switch (kind) {

            case 0: workoutSerialize((ActivityViewModelBase)obj,dialog); break;
            case 1: refresh_diet_table((Activity_CoachedNutritionTable)obj,dialog); break;
            case 2: refresh_planpage((Activity_Customize_Plan)obj,dialog); break;
            case 3: refresh_diet_table2((Activity_Diet_Table)obj,dialog); break;

            case 4:obtainingUserDataResponse((Activity_Kdd)obj,dialog); break;
            case 5:openWorkout((Activity_LambertList)obj,dialog); break;
            case 6:onLoyOutResponse((BaseActivity)obj,dialog); break;
            case 7:clearCache((File)obj,dialog); break;
            case 8: clearCustomCurve((Activity_PowerProfile)obj,dialog); break;
            case 9: clearBoxDate((Activity_PowerRadar)obj,dialog); break;
            case 10: completePremiumPurchase((Activity_PremiumData)obj,dialog); break;
            case 11: Activity_WorkoutOutdoor((Activity_WorkoutOutdoor)obj,dialog); break;
            case 12: Activity_WorkoutSpinning((Activity_WorkoutSpinning)obj,dialog); break;
            case 13: exportWorkoutDependTransfer((BaseWorkoutActivity)obj,dialog); break;
            case 14: disconnectStrava((User)obj,dialog); break;
            case 15: authenticate((EmailPasswordActivity)obj,dialog); break;
            case 16: deleteDownloadedFiles((GpxFileTask)obj,dialog); break;
            case 17: deleteCurrentVinUser((ActionDispatcher)obj,dialog); break;
            case 18: clearVinAction((Intent)obj,dialog); break;
            case 19: exit((MultiplayerDatabaseHandler)obj, dialog); break;
            case 20: lunchSettingTimeZone((WithDevicesBaseActivity)obj,dialog); break;
            case 21: resetStartTime((AdapterHolder)obj,dialog); break;
            case 22: deleteworkout2((WorkoutState)obj,dialog); break;
            // Catches every kind not listed above, so an unexpected kind is treated as a
            // YoutubeWorkoutController and fails the cast unless target really is one.
            default: switchToWorkoutScreen((YoutubeWorkoutController)obj,dialog); break;

        }
    }

    /**
     * Maps the YouTube screen to its matching workout screen: spinning opens
     * Activity_WorkoutSpinning, workout opens Activity_Workout and player opens Activity_Gpx. Any
     * other activity type leaves intent null, and nothing happens.
     */
    private void switchToWorkoutScreen ( YoutubeWorkoutController object , DialogInterface dialog ) {
        YoutubeWorkoutController obj = object;
        if(obj.settings.isEnabled()){}

        Intent intent = null;

        if(obj.activity instanceof Activity_YoutubeSpinning) {
            intent = new Intent(obj.activity, Activity_WorkoutSpinning.class);
        }else if(obj.activity instanceof  Activity_YoutubeWorkout){
            intent = new Intent(obj.activity,Activity_Workout.class);
        }else if(obj.activity instanceof Activity_YoutubePlayer){
            intent = new Intent(obj.activity,Activity_Gpx.class);
        }

        if(intent != null) {
            intent.putExtra("FROM", "Spinning.xml");
            // Copies every extra from the current screen's intent after FROM has been set, so a
            // FROM extra already on the old intent replaces the value just put.
            intent.putExtras(obj.activity.getIntent());
            obj.activity.startActivity(intent);
            // Set before finish(), so the flag already reads true while the activity shuts down.
            obj.activity.rotating = true;
            obj.activity.finish();
        }
    }

    /**
     * Works on the static date range that all Activity_Diet_Table instances share, then rebuilds
     * the list from it.
     */
    public void refresh_diet_table2( Activity_Diet_Table object, DialogInterface dialog){

        Activity_Diet_Table mthis = object;
        // Swap the dates when the range is reversed
        if (Activity_Diet_Table.startDate.after(Activity_Diet_Table.endDate)) {
            // The clone keeps the old start time because startDate is overwritten in place on the
            // next line. For example, start day 10 and end day 2 become start 2 and end 10. The
            // Calendar objects themselves stay the same, so any other holder of them sees the new
            // values.
            Calendar tempA = (Calendar) Activity_Diet_Table.startDate.clone();
            Activity_Diet_Table.startDate.setTimeInMillis(Activity_Diet_Table.endDate.getTimeInMillis());
            Activity_Diet_Table.endDate.setTimeInMillis(tempA.getTimeInMillis());
        }
        mthis.setupRecyclerView();
    }


    /**
     * Removes a workout from every place it is kept: its entry through ActivityBoxHelper, the
     * local file named by activityId, and the stored copy under "workouts". It then returns
     * RESULT_OK to the launching screen and navigates back.
     */
    private void workoutSerialize( ActivityViewModelBase object, DialogInterface dialog) {
        ActivityViewModelBase fragment = object;

        ActivityBoxHelper.deleteWorkout(fragment.activityId);
        // The id is appended straight onto the directory path, so that path has to end with a
        // separator.
        File file = new File(FileHandler.getInstance().getUserVinDirPath() + fragment.activityId);
        // File.delete returns false instead of throwing when the file is missing, and the result
        // is ignored, so the remaining steps still run.
        file.delete();
        DialogHelper.showMessageTimed(fragment.getDevicesReceiver().activity, fragment.getDevicesReceiver().activity.getString(R.string.speed4_power_message), 0);

        StorageHelper storageHelper = new StorageHelper("workouts", fragment.activityId);
        storageHelper.deleteUserFile();
        Intent intent = new Intent();
        // The empty intent only carries RESULT_OK back to the screen that launched this one.
        fragment.getDevicesReceiver().activity.setResult(Activity.RESULT_OK, intent);
        fragment.getDevicesReceiver().activity.navigateBack(false);


    }

    /**
     * Does the same as the diet table refresh, using the static fromDate and toDate shared by all
     * coached tables and then refreshTable.
     */
    private void refresh_diet_table (Activity_CoachedNutritionTable object, DialogInterface dialog){

        Activity_CoachedNutritionTable m_this = object;
        // Swap the dates when the range is reversed
        if (Activity_CoachedNutritionTable.fromDate.after(Activity_CoachedNutritionTable.toDate)) {
            Calendar tempA = (Calendar) Activity_CoachedNutritionTable.fromDate.clone();
            Activity_CoachedNutritionTable.fromDate.setTimeInMillis(Activity_CoachedNutritionTable.toDate.getTimeInMillis());
            Activity_CoachedNutritionTable.toDate.setTimeInMillis(tempA.getTimeInMillis());
        }
        m_this.refreshTable();
    }



    private void refresh_planpage( Activity_Customize_Plan object , DialogInterface Dialog){
        Activity_Customize_Plan object2 = object;
        try {
        // Reloads the plan before the fields are read, so the title and notes reflect what was
        // just loaded.
        object2.viewModel.plan.loadPlan(false,true);
        // Adds the user suffix only once. A name that already contains it is shown as is, and a
        // non-blank plan without it gets the suffix appended, so with suffix " (me)" the name
        // "Base" becomes "Base (me)". A blank plan without the suffix leaves the title untouched.
        if (object2.viewModel.getPlan().planName.contains(object2.userSuffix)) {
            object2.titleField.setText(object2.viewModel.getPlan().planName);
        } else if (!object2.viewModel.getPlan().isBlank()) {
            object2.titleField.setText(object2.viewModel.getPlan().planName + object2.userSuffix);
        }
            object2.notesField.setText(object2.viewModel.getPlan().getLocalizedTitle());
        }catch(Exception ux){
            DialogHelper.showError(object2,ux.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ux);
            object2.finish();
        }

        // These two lines run even after the catch has called finish(). Clearing dirty makes the
        // freshly loaded plan count as unchanged.
        object2.showSaveMenu();
        object2.viewModel.dirty = false;
    }


    private void obtainingUserDataResponse(Activity_Kdd object, DialogInterface dialog) {
        try {
            Activity_Kdd object2 = object;
            // TextUtils.isEmpty is true for both null and "", so a record without a uuid finishes
            // with a result instead of requesting a location.
            if (!TextUtils.isEmpty(object2.viewModel.kdd.getUuid())) {
                LocationRepository.getInstance().requestLocation(object2, object2.viewModel.kdd);
            } else {
                object2.finishWithResult();
            }
        }catch(Exception ux){
            // Appends the exception's toString to the localized error text, so its class name
            // shows in the dialog.
            DialogHelper.showError(object,object.getString(R.string.main_error_dialog)+ux);
        }
    }

    private void openWorkout(Activity_LambertList object, DialogInterface dialog) {
        object.openWorkout();
    }


    private void onLoyOutResponse(BaseActivity object, DialogInterface dialog) {
        BaseActivity this_menu = object;

        // Set before the try, so the menu index returns to 0 even if a sign-out step throws.
        Activity_Menu.selectedMenuIndex=0;
        try {
            // Google sign-out with a copy of the default sign-in options
            // Scopes are copied by the builder, so the shared default options stay unchanged.
            GoogleSignInOptions signOutOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
            GoogleSignInClient Signoutclient = GoogleSignIn.getClient(this_menu, signOutOptions);
            // signOut returns a Task that is not awaited, so the later steps run without waiting
            // for the Google result.
            Signoutclient.signOut();

            PreferencesHelper.getInstance().setGoogleSigned(false);

            DatabaseHandler dh = DatabaseHandler.getInstance();
            dh.goOffline();
            BatchWriter ha = BatchWriter.getInstance();
            ha.reset();
            FirebaseAuth.getInstance().signOut();
            StravaHelper.getSharedInstance().cancelSync(this_menu);

            Vin.loggedOut = true;

            // FLAG_ACTIVITY_CLEAR_TOP, FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK
            // together replace the whole back stack with a fresh MainActivity, so Back cannot
            // return to a signed-in screen.
            Intent intent = new Intent(this_menu, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this_menu.finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this_menu.startActivity(intent);
        }catch(Exception ex){
            // A failure partway through leaves the later steps undone and is only recorded to
            // Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }



    private void clearCache(File object, DialogInterface dialog) {
        File f = object;
        // Deletes only this one path; File.delete removes a directory only when it is empty.
        f.delete();
    }

    private void  clearCustomCurve(Activity_PowerProfile object, DialogInterface dialog) {
        final Activity_PowerProfile mThis = object;
        mThis.powerProfileBox.init();
    }

    private void clearBoxDate(Activity_PowerRadar object, DialogInterface dialog) {
        Activity_PowerRadar fragment = object;
        // Both bounds are set to 0 before setupChart, so the chart is rebuilt with the range
        // cleared.
        fragment.startDate = 0;
        fragment.endDate = 0;
        fragment.setupChart();
    }

    /**
     * Saves the current premium record with a merge write. While its beer expiry lies ahead, it
     * first updates the location document's flags and builds a notification. It then shows a
     * message, saves the premium locally and sets RESULT_OK carrying the launch extras.
     */
    private void completePremiumPurchase(Activity_PremiumData object, DialogInterface dialog) {
        Activity_PremiumData premiumDataActivity = object;
        PendingAction notification = null;
        BatchWriter premiumDao = PremiumDao.getInstance();
        String uuid = Activity_PremiumData.currentUser.getUuid();
        Premium premium = Activity_PremiumData.currentPremium;
        // Uses >= here but > for the flags below, so an expiry exactly equal to now enters this
        // block with beerActive false.
        if (premium.getExpirationBeerDate() >= Calendar.getInstance().getTimeInMillis()) {
            String premiumUuid = Activity_PremiumData.currentPremium.getUuid();
            String name = Activity_PremiumData.currentUser.getName();
            BatchWriter coachedDao = FirestoreDao.getCoachInstance();
            // Each flag compares its own expiry with a fresh clock read and is true only when that
            // expiry is strictly later.
            boolean beerActive = Activity_PremiumData.currentPremium.getExpirationBeerDate()
                    > Calendar.getInstance().getTimeInMillis();
            boolean misterActive = Activity_PremiumData.currentPremium.getExpirationMisterDate()
                    > Calendar.getInstance().getTimeInMillis();
            boolean racerActive = Activity_PremiumData.currentPremium.getExpirationRacerDate()
                    > Calendar.getInstance().getTimeInMillis();
            try {
                ActivityBoxHelper.log("FirestoreCoachedDAO", "updatelocation");
                DocumentReference location = ((FirebaseFirestore) coachedDao.firestore).collection("locations").document(premiumUuid);
                // The location document is keyed by the premium uuid and read once;
                // LocationFlagsListener gets the three flags and the reference when the read
                // succeeds.
                location.get().addOnSuccessListener(new LocationFlagsListener(misterActive, racerActive, beerActive, location));
            } catch (Exception e) {
                // A failure here is logged, and the rest of the purchase still runs.
                ErrorLogger.log(e, e, "ERROR: ", "FirestoreCoachedDAO");
            }
            // Title and month text come from resources in the user's own language, while the date
            // line below uses the activity's resources.
            Resources userLocaleResources = LanguageHelper.getInstance()
                    .getUserLocaleResources(premiumDataActivity, Activity_PremiumData.currentUser.getLanguage());
            String title = userLocaleResources.getString(2131952595, premiumDataActivity.getString(2131953025));
            String months = userLocaleResources.getString(2131952941, Integer.valueOf(premiumDataActivity.selectedMonths));
            long expirationBeerDate = Activity_PremiumData.currentPremium.getExpirationBeerDate();
            Calendar expiration = Calendar.getInstance();
            expiration.setTimeInMillis(expirationBeerDate);
            String message = months + "\n" + premiumDataActivity.getString(2131952943, DateUtils.formatDate(expiration));
            // Stays null unless the beer expiry was current; PremiumUserCallback receives it in
            // both cases.
            notification = new PendingAction(title, message, premiumUuid, name, 0);
        }
        ActivityBoxHelper.log("FirestorePremiumDAO", "updatePremium");
        try {
            // The timestamp is refreshed before the write, and SetOptions.merge overwrites only
            // the fields the premium object carries, keeping any other fields already in the
            // document.
            premium.setTimestamp(Calendar.getInstance().getTimeInMillis());
            ((FirebaseFirestore) premiumDao.firestore).collection("premium").document(uuid).set(premium, SetOptions.merge());
            LocationRepository repository = LocationRepository.getInstance();
            // Recomputed from the premium just written, then passed with the notification to the
            // callback for the loaded location.
            boolean beerActive = premium.getExpirationBeerDate() > Calendar.getInstance().getTimeInMillis();
            boolean racerActive = premium.getExpirationRacerDate() > Calendar.getInstance().getTimeInMillis();
            repository.loadByUuid(premium.getUuid(), new PremiumUserCallback(beerActive, racerActive, notification));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Runs whether or not the writes above threw, because their exceptions are caught.
        DialogHelper.showError(premiumDataActivity, premiumDataActivity.getString(2131952919));
        EnumSerializerFactory.savePremium(Activity_PremiumData.currentPremium);
        Bundle extras = premiumDataActivity.getIntent().getExtras();
        Intent localIntent = new Intent();
        localIntent.putExtras(extras);
        // Only sets the result; this method does not finish the screen.
        premiumDataActivity.setResult(Activity.RESULT_OK,localIntent);

    }

    /**
     * Resets the outdoor workout screen. It stops timers while devices run, cancels the countdown,
     * clears the graphs, stops the altitude progress line and zeroes both chronometers, then binds
     * the view model to the activity again. Each optional view is null-checked first, so the reset
     * also works on a screen where some were never created.
     */
    public void Activity_WorkoutOutdoor(Activity_WorkoutOutdoor object, DialogInterface dialog) {
        Activity_WorkoutOutdoor object2 = object;
        if (object2.workoutViewModel.devicesStarted) {
            object2.stopTimers();
        }

        if (object2.activityTimerTask != null) {
            object2.activityTimerTask.cancelCountdown();
        }
        if (object2.graphManager != null) {
            object2.graphManager.clear();
        }

        if (object2.altitudeGraph != null) {
            try {
                // Any error while stopping the progress line is swallowed, so the remaining resets
                // still run.
                object2.altitudeGraph.progressLine.stop();
            } catch (Exception e) { }
        }
        if (object2.elapsedTimer != null) {
            object2.elapsedTimer.stop();
            // A Chronometer shows elapsedRealtime minus base, so setting the base to now makes it
            // read zero on the next start.
            object2.elapsedTimer.setBase(SystemClock.elapsedRealtime());
        }

        if (object2.totalTimer != null) {
            object2.totalTimer.stop();
            object2.totalTimer.setBase(SystemClock.elapsedRealtime());
        }

        object2.workoutViewModel.bindActivity(object2);
    }

    /**
     * Same reset as the outdoor screen, using the spinning screen's timers and charts; the ride is
     * then saved as Activity_Workout's finish saves it.
     */
    public void Activity_WorkoutSpinning(Activity_WorkoutSpinning object, DialogInterface dialog) {
        Activity_WorkoutSpinning object2 = object;
        if (object2.viewModel.devicesStarted) {
            // Pauses the workout here, where the outdoor reset calls stopTimers instead.
            object2.pauseWorkout();
        }

        if (object2.updateTimer != null) {
            object2.updateTimer.cancelCountdown();
        }
        if (object2.chartManager != null) {
            object2.chartManager.clear();
        }

        if (object2.sliceChart != null) {
            try {
                object2.sliceChart.progressLine.stop();
            } catch (Exception e) { }
        }
        if (object2.workoutChronometer != null) {
            object2.workoutChronometer.stop();
            object2.workoutChronometer.setBase(SystemClock.elapsedRealtime());
        }

        if (object2.intervalChronometer != null) {
            object2.intervalChronometer.stop();
            object2.intervalChronometer.setBase(SystemClock.elapsedRealtime());
        }

        // Runs last, after timers and charts are stopped.
        object2.viewModel.persistWorkout(object2);

    }


    /**
     * Picks the export path from the stored file format. Exactly ".gc" uploads through
     * GarminWorkoutUploadTask, and any other value, null included, uses WorkoutExportTask. Both
     * tasks get the activity only through a WeakReference, so a pending task does not keep a
     * closed screen in memory.
     */
    private void exportWorkoutDependTransfer(BaseWorkoutActivity object, DialogInterface dialog) {
        BaseWorkoutActivity work = object;
        String TRANSFER_FORMAT = PreferencesHelper.getInstance().getWorkoutFileFormat();
        if (".gc".equals(TRANSFER_FORMAT)) {
            // The chart goes in through the constructor, so execute2 is given an empty parameter
            // array.
            new GarminWorkoutUploadTask(new WeakReference<>(object),work.controller.workoutState.workoutChart).execute2(new String[0]);
        } else {
            new WorkoutExportTask(new WeakReference<>(object),work.controller.workoutState.workoutChart).execute2(new String[0]);

        }
    }

    private void disconnectStrava(User object, DialogInterface dialog) {
        FileHandler fileHandler = FileHandler.getInstance();
        object.getUuid();
        // Deletes the user cache file and the user data file at the paths FileHandler gives.
        new File(fileHandler.getUserCacheFilePath()).delete();
        new File(fileHandler.getUserDataFilePath()).delete();
    }


    private void authenticate(EmailPasswordActivity object, DialogInterface dialog) {
        EmailPasswordActivity activity = object;
        FirebaseAuth auth = activity.auth;
        // Signs the Firebase user out before closing the screen.
        auth.signOut();
        activity.finish();
        return;
    }


    private void deleteDownloadedFiles( GpxFileTask object, DialogInterface dialog) {
        object.deleteFiles();
    }

    private void deleteCurrentVinUser(ActionDispatcher object, DialogInterface dialog) {
        ActionDispatcher object2 = object;
        try {
            // The cast fails when the dispatcher's target is not MainActivity; that exception,
            // like any other here, is swallowed and the explicit dismiss is skipped.
            MainActivity mother = (MainActivity) object2.target;
            mother.bottomNavigation.setSelectedItemId(R.id.menu_logout);
            dialog.dismiss();
        }catch(Exception ux2){}
    }

    private void clearVinAction(Intent object, DialogInterface dialog){
        Intent intent = object;
        // Removes only the "action" extra; all other extras stay on the intent.
        intent.removeExtra("action");
    }

    private void exit(MultiplayerDatabaseHandler object, DialogInterface dialog){
        MultiplayerDatabaseHandler this_mdh = object;
        // Dismisses first, then detaches the database listeners and releases the local multiplayer
        // session.
        dialog.dismiss();
        this_mdh.detachListeners();
        MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();

    }
    private void lunchSettingTimeZone(WithDevicesBaseActivity object, DialogInterface dialog){
        WithDevicesBaseActivity this_object = object;
        try {
            // If no activity handles the date settings intent, the exception is ignored and
            // nothing opens.
            this_object.startActivity(
                    new Intent(Settings.ACTION_DATE_SETTINGS)
            );
        }catch(Exception ux){}
    }

    private void resetStartTime(AdapterHolder object, DialogInterface dialog){
        AdapterHolder this_object = object;
        this_object.startTime = 0;
    }
    /**
     * Removes a workout as workoutSerialize does, except that the box entry and the local file are
     * keyed by the chart's fileName while the stored copy uses the session id.
     */
    private void deleteworkout2(WorkoutState object, DialogInterface dialog){
        WorkoutState object2 = object;

        final WorkoutChart workout = object2.workoutChart;

        ActivityBoxHelper.deleteWorkout(workout.fileName);
        File file = new File(FileHandler.getInstance().getUserVinDirPath() + workout.fileName);
        file.delete();
        // The message is shown on the state's activity, which also receives RESULT_OK and
        // navigates back below.
        DialogHelper.showMessageTimed(object2.activity,object2.activity.getString(R.string.speed4_power_message), 0);


        StorageHelper storageHelper = new StorageHelper("workouts",object2.getSessionId());
        storageHelper.deleteUserFile();

        Intent intent = new Intent();
        object2.activity.setResult(Activity.RESULT_OK, intent);
        object2.activity.navigateBack(false);

    }

    }

/*
 * For a signed-in user, scans the cached activity files in three passes. The first pass parses and
 * registers files that have no stored ActivityBox record. The second re-reads every file, saves it
 * when it still carries a power profile or zones, and queues duplicates that share a Strava id.
 * The third queues files without a Strava id that match a neighbour close in creation time. Queued
 * names go to deleteDuplicateFiles after the Strava pass and again after the time pass, and the
 * summed counts become validatedCount, which showSuccessMessage formats into its dialog. Each
 * file's exception is caught and logged, so one bad file does not stop a pass.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import es.zalreto.xproject.R;

/**
 * Checks the cached activity files, trims stored data and removes duplicate activities.
 */

public final class ActivityFileValidationTask extends VinBaseTask {

    /**
     * Number of files reported deleted by the last doWork run, set to 0 when no user is signed in.
     */
    public int validatedCount;

    public ActivityFileValidationTask(BaseActivity a) {
        super(a);
    }

    @Override
    public final void showSuccessMessage() {
        // Assumes the host's payload is a BaseActivity; any other type throws ClassCastException
        // here.
        BaseActivity a = (BaseActivity) this.host.payload;
        DialogHelper.showMessage(a, a.getString(R.string.can_deleted_duplicate_activities, validatedCount));
    }

    @Override
    public final boolean doWork(String[] files) {


        // check if user is already logged in
        String uid =  AuthHelper.getCurrentUserUid();
        // With no signed-in uid nothing is scanned or deleted, but doWork still returns true with
        // validatedCount at 0.
        if (!TextUtils.isEmpty(uid)) {
            ActivityBoxHelper.logInfo("ActivityBoxDao", "regu validateSession");

            // The same file list feeds all three passes, so files registered in the first pass are
            // also trimmed and checked for duplicates below.
            ArrayList<File> filesFound = FileHandler.getInstance().listCacheFiles();
            ActivityBoxHelper.logInfo("ActivityBoxDao", "files retrieved " + filesFound.size());

            ArrayList<File> filesWithoutStravaId = new ArrayList<>();
            // Holds file names queued for deletion; the lookups below skip any ActivityBox whose
            // file name is already queued here.
            ArrayList<String> toDelete = new ArrayList<>();

            //
            //*********************************************
            // Check json activity file exist and are consisten
            //*********************************************
            //

            for (File aux : filesFound) {
                // A file whose parse or registration throws is only logged and stays unregistered.
                try {

                    // find activityBox by file name and uuid
                    if (ActivityBoxHelper.findActivityByFileNameAndUuid(aux.getName(), uid) == null) {
                        ActivityBoxHelper.logInfo("ActivityBoxDao", "this file have not activitybox " + aux.getName());
                        // process file
                        FitBean fitBean;
                        fitBean = FitParser.getInstance().parse(aux, true);
                        // create activitybox
                        ActivityBoxHelper.putFitBean(fitBean);
                        fitBean.createOrUpdateFile();
                    }
                } catch (Exception ex) {
                    Log.e("ActivityBoxDao", "error reading file " + aux.getName());
                }
            }


            //
            //*********************************************
            // Delete unneccesary data
            //*********************************************
            //
            int alteredFilesPowerProfile = 0;
            int alteredFilesZones = 0;

            // Each file is parsed again here, apart from the first pass, so files that failed
            // registration are still trimmed and checked.
            for (File aux : filesFound) {
                try {

                    // read file
                    FitBean fitBean = FitParser.getInstance().parse(aux, true);

                    // remove power profile from file
                    List powerProfile = fitBean.getPowerProfile();
                    if (powerProfile != null && !powerProfile.isEmpty()) {
                        ActivityBoxHelper.logInfo("ActivityBoxDao", "remove powerProfile from file " + fitBean.getFileName() + " " + fitBean.getName());
                        // A file with both a power profile and zones is saved twice and counted in
                        // both tallies; the tallies only feed the log lines after the loop.
                        fitBean.save();
                        alteredFilesPowerProfile++;
                    }

                    // remove zones from file
                    ZonesBean zonesBean = fitBean.getZonesBean();
                    if (zonesBean != null) {
                        ActivityBoxHelper.logInfo("ActivityBoxDao", "remove zonesBean from file " + fitBean.getFileName() + " " + fitBean.getName());
                        fitBean.save();
                        alteredFilesZones++;
                    }

                    //
                    //*********************************************
                    // Delete duplicate files
                    //*********************************************
                    //

                    // check if this file have strava id
                    if (!fitBean.hasStravaActivityID()) {
                        // A file without a Strava id cannot be matched by id, so it is deferred to
                        // the time-based pass that runs after the first deletion.
                        filesWithoutStravaId.add(aux);
                    } else {

                        // for each activitybox with the same stravaid
                        for (ActivityBox activityBox : (List<ActivityBox>) ActivityBoxHelper.findActivitiesByStravaId(fitBean.getActivityID())) {
                            // Worked case: files A and B share a Strava id. Visiting A finds B's
                            // box, B parses, and A's name is queued. Visiting B then finds A's
                            // box, but A is already in toDelete, so B is kept and only one copy
                            // goes.
                            if (!activityBox.fileName.equals(aux.getName()) && !toDelete.contains(activityBox.fileName)) {
                                try {
                                    // find file in cache directory
                                    File existingFile = FileHandler.getInstance().getJsonFileByName(activityBox.fileName);
                                    FitBean existingFit = FitParser.getInstance().parse(existingFile, true);
                                    // A matching box whose file parses to null is logged as
                                    // corrupt and does not queue the current file, so a file is
                                    // queued only when a readable duplicate exists.
                                    if (existingFit != null) {
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "Duplicate file for strava Id:  " + activityBox.stravaID);
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "Duplicate name: " + existingFit.getName());
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "Duplicate date: " + DateUtils.format("yyyy/MM/dd HH:mm:ss", activityBox.timeCreated));
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity name: " + fitBean.getName());
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity date: " + DateUtils.format("yyyy/MM/dd HH:mm:ss", fitBean.getTimeCreated()));

                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "add toDelete:  " + fitBean.getName());
                                        ActivityBoxHelper.addToDeleteList(toDelete, fitBean.getFileName());
                                    } else {
                                        ActivityBoxHelper.logWarning("ActivityBoxDao", "corrupt file " + activityBox.fileName);
                                    }
                                } catch (Exception ex) {
                                    // An error on one matching box is reported, and the loop goes
                                    // on with the next box for the same file.
                                    ErrorReporter2.getInstance().report(ex);
                                }
                                Log.w("ActivityBoxDao", "---------------------------------------------------- ");
                            }
                        }
                    }
                } catch (Exception ex) {
                    // This outer catch covers parse and save failures, so a broken file is skipped
                    // for trimming and for the duplicate check alike.
                    Log.e("ActivityBoxDao", "error file " + aux.getName());
                }
            }

            ActivityBoxHelper.logInfo("ActivityBoxDao", "files altered power profile " + alteredFilesPowerProfile);
            ActivityBoxHelper.logInfo("ActivityBoxDao", "files altered zones " + alteredFilesZones);

            //
            // remove duplicate files
            //

            // remove files
            int mDeletedFiles = ActivityBoxHelper.deleteDuplicateFiles(toDelete);

            //
            //*********************************************
            // Delete duplicate files
            //*********************************************
            //

            //
            // files without strava id
            //
            ActivityBoxHelper.logInfo("ActivityBoxDao", "files without strava id " + filesWithoutStravaId.size());
            // Only boxes that findActivitiesAround(100, …) returns for this file's creation time
            // are compared, with the same skip rule for the file itself and for names already
            // queued.
            for (File aux : filesWithoutStravaId) {
                try {
                    FitBean fitBean = FitParser.getInstance().parse(aux, true);

                    ActivityBoxHelper.logInfo("ActivityBoxDao", "inspect " + fitBean.getFileName());
                    // find all nears to this activitybox
                    for (ActivityBox activityBox : (List<ActivityBox>) ActivityBoxHelper.findActivitiesAround(100, fitBean.getTimeCreated())) {

                        ActivityBoxHelper.logInfo("ActivityBoxDao", "found " + fitBean.getFileName());
                        if (!activityBox.fileName.equals(aux.getName()) && !toDelete.contains(activityBox.fileName)) {

                            File existingFile = FileHandler.getInstance().getJsonFileByName(activityBox.fileName);
                            FitBean existingFit = FitParser.getInstance().parse(existingFile, true);
                            // Once the neighbour parses, the first rule that matches queues the
                            // file being inspected, not the neighbour. Equal names with moving
                            // times 1200 and 1500 queue the 1200 one. Failing that, Garmin ids
                            // must both be non-null and equal. Failing that, total moving times of
                            // 3600 and 3630 differ by 30, which is under 60, so the file is
                            // queued, while 3600 and 3700 are not.
                            if (existingFit != null) {

                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity date: " + DateUtils.format("yyyy/MM/dd HH:mm:ss", fitBean.getTimeCreated()));
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity name: " + fitBean.getName());
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity garminId: " + fitBean.getGarminID());
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Activity duration: " + fitBean.getMovingTime());

                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Near file for timecreated Id:  " + DateUtils.format("yyyy/MM/dd HH:mm:ss", activityBox.timeCreated));
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Near name: " + existingFit.getName());
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Near garmiId: " + existingFit.getGarminID());
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "Near duration: " + existingFit.getMovingTime());


                                // If same name whith moving time < delete
                                // If same Garmin id DELTE
                                // if total moving time near DELTE
                                if (fitBean.getName().equals(existingFit.getName()) && fitBean.getMovingTime() < existingFit.getMovingTime()) {
                                    ActivityBoxHelper.addToDeleteList(toDelete, fitBean.getFileName());
                                    ActivityBoxHelper.logWarning("ActivityBoxDao", "moving time < duplicate");
                                } else if (existingFit.getGarminID() != null && (fitBean.getGarminID() != null && existingFit.getGarminID().equals(fitBean.getGarminID()))) {
                                    ActivityBoxHelper.logWarning("ActivityBoxDao", "Same Garmin id");
                                    ActivityBoxHelper.addToDeleteList(toDelete, fitBean.getFileName());
                                } else if (existingFit.getTotalMovingTime() != null && (fitBean.getTotalMovingTime() != null &&
                                        (Math.abs(existingFit.getTotalMovingTime().floatValue() - fitBean.getTotalMovingTime().floatValue()) < 60.0F))) {
                                    ActivityBoxHelper.logWarning("ActivityBoxDao", "Same duration");
                                    ActivityBoxHelper.addToDeleteList(toDelete, fitBean.getFileName());
                                } else {
                                    ActivityBoxHelper.logWarning("ActivityBoxDao", "no delete ");
                                }

                                ActivityBoxHelper.logWarning("ActivityBoxDao", "---------------------------------------------------- ");
                            } else {
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "corrupt file " + activityBox.fileName);
                            }
                        }
                    }
                } catch (JsonSyntaxException jse) {
                    // The JSON exception can come from either parse call, so a corrupt neighbour
                    // is logged under the inspected file's name and ends that file's loop.
                    ActivityBoxHelper.logError("ActivityBoxDao", "corrupt file " + aux.getName());
                } catch (Exception ex) {
                    ActivityBoxHelper.logError("ActivityBoxDao", "error file " + aux.getName());
                }
            }

            // remove duplicate files
            mDeletedFiles += ActivityBoxHelper.deleteDuplicateFiles(toDelete);

            ActivityBoxHelper.logInfo("ActivityBoxDao", "regu end");
            // mDeletedFiles sums both deleteDuplicateFiles runs. The second run gets the same
            // toDelete list, which still holds the Strava-pass names unless the first run changed
            // it.
            validatedCount = mDeletedFiles;

        } else {
            validatedCount = 0;
        }

        return true;
    }
}

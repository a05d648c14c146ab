/*
 * Handles a successful Firebase task in one of two ways, chosen by the branch number, and
 * reinterprets the five constructor slots for each branch. Branch 0 turns a Firestore query result
 * into VinLocation items, refills a shared list and refreshes the adapter. Any other branch treats
 * the result as a finished Storage download: it unzips the archive, parses the plan XML inside,
 * copies the plan to the user's training directory, reports it to a listener and saves it to the
 * cloud. Any failure in that download branch is shown as an error dialog.
 */
package unnamed;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachSearch;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;
import es.zalreto.xproject.model.Coaching;
import es.zalreto.xproject.model.VinLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class TaskSuccessHandler2 implements OnSuccessListener {
    public final int branch;
    public final Object context;
    public final Object payload;
    public final Serializable buffer;
    public final Object extras;
    public final Object adapter;

    /**
     * The slots mean different things per branch. For example, in the download branch context is
     * the StorageHelper and adapter is the activity, while n selects the branch.
     */
    public TaskSuccessHandler2(final Object context, final Object payload, final Serializable buffer, final Object extras, final Object adapter, final int n) {
        this.branch = n;
        this.context = context;
        this.payload = payload;
        this.buffer = buffer;
        this.extras = extras;
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(final Object o) {
        final Object context = this.context;
        final Object adapter = this.adapter;
        final Object extras = this.extras;
        final Serializable buffer = this.buffer;
        final Object payload = this.payload;
        switch (this.branch) {
            case 0: {
                final QuerySnapshot result = (QuerySnapshot) o;
                final Activity_CoachSearch search = (Activity_CoachSearch) context;
                ((TaggedValue3) payload).dismissProgress();
                final ArrayList list = (ArrayList) buffer;
                // The list is cleared before refilling, so entries from a previous query are
                // dropped. An empty result also shows the status view and leaves the list empty.
                list.clear();
                if (result.isEmpty()) {
                    search.statusView.setVisibility(View.VISIBLE);
                }
                for (DocumentSnapshot document : (ArrayList<DocumentSnapshot>) result.getDocuments()) {
                    final VinLocation location = (VinLocation) document.toObject(VinLocation.class);
                    // Documents that do not map to a VinLocation are skipped. Each kept location
                    // is marked as coaching when Coaching.contains finds it in the extras list.
                    if (location != null) {
                        location.setCoaching(Coaching.contains((ArrayList) extras, location));
                        list.add(location);
                    }
                }
                ((DashboardListAdapter) adapter).notifyDataSetChanged();
                return;
            }
            default: {
                final File file = (File) payload;
                final File target = (File) buffer;
                final ConsumeResponseListener listener = (ConsumeResponseListener) extras;
                final Activity_VinCom_Plans plans = (Activity_VinCom_Plans) adapter;
                final FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) o;
                final StorageHelper helper = (StorageHelper) context;
                final String tagError = "StorageHelper";
                FileInputStream inputStream = null;
                try {
                    // Extracts into the target directory, then deletes the downloaded zip. The
                    // trailing separator makes entries land inside that directory.
                    ToolbarBehavior.extractZip(file.getAbsolutePath(), target.getAbsolutePath() + File.separator);
                    file.delete();
                    ActivityBoxHelper.logDebug(tagError, "delete " + file.getAbsolutePath());
                    // The plan XML is read from target/localPath.xml; for example, localPath "p1"
                    // gives target/p1.xml.
                    final File xmlFile = new File(target + File.separator +
                            helper.localPath +
                            ".xml");
                    inputStream = new FileInputStream(xmlFile);
                    final TrainingPlan plan = new WorkoutRemoteSource().parsePlan(inputStream);
                    // The plan is copied under the file name the parser reports, and the extracted
                    // XML is then deleted.
                    FileHandler.copyFile(xmlFile, new File(FileHandler.getInstance().getUserTrainingDirPath() + File.separator + plan.fileName));
                    xmlFile.delete();
                    listener.onPlanImported(plan);
                    ActivityBoxHelper.logDebug(tagError, "saveInCloud ");
                    PlanFiles.saveInCloud(plan.fileName);
                } catch (Exception e) {
                    ActivityBoxHelper.logError(tagError, "unable to unzip " + file.getName() + ": " + e);
                    if (!plans.isFinishing()) {
                        DialogHelper.showError(plans, plans.getString(R.string.main_error_dialog) + e);
                    }
                } finally {
                    // The stream is closed whether or not parsing succeeded, and an error on close
                    // is ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            }
        }
    }
}

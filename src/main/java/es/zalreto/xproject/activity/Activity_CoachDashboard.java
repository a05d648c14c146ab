/*
 * Coach dashboard listing the coaching entries in which the signed-in user is the coach.
 * loadCoachedList binds an empty list and a DashboardListAdapter to the RecyclerView, shows a
 * progress dialog and queries Firestore. The completion handler receives the dialog, the list and
 * the adapter, and the failure handler receives the dialog.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.adapters.VinLinearLayoutManager;

import java.util.ArrayList;

import unnamed.BatchWriter;
import unnamed.FirestoreDao;
import unnamed.ActivityBoxHelper;
import unnamed.DashboardListAdapter;
import unnamed.DialogHelper;
import unnamed.TaskFailureHandler;
import unnamed.ErrorReporter;
import unnamed.AuthHelper;
import unnamed.ErrorReporter2;
import unnamed.TaskCompleteHandler2;
import unnamed.TaggedValue3;

public class Activity_CoachDashboard extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinlocation_dashboard);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(myToolbar);
        setTitle(getString(R.string.coach_dashboard));

        TextView statusView = (TextView) findViewById(R.id.location_dashboard_status);

        try {
            initAdBanner();
            setupReviewPrompt();
            // Failures from the banner, the review prompt or starting the list load all end in one
            // generic message.
            loadCoachedList();
        } catch (Exception e) {
            DialogHelper.showMessage(this, getString(R.string.smth_went_wrong));
        }
    }

    public final void loadCoachedList() {
        TaggedValue3 loadingDialog = new TaggedValue3(this, 20);
        loadingDialog.showDefaultProgress();

        ArrayList list = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.locations_list_swipe_recycler_view);
        recyclerView.setLayoutManager(new VinLinearLayoutManager(1));
        DashboardListAdapter adapter = new DashboardListAdapter(this, list, 1);
        recyclerView.setAdapter(adapter);
        BatchWriter dao = FirestoreDao.getInstance();
        // The list and adapter passed here are the same objects bound to the RecyclerView above,
        // so both must exist before the query starts.
        TaskCompleteHandler2 onComplete = new TaskCompleteHandler2(this, loadingDialog, list, adapter, 0);
        try {
            ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "getCoacheds(");
            // Coached entries whose coach is the current user
            ((FirebaseFirestore) dao.firestore).collection("coaching").whereEqualTo("coachUuid", AuthHelper.getCurrentUserUid()).get().addOnCompleteListener(onComplete)
                    .addOnFailureListener(new TaskFailureHandler(loadingDialog, 1));
        } catch (Exception e) {
            // Runs when building or starting the query throws; the progress dialog is dismissed
            // first so it does not stay on screen.
            loadingDialog.dismissProgress();
            ErrorReporter2.getInstance().report(e);
            StringBuilder builder = new StringBuilder();
            // The activity for the error dialog is taken from the loading dialog's payload and
            // cast to BaseActivity.
            BaseActivity activity = (BaseActivity) loadingDialog.payload;
            ErrorReporter.show(activity, R.string.smth_went_wrong, builder, e, activity);
        }
    }

    public static final int DEFAULT_CODE = 0;
}

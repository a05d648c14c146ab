/*
 * Lists the coaching entries that belong to the signed-in user as the coached person. It uses the
 * same loading pattern as the coach dashboard but filters on the uuid field instead of coachUuid.
 * onCreate wires the toolbar, title and bottom bar. loadCoachings then shows progress, binds an
 * empty list and adapter, and starts the Firestore query.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.adapters.VinLinearLayoutManager;

import java.util.ArrayList;

import unnamed.ActionDispatcher;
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

public class Activity_CoachSearch extends BaseActivity {
    public TextView statusView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachsearch_dashboard);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(myToolbar);

        setTitle(getString(R.string.coaches));

        statusView = (TextView) findViewById(R.id.location_dashboard_status);
        // the bar's items (Activities, the coach's own profile) go through ActionDispatcher as on the other screens
        ((NavigationBarView) findViewById(R.id.bottom_navigation)).setOnItemSelectedListener(new ActionDispatcher(this, 8));

        try {
            initAdBanner();
            setupReviewPrompt();
            // Failures from the banner, the review prompt or starting the load all end in one
            // generic message.
            loadCoachings();
        } catch (Exception e) {
            DialogHelper.showMessage(this, getString(R.string.smth_went_wrong));
        }
    }

    public final void loadCoachings() {
        TaggedValue3 loadingDialog = new TaggedValue3(this, 20);
        loadingDialog.showDefaultProgress();

        ArrayList list = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_1a5);
        recyclerView.setLayoutManager(new VinLinearLayoutManager(1));
        // The adapter and completion handler get different mode numbers than on the dashboard (0
        // and 1 here), and the failure handler gets 0 instead of 1.
        DashboardListAdapter adapter = new DashboardListAdapter(this, list, 0);
        recyclerView.setAdapter(adapter);
        BatchWriter dao = FirestoreDao.getInstance();
        // The handler receives the same list and adapter that are bound to the RecyclerView above,
        // along with the progress dialog.
        TaskCompleteHandler2 onComplete = new TaskCompleteHandler2(this, loadingDialog, list, adapter, 1);
        try {
            ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "getCoachings");
            // Coaching entries of the current user
            ((FirebaseFirestore) dao.firestore).collection("coaching").whereEqualTo("uuid", AuthHelper.getCurrentUserUid()).get().addOnCompleteListener(onComplete)
                    .addOnFailureListener(new TaskFailureHandler(loadingDialog, 0));
        } catch (Exception e) {
            // If starting the query throws, progress is dismissed, the error is reported, and a
            // message is shown on the activity held in the dialog's payload.
            loadingDialog.dismissProgress();
            ErrorReporter2.getInstance().report(e);
            StringBuilder builder = new StringBuilder();
            BaseActivity activity = (BaseActivity) loadingDialog.payload;
            ErrorReporter.show(activity, R.string.smth_went_wrong, builder, e, activity);
        }
    }
}

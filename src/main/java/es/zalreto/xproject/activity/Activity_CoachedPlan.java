package es.zalreto.xproject.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.User;

import unnamed.ActionDispatcher;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.PlanHelper;
import unnamed.TaskCompleteDispatcher;
import unnamed.TaskRunner;
import unnamed.TypedHolder;

/**
 * The coach's view of an athlete's training plan (the User held in TypedHolder). The athlete's
 * activities are fetched first and saved as coached activities, then the plan is read and shown
 * in the plan list (ViewSetupRunnable builds its adapter).
 */
public class Activity_CoachedPlan extends BaseActivity {

    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_VALUE = 0;

    public PlanHelper planHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_plan_selector);
            setSupportActionBar((Toolbar) findViewById(R.id.anim_toolbar));
            // The bar leads to the athlete's activities and nutrition (the coached screens' menu).
            NavigationBarView navigation = findViewById(R.id.navigationDrawer);
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.activity_last_activities_navigation);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
            User athlete = (User) TypedHolder.getSharedInstance().secondary;
            setTitle(athlete.getName());
            planHelper = new PlanHelper(this, athlete.getSettings().getPlanFile(), athlete.getFtp());
            planHelper.planDate = athlete.getSettings().getPlanDate();
            FirebaseFirestore.getInstance().collection("users").document(athlete.getUuid())
                    .collection("activities").get()
                    .addOnCompleteListener(new TaskCompleteDispatcher(this, 1));
            initAdBanner();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            DialogHelper.showMessage(this, getString(R.string.error_unknown_with_message) + e);
        }
    }

    /** Reads the athlete's plan again and redraws the list. */
    public final void reload() throws Exception {
        new TaskRunner(this, 1).call();
    }
}

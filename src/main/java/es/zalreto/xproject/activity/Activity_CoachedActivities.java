package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.User;

import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.UiSchedulers;
import unnamed.SchedulerPool;
import unnamed.DialogHelper;
import unnamed.SettingsLogger;
import unnamed.CallableSource;
import unnamed.BackgroundTask;
import unnamed.DisposableBag;
import unnamed.CallbackObserver;
import unnamed.Disposable3;
import unnamed.AuthHelper;
import unnamed.TypedHolder;
import unnamed.DefaultFactories;
import unnamed.CoreUtils;
import unnamed.ActivityListAdapter;
import unnamed.ErrorReporter2;
import unnamed.SwitchingTextWatcher;

/**
 * Shows the activities of the User held in TypedHolder, with a search field.
 */
public class Activity_CoachedActivities extends BaseActivity {

    public EditText searchField;

    public ArrayList items;
    public ActivityListAdapter adapter;
    public String query;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_last_activities);

            Toolbar myToolbar = findViewById(R.id.mainToolbar);
            setSupportActionBar(myToolbar);

            // The title needs a User in TypedHolder; any other value throws, and the catch below
            // closes the screen.
            setTitle(getString(R.string.list_of_activities) + " " + ((User) TypedHolder.getInstance().value).getName());

            NavigationBarView navigation = findViewById(R.id.bmbNavigation);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            ListView list = findViewById(R.id.listview);

            // Search Text Query
            searchField = findViewById(R.id.searchField);
            searchField.addTextChangedListener(new SwitchingTextWatcher(this, 0));

            // Array of items to hold values in list
            items = new ArrayList<>();

            // Load the items in the background and show them on the main thread
            DisposableBag disposables = this.taskQueue;
            // Items load on the background scheduler and are delivered on the main thread, where
            // the list view may be touched.
            CoreUtils source = new CallableSource(new BackgroundTask(this, 1)).subscribeOn(SchedulerPool.background).observeOn(UiSchedulers.main());
            Disposable3 onSuccess = new Disposable3(1, this, list);
            SettingsLogger onError = DefaultFactories.errorHandler;
            CallbackObserver observer = new CallbackObserver(onSuccess, onError);
            source.subscribe(observer);
            // The observer goes into taskQueue so the pending load can be disposed together with
            // the activity's other tasks.
            disposables.add(observer);

            loadBannerAd();

            setupReviewPrompt();

            // Without a touchscreen, focus moves to the bottom navigation so key navigation has a
            // starting point.
            if (!hasTouchscreen()) {
                this.focusBottomNavItem();
            }

            AuthHelper.checkSession(this);


        } catch (Exception e) {
            // Any setup failure is reported and the screen closes rather than showing half set up.
            ErrorReporter2.getInstance().report(e);
            finish();
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelp(this, new String[]{getString(R.string.fit_activities_help_1), getString(R.string.fit_activities_help_2), getString(R.string.user_activities_help)});
    }

}

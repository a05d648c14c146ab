/*
 * Shows the activity list of a user chosen elsewhere, read from TypedHolder's shared secondary
 * slot and named in the title. onCreate builds the toolbar, bottom bar and search box. It then
 * loads the list off the main thread with RxJava and passes the result to Disposable3 together
 * with the ListView. Any exception during setup is reported and closes the screen.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.User;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ActionDispatcher;
import unnamed.DialogHelper;
import io.reactivex.rxjava3.core.Observable;
import unnamed.BackgroundTask;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.Disposable3;
import unnamed.AuthHelper;
import unnamed.TypedHolder;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActivityListAdapter;
import unnamed.ErrorReporter2;
import unnamed.SwitchingTextWatcher;
import io.reactivex.rxjava3.functions.Consumer;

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

            // The cast expects a User in the secondary slot; if none is there, the cast or getName
            // throws and the catch below closes the screen.
            setTitle(getString(R.string.list_of_activities) + " " + ((User) TypedHolder.getSharedInstance().secondary).getName());

            NavigationBarView navigation = findViewById(R.id.bmbNavigation);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            ListView list = findViewById(R.id.listview);

            // Search Text Query
            searchField = findViewById(R.id.searchField);
            searchField.addTextChangedListener(new SwitchingTextWatcher(this, 0));

            // Array of items to hold values in list
            items = new ArrayList<>();

            // Load the items in the background and show them on the main thread
            CompositeDisposable disposables = this.taskQueue;
            // BackgroundTask runs on the io scheduler and its result is delivered on the main
            // thread, where views may be touched.
            Observable source = Observable.fromCallable(new BackgroundTask(this, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Disposable3 onSuccess = new Disposable3(1, this, list);
            // ON_ERROR_MISSING sends a failed load to RxJavaPlugins.onError as an
            // OnErrorNotImplementedException; this screen has no error path of its own.
            Consumer onError = Functions.ON_ERROR_MISSING;
            LambdaObserver observer = new LambdaObserver(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            // Adding the observer to taskQueue means disposing that composite stops delivery to
            // this activity.
            disposables.add(observer);

            initAdBanner();

            setupReviewPrompt();

            // Without a touchscreen, focus is moved to the bottom bar.
            if (!hasTouchscreen()) {
                this.focusBottomNavItem();
            }

            AuthHelper.checkUserActive(this);


        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            // finish follows reporting, so a failed setup never leaves a half-built screen open.
            finish();
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelp(this, new String[]{getString(R.string.fit_activities_help_1), getString(R.string.fit_activities_help_2), getString(R.string.user_activities_help)});
    }

    /** Request code of this screen (BackgroundTask reads it before loading the list). */
    public static final int REQUEST_CODE = 0;
}

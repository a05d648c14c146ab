/*
 * Drives the app's main screen: it checks email and password input and starts a Firebase sign-in,
 * turns a Google sign-in activity result into a Task whose listeners handle success and failure,
 * and switches between the login layout and the home layout with its floating button and bottom
 * navigation. onCreate builds the view, stores a new ActionDispatcher and DocumentCache in their
 * static instance fields, and sets process-wide flags kept in Vin; back presses, list clicks, new
 * intents and the navigation buttons later go through those static instances. onResume starts the
 * login flow unless the static suppressUntilMillis deadline has not passed yet.
 */
package es.zalreto.xproject;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Charts;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.firebase.EmailPasswordActivity;
import es.zalreto.xproject.preferences.BaldomeroHelper;

import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.AssetCopyTask;
import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.ClickHandler3;
import unnamed.CompleteListener;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.DialogHelper;
import unnamed.DocumentCache;
import unnamed.ErrorReporter2;
import unnamed.FailureHandler2;
import unnamed.MainActivityClickListener;
import unnamed.MultiRoleCallback;
import io.reactivex.rxjava3.core.Observable;
import unnamed.PlanDay;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.TaskCompleteHandler;
import unnamed.TaskResultHandler2;
import unnamed.ToastHelper;
import unnamed.TypedWrapper;
import unnamed.WorkoutUtils;


public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Logo found in onCreate, shown with the login layout and hidden with the home layout.
     */
    public ImageView logoImage;

    /**
     * Found in onCreate and visible only in the home layout; its clicks go to a
     * MainActivityClickListener.
     */
    public FloatingActionButton fab;

    /**
     * Saved under the key TYPE in onSaveInstanceState and read back in onCreate, falling back to
     * DEFAULT_TYPE when there is no saved state.
     */
    public int currentType;
    public static final int DEFAULT_TYPE = 0;

    public boolean pending = false;

    // Moment before which onResume does not start the login flow again
    public static long suppressUntilMillis;

    /**
     * Sets the deadline 5000 ms after now: if now is 1,000,000 ms, suppressUntilMillis becomes
     * 1,005,000, so an onResume at 1,003,000 skips TypedWrapper.startLogin while one at 1,006,000
     * calls it. The field is static, so the window covers every MainActivity instance in the
     * process.
     */
    public static void updateResumeDeadline()
    {
        suppressUntilMillis = Calendar.getInstance().getTimeInMillis() + 5000;
    }


    @Override
    public final void showHelp()
    {
        // The two help texts are offered as choices in a dialog built by DialogHelper.
        final String options[] = { getString( R.string.main_text_3b2 ), getString( R.string.main_text_3b3 ) };
        DialogHelper.showChoices( this, options );
    }

    @Override
    public final void handleBackPress()
    {
        ToastHelper.getInstance().showToast( this, R.raw.main_toast );
        // With the main content visible, back either returns to the home tab, when BaldomeroHelper
        // reports on, or closes the activity; otherwise it refreshes the shared DocumentCache
        // instead of leaving.
        if ( findViewById( R.id.mainContent ).getVisibility() == View.VISIBLE )
        {
            if ( BaldomeroHelper.getInstance().isOn() )
                bottomNavigation.setSelectedItemId( R.id.home_menu_item );
            else
                finish();
        }
        else
        {
            try
            {
                final DocumentCache cache = DocumentCache.instance;
                // The cache is created in onCreate; if it is still missing, the exception raised
                // here goes straight to the catch below and is only reported, so this back press
                // does nothing more.
                if ( cache == null )
                    throw new IllegalAccessException( "not initialized" );
                cache.refresh();
            }
            catch ( IllegalAccessException e )
            {
                ErrorReporter2.getInstance().reportException(e);
            }
        }
    }


    public void login( final View v )
    {
        final TextView emailView = findViewById( R.id.emailField );
        final TextView passwordView  = findViewById( R.id.passwordField );
        final TextInputLayout emailLayout = findViewById( R.id.emailLayout );
        final TextInputLayout passwordLayout = findViewById( R.id.passwordLayout );

        // Errors left from an earlier attempt are cleared first, so only the field that fails this
        // check shows one.
        emailLayout.setError(null);
        passwordLayout.setError(null);

        // Only the first empty field is flagged: with both empty, the email layout gets the error
        // and the password layout stays clear.
        if (TextUtils.isEmpty(emailView.getText())) {
            emailLayout.setError(getString(R.string.main_email_layout_error));
        } else if (TextUtils.isEmpty(passwordView.getText())) {
            passwordLayout.setError(getString(R.string.main_email_layout_error));
        } else {
            final Button loginBtn = findViewById( R.id.btnLogin );
            final Button registerBtn = findViewById( R.id.btnRegister );

            // Both buttons are disabled and dimmed to half opacity while the sign-in request is
            // pending; resetLoginUi in this class sets them back to enabled and full opacity.
            loginBtn.setEnabled(false);
            loginBtn.setAlpha(0.5f);

            registerBtn.setEnabled(false);
            registerBtn.setAlpha(0.5f);

            final FirebaseAuth auth = FirebaseAuth.getInstance();
            // The listener is registered with this activity, so Firebase removes it if the
            // activity stops before the sign-in task completes.
            auth.signInWithEmailAndPassword(emailView.getText().toString(), passwordView.getText().toString()).
                    addOnCompleteListener(this, new TaskCompleteHandler(this, emailView, passwordView, 4));

        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Google sign-in result
        if ( requestCode == 33 )
        {
            // The sign-in result becomes a Task: a failed status, or a successful one without an
            // account, becomes a failed Task carrying an exception built from the status, and only
            // a present account becomes a successful Task.
            final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent( data );
            final Status status = result.getStatus();
            Task <GoogleSignInAccount> signInResult;
            if ( !status.isSuccess() )
                signInResult = Tasks.forException(ApiExceptionUtil.fromStatus( status ));
            else
            {
                final GoogleSignInAccount account = result.getSignInAccount();
                if ( account != null )
                    signInResult = Tasks.forResult( account );
                else
                    signInResult = Tasks.forException( ApiExceptionUtil.fromStatus( status ) );
            }
            // Wrapping the result in a Task lets one chain of listeners serve both outcomes: the
            // success handler runs only with an account, the failure handler only with the
            // exception, and the complete listener in either case.
            signInResult.addOnSuccessListener(new TaskResultHandler2(this, 23)).
                addOnCompleteListener(new CompleteListener(10)).
                addOnFailureListener(new FailureHandler2(this, 6));
        }
    }


    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        try
        {
            // The whole setup sits in one try block: any Throwable shows an error dialog with the
            // exception text, is reported, and closes the activity.
            super.onCreate( savedInstanceState );
            setContentView( R.layout.activity_main );

            // Vin.onCreate sets this flag to true for a new process; clearing it here keeps
            // onResume from recreating this freshly built activity.
            Vin.restartNeeded = false;

            // Only some variant of the activity_main layout contains smallScreenLayout, so finding
            // it marks a small screen; the value is logged at the end of onCreate.
            Vin.smallScreen = findViewById( R.id.smallScreenLayout ) != null;

            logoImage = (ImageView) findViewById( R.id.logoView );

            // These static instances are what handleBackPress, onItemClick, onNewIntent and the
            // four navigation methods reach later, and they are set before the button and menu
            // listeners are attached.
            ActionDispatcher.instance = new ActionDispatcher( this, 28 );
            DocumentCache.instance = new DocumentCache( this );

            fab = (FloatingActionButton) findViewById( R.id.fab );
            fab.setOnClickListener( new MainActivityClickListener( this, 1 ) );

            Vin.resumeReady = true;

            // True only when Play Services reports SUCCESS; any other status, such as missing or
            // needing an update, gives false.
            Vin.playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;

            setupNavigation();

            // A restored activity keeps the type saved under TYPE by onSaveInstanceState; a fresh
            // start uses DEFAULT_TYPE, which is 0.
            if ( savedInstanceState != null )
            {
                currentType = savedInstanceState.getInt("TYPE", DEFAULT_TYPE );
            }
            else
            {
                currentType = MainActivity.DEFAULT_TYPE;
            }
            // A signed-in user gets the ad banner set up and the workout view highlighted at once;
            // without a user the banner view is only looked up and paused.
            if (AuthHelper.getCurrentUserUid()!=null) {
                initAdBanner();
                WorkoutUtils.create(this).highlightWorkoutView(16000);
            }
            else
            {
                this.bannerAd = (AdView) findViewById( R.id.adView );
                pauseAdBanner();
            }

            if ( !hasTouchscreen() )
            {
                focusBottomNavItem();
            }

            ActivityBoxHelper.logDebug( "MainActivity", "isSmallScreenSize " + Vin.smallScreen );
        }
        catch ( Throwable e )
        {
            DialogHelper.showErrorDialog(this, getString(R.string.main_error_dialog) + e);
            ErrorReporter2.getInstance().reportException(e);
            finish();
        }
    }

    /**
     * The adapter must hold PlanDay items, or this cast throws ClassCastException.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, View view, final int position, final long id)
    {
        PlanDay plannedDay = (PlanDay) parent.getItemAtPosition(position);

        try
        {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            // The selected PlanDay goes to the dispatcher set in onCreate; a missing dispatcher is
            // reported instead.
            ActionDispatcher.requireInstance().onPlannedDaySelected( plannedDay );
        }
        catch ( final IllegalAccessException e )
        {
            ErrorReporter2.getInstance().reportException(e);
        }
    }


    @Override
    public final void onNewIntent(Intent intent)
    {
        // When this activity is already running and is reused, a new Intent arrives here rather
        // than through onCreate, and it is passed on to handleFileIntent on the dispatcher.
        super.onNewIntent(intent);
        try
        {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            ActionDispatcher.requireInstance().handleFileIntent(intent);
        }
        catch ( final IllegalAccessException e )
        {
            ErrorReporter2.getInstance().reportException(e);
        }
    }



    @Override
    public final void onResume()
    {
        try
        {
            super.onResume();
            // pauseAdBanner runs on each resume while Vin.appReady is set.
            if ( Vin.appReady )
            {
                pauseAdBanner();
            }

            // Recreate happens only when Vin reports the app not ready but a restart needed; in
            // every other case the login flow starts, unless this resume falls inside the window
            // that updateResumeDeadline opened.
            if ( !Vin.appReady && Vin.restartNeeded )
            {
                recreate();
            }
            else
            {
                final Calendar calendar = Calendar.getInstance();
                // The check is strictly later than the deadline, so a resume exactly at
                // suppressUntilMillis still skips the login; with the field at its default 0, or
                // after resumeInstance, any resume passes.
                if ( calendar.getTimeInMillis() > suppressUntilMillis )
                {
                    TypedWrapper.startLogin( this );
                }
            }
        }
        catch ( final Exception e )
        {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    @Override
    public final void onSaveInstanceState( Bundle outState )
    {
        // onCreate reads this back under the same key when the activity is rebuilt.
        outState.putInt( "TYPE", currentType );
        super.onSaveInstanceState( outState );
    }



    public void register( final View v )
    {
        // Start registration activity
        Intent intent = new Intent(MainActivity.this, EmailPasswordActivity.class);
        // Registration itself happens in EmailPasswordActivity; this screen only launches it.
        startActivity(intent);
    }

    /**
     * This uses the activity held by ActionDispatcher, not this instance, so that activity must be a
     * MainActivity. If ActionDispatcher is not initialized, the exception is caught and nothing
     * happens. The same holds for the three methods below.
     */
    public void toActivities( final View v ) {
        try {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            final ActionDispatcher authSession = ActionDispatcher.requireInstance();
            final MainActivity activity = (MainActivity) authSession.target;
            ToastHelper.getInstance().showToast( activity.getApplicationContext(), R.raw.main_toast );
            activity.startActivity( new Intent( activity.getApplicationContext(), Activity_Activities.class ) );
        }
        catch ( IllegalAccessException ipa )
        {

        }
    }

    public void toCharts( final View v ) {
        try {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            final ActionDispatcher authSession = ActionDispatcher.requireInstance();
            final MainActivity activity = (MainActivity) authSession.target;
            ToastHelper.getInstance().showToast( activity.getApplicationContext(), R.raw.main_toast );
            activity.startActivity( new Intent( activity.getApplicationContext(), Activity_Charts.class ) );
        }
        catch ( IllegalAccessException ipa )
        {

        }
    }


    public void toFitness( final View v )
    {
        try {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            final ActionDispatcher authSession = ActionDispatcher.requireInstance();
            final MainActivity activity = (MainActivity) authSession.target;
            ToastHelper.getInstance().showToast( activity.getApplicationContext(), R.raw.main_toast );
            activity.startActivity( new Intent( activity.getApplicationContext(), Activity_Fitness.class ) );
        }
        catch ( IllegalAccessException ipa )
        {

        }
    }


    public void toWeekHistory( final View v ) {
        try {
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            final ActionDispatcher authSession = ActionDispatcher.requireInstance();
            final MainActivity activity = (MainActivity) authSession.target;
            ToastHelper.getInstance().showToast( activity.getApplicationContext(), R.raw.main_toast );
            activity.startActivity( new Intent( activity.getApplicationContext(), Activity_WeekHistory.class ) );
        }
        catch ( IllegalAccessException ipa )
        {

        }
    }


    public final void resetLoginUi()
    {
        // Undoes what login did to the buttons, and, for a signed-in user whose email is not
        // verified yet, shows the verify button with a click handler that holds that user.
        final Button loginBtn = findViewById( R.id.btnLogin );

        final Button registerBtn = findViewById( R.id.btnRegister );

        loginBtn.setEnabled(true);
        loginBtn.setAlpha(1);

        registerBtn.setEnabled(true);
        registerBtn.setAlpha(1);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null && !user.isEmailVerified()) {
            final Button btnVerifyEmail = findViewById( R.id.btnVerifyEmail );

            btnVerifyEmail.setVisibility(View.VISIBLE);
            btnVerifyEmail.setOnClickListener(new ClickHandler3(this, btnVerifyEmail, user, 4));
        }
    }


    public final void showLoginError(final String errorMessage)
    {
        // The buttons are re-enabled before the dialog opens, so the user can try again after
        // closing it.
        resetLoginUi();

        final StringBuilder builder = new StringBuilder();
        // The dialog text is the main_text string, one space, then the message: with message m it
        // reads the main_text string followed by " m".
        builder.append( getString( R.string.main_text ) );
        builder.append( " " );
        builder.append( errorMessage );
        DialogHelper.showMessage( MainActivity.this, builder.toString() );

    }

    public final void showHomeLayout()
    {
        // Hides the logo and the login form and shows the floating button and the bottom
        // navigation that setupNavigation left hidden, then calls setupReviewPrompt.
        BaseActivity.setViewVisibility( logoImage, View.GONE );
        setVisibilityById( R.id.loginLayout, View.GONE );

        BaseActivity.setViewVisibility( fab, View.VISIBLE );
        setVisibilityById( R.id.navigation_layout, View.VISIBLE);

        setupReviewPrompt();
    }


    /**
     * Set in setupNavigation, which onCreate calls; handleBackPress and showLoginLayout use it, so
     * they rely on onCreate having run.
     */
    public NavigationBarView bottomNavigation;

    /**
     * Bottom navigation starts hidden. AssetCopyTask runs on the io scheduler, and its observer
     * goes into taskQueue.
     */
    public final void setupNavigation()
    {
        bottomNavigation = (NavigationBarView) findViewById(R.id.navigation);
        bottomNavigation.setVisibility( View.GONE );

        // Item selections go to a separate ActionDispatcher built with 8, not to the static
        // instance that onCreate stored.
        bottomNavigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

        final LambdaObserver observer;
        // The callable runs on an io thread and its result is observed there too, so the main
        // thread does not wait; the result goes to MultiRoleCallback, and with
        // Functions.ON_ERROR_MISSING an error goes to RxJavaPlugins.onError rather than to a
        // handler here.
        Observable.fromCallable( new AssetCopyTask() )
            .subscribeOn( Schedulers.io() )
            .observeOn( Schedulers.io() )
            .subscribe( observer = new LambdaObserver( new MultiRoleCallback(0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer() ) );
        // LambdaObserver is a Disposable, so keeping it in taskQueue leaves the subscription
        // reachable after this method returns.
        taskQueue.add( observer );

    }


    public final void showLoginLayout()
    {
        // Shows the logo and hides the floating button and the bottom navigation, the reverse of
        // showHomeLayout for those three views.
        BaseActivity.setViewVisibility( logoImage, View.VISIBLE );

        BaseActivity.setViewVisibility( fab, View.GONE );
        BaseActivity.setViewVisibility( bottomNavigation, View.GONE );

    }

    /**
     * The next onResume starts the login flow at once, even inside the window that
     * updateResumeDeadline opened, and the startup tasks load the plan again. Screens call this
     * when they find the data not loaded yet.
     */
    public static void resumeInstance()
    {
        // Zero is before any current time, so the check in onResume passes at the next resume.
        suppressUntilMillis = 0;
        Vin.resumeReady = true;
    }

    /**
     * Runs before the permission requests of a startup that follows a sign-in on this screen. onCreate
     * found no user then, so the workout highlight it gives a signed-in user is done here.
     */
    public final void prepareStartup()
    {
        // 16000 is the same value onCreate passes for a user who is already signed in.
        WorkoutUtils.create( this ).highlightWorkoutView( 16000 );
    }

    /**
     * Called once the user's data is ready and the user has premium or a beer: no banner. The
     * premium reminder may still open when the premium is about to expire.
     */
    public final void onPremiumUser()
    {
        pauseAdBanner();
        showPremiumAd( 1 );
    }

    /**
     * Called once the user's data is ready and the user has neither premium nor a beer: the banner,
     * and the premium ad when it is due.
     */
    public final void onFreeUser()
    {
        initAdBanner();
        showPremiumAd( 1 );
    }




}

/*
 * Runs the main activity's startup work as a coroutine body. When asked, it first requests missing
 * runtime permissions. Then, under a lock on VinContentProvider.class, it reads finished results
 * from the Drive and Strava providers and shows them as a dialog or a message. After that it
 * handles intent extras and any pending workout through ActionDispatcher.requireInstance(), may
 * ask a signed-in user to confirm, shows the home layout and clears Vin.appReady. invoke builds a
 * fresh copy holding the same two fields and runs invokeSuspend at once, which has no suspension
 * point and ends by returning Unit.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_MisterVinFilter;
import es.zalreto.xproject.activity.Activity_WorkoutOutdoor;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;
import es.zalreto.xproject.objectbox.model.WpmBox;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.provider.DriveContentProvider;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.provider.VinContentProvider;

import java.util.Objects;

public final class MainActivityStartup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * When false, prepareStartup and every permission check are skipped; the rest of startup still
     * runs.
     */
    public final boolean requestPermissions;
    public final MainActivity activity;

    public MainActivityStartup(final boolean requestPermissions,
                               final MainActivity activity, final Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, continuation);
        this.requestPermissions = requestPermissions;
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object o,
                                     final Continuation continuation) {
        // The receiver argument o is ignored; only the continuation differs from this instance.
        return (Continuation) new MainActivityStartup(requestPermissions, activity,
                continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to CoroutineScope, so passing anything else throws
        // ClassCastException before any startup work runs.
        return ((MainActivityStartup) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a Result failure; the Unit passed by invoke goes
        // through.
        ResultKt.throwOnFailure(o);
        // Each missing permission is requested on its own, but the two storage ones together
        // (code 138, as write) when both are missing, since a second request made while the first
        // is pending is rejected. Codes 137 and 138 are for storage; the last four share code 5, so
        // a result handler cannot tell them apart by code.
        if (requestPermissions) {
            // Runs before any permission request, and only when requestPermissions is true.
            activity.prepareStartup();
            // A non-zero result means not granted, since PERMISSION_GRANTED is 0. For example,
            // with read granted and write denied, this test fails and the write-only branch below
            // requests code 138.
            if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0
                    && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 138);
            } else if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 137);
            } else if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 138);
            }
            // These four checks don't depend on the storage branch or on each other, so one pass
            // can issue up to four more requests.
            if (activity.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_NETWORK_STATE"}, 5);
            }
            if (activity.checkSelfPermission("android.permission.WRITE_SYNC_SETTINGS") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_SYNC_SETTINGS"}, 5);
            }
            if (activity.checkSelfPermission("android.permission.READ_SYNC_SETTINGS") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_SYNC_SETTINGS"}, 5);
            }
            if (activity.checkSelfPermission("android.permission.INTERNET") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.INTERNET"}, 5);
            }
        }
        final MainActivity instance = activity;
        // Collects finished results from the Drive and Strava providers and shows them.
        synchronized (VinContentProvider.class) {
            // If message is still empty after both providers, nothing is shown. title and type
            // come only from Strava, so they keep these defaults unless Strava reports FINISHED.
            String message = "";
            String title = "";
            int type = -1;
            boolean dialog = false;
            driveProvider:
            {
                // Starts as null so that releaseQuietly can skip it if acquiring throws.
                ContentProviderClient acquireContentProviderClient = null;
                try {
                    final boolean b = false;
                    final Uri buildDriveUri = DriveContentProvider.buildDriveUri(instance);
                    acquireContentProviderClient = instance.getContentResolver().acquireContentProviderClient(buildDriveUri);
                    // getLocalContentProvider returns null when the provider is not in this
                    // process. The NullPointerException on status then lands in the catch below,
                    // as does one from a null client.
                    final VinContentProvider localContentProvider = (DriveContentProvider) acquireContentProviderClient.getLocalContentProvider();
                    dialog = b;
                    // Drive sets only dialog and message; Strava may overwrite dialog later.
                    if ("FINISHED".equals(localContentProvider.status)) {
                        dialog = localContentProvider.dialog;
                        try {
                            // The text returned by the provider's getType becomes the message body
                            // here.
                            final String driveText = acquireContentProviderClient.getType(buildDriveUri);
                            if (!TextUtils.isEmpty(driveText)) {
                                message = "" + driveText;
                            }
                        } catch (Exception e) {
                            releaseQuietly(acquireContentProviderClient);
                            // Breaking out skips the normal release below, because the client was
                            // already released on this path.
                            break driveProvider;
                        }
                    }
                } catch (Exception e) {
                    releaseQuietly(acquireContentProviderClient);
                    break driveProvider;
                }
                // Reached only when no exception occurred; errors from release are ignored.
                try {
                    acquireContentProviderClient.release();
                } catch (Exception e) {
                }
            }
            ContentProviderClient acquireContentProviderClient2 = null;
            boolean aboveFtp = false;
            int maxEftp = 0;
            try {
                final Uri buildStravaUri = StravaContentProvider.buildStravaUri(instance);
                acquireContentProviderClient2 = instance.getContentResolver().acquireContentProviderClient(buildStravaUri);
                final VinContentProvider localContentProvider2 = (StravaContentProvider) acquireContentProviderClient2.getLocalContentProvider();
                if ("FINISHED".equals(localContentProvider2.status)) {
                    final String stravaText = acquireContentProviderClient2.getType(buildStravaUri);
                    // Strava's dialog flag replaces Drive's whenever Strava has finished.
                    dialog = localContentProvider2.dialog;
                    title = localContentProvider2.title;
                    type = localContentProvider2.type;
                    if (!TextUtils.isEmpty(stravaText)) {
                        // With Drive text "A" and Strava text "B", the message becomes "A\n\nB";
                        // if Drive gave nothing, it is just "B".
                        if (message.isEmpty()) {
                            message += stravaText;
                        } else {
                            message = message + "\n\n" + stravaText;
                        }
                    }
                }
                // Evaluated whether or not status is FINISHED. For example, a maxEftp of 260
                // against an FTP of 250 gives true.
                aboveFtp = localContentProvider2.maxEftp > PreferencesHelper.getInstance().getFtp();
                maxEftp = localContentProvider2.maxEftp;
                try {
                    // Clears the provider's value after it has been read, so the next pass sees 0
                    // unless the provider sets it again.
                    localContentProvider2.maxEftp = 0;
                    acquireContentProviderClient2.release();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // On this path aboveFtp and maxEftp keep whatever was assigned before the
                // exception, which is false and 0 if it happened early.
                releaseQuietly(acquireContentProviderClient2);
            }
            if (!TextUtils.isEmpty(message)) {
                // There are three outcomes: the FTP dialog when the Strava eFTP exceeds the stored
                // FTP, the themed alert otherwise, or a plain message when dialog is false.
                if (dialog) {
                    Drawable icon;
                    if (aboveFtp) {
                        DialogHelper.showFtpDialog(instance, title, message, maxEftp);
                    } else {
                        // This is the default tint. Types 8, 1 and 3 pick other colours, and any
                        // other type, including the default -1, keeps this one.
                        icon = DrawableUtils.getTintedDrawable(instance, R.drawable.main_activity_startup_tinted, R.color.speed4_power_line_color);
                        if (type == 8) {
                            icon = DrawableUtils.getTintedDrawable(instance, R.drawable.main_activity_startup_tinted, R.color.workout_plan_value_81);
                        } else if (type == 1) {
                            icon = DrawableUtils.getTintedDrawable(instance, R.drawable.main_activity_startup_tinted, R.color.workout_mode_drawable);
                        } else if (type == 3) {
                            icon = DrawableUtils.getTintedDrawable(instance, R.drawable.main_activity_startup_tinted, R.color.speed4_power_color);
                        }
                        // Because the dialog is not cancelable, only the positive button closes
                        // it.
                        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(instance, R.style.main_activity_startup_alert_dialog)).setMessage(message).setTitle(title).setIcon(icon).setCancelable(false).setPositiveButton(R.string.main_activity_startup_positive_button, new CancelClickListener(2)).create();
                        // The dialog is not shown once the activity is finishing.
                        if (!instance.isFinishing()) {
                            DialogHelper.show(alertDialog);
                        }
                    }
                } else {
                    DialogHelper.showMessage(instance, message);
                }
            }
        }
        // The WORKOUT_KAROO extra is used once: it is removed from the intent before the workout
        // starts, so a later pass over the same intent does not start it again.
        final ActionDispatcher intentHandler = ActionDispatcher.requireInstance();
        final Intent intent = activity.getIntent();
        intentHandler.getClass();
        try {
            if (intent.hasExtra("WORKOUT_KAROO")) {
                final String stringExtra = intent.getStringExtra("WORKOUT_KAROO");
                intent.removeExtra("WORKOUT_KAROO");
                intentHandler.startWorkoutWithTune(100, stringExtra);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "error handleFileIntentEvent ", "MainActivityUtils");
            // String.format puts the exception's toString into the error text.
            DialogHelper.showMessage((Context) intentHandler.target, String.format(((MainActivity) intentHandler.target).getString(R.string.workout_filter_error), new Object[]{e}));
        }
        if (PreferencesHelper.getInstance().isGoogleSigned()) {
            final ActionDispatcher signInHandler = ActionDispatcher.requireInstance();
            signInHandler.getClass();
            // The confirm dialog appears only when the stored user is not dirty. pending is set
            // before showing, so repeated startups show it at most once until something clears the
            // flag.
            if (!PreferencesHelper.getInstance().getUser().isDirty()) {
                final MainActivity mainActivity = (MainActivity) signInHandler.target;
                if (!mainActivity.pending) {
                    mainActivity.pending = true;
                    DialogHelper.showConfirmDialog(mainActivity, mainActivity.getString(R.string.main_activity_startup_confirm_dialog), new DialogClickListener2(signInHandler, 17), null);
                }
            }
        }
        // Opens a workout file left pending by a previous session.
        final ActionDispatcher pendingHandler = ActionDispatcher.requireInstance();
        final MainActivity mainActivity2 = (MainActivity) pendingHandler.target;
        try {
            pendingFile:
            {
                // On first run no pending file is looked up, and the no-pending log is skipped
                // too.
                if (Vin.firstRun) {
                    break pendingFile;
                }
                ActivityFileSaver model = null;
                try {
                    // Lookup errors are reported and then treated as if there were no pending
                    // file.
                    final WpmBox queryWpmBox = ValueWriter.findWpmBox();
                    if (queryWpmBox != null) {
                        model = queryWpmBox.getModel();
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                if (model != null) {
                    final ActivityViewModelBase viewModel = model.viewModel;
                    if (!TextUtils.isEmpty((CharSequence) viewModel.activityId)) {
                        ActivityBoxHelper.logDebug("MainActivityUtils", "pending file is " + viewModel.activityId);
                        // lapNumber is compared with each WorkoutCategory code parsed as an int,
                        // in the order SESSION, MISTER_VIN_FILTER, OUTDOOR, FILE, TEST_20, and the
                        // first match wins. A non-numeric code throws NumberFormatException into
                        // the outer catch.
                        if (Integer.parseInt(WorkoutCategory.SESSION.code) == viewModel.lapNumber) {
                            pendingHandler.startSpinningWorkout();
                            break pendingFile;
                        }
                        if (Integer.parseInt(WorkoutCategory.MISTER_VIN_FILTER.code) == viewModel.lapNumber) {
                            ToastHelper.getInstance().getClass();
                            ToastHelper.signal(mainActivity2.getApplicationContext(), R.raw.main_toast);
                            mainActivity2.startActivity(new Intent(mainActivity2.getApplicationContext(), (Class) Activity_MisterVinFilter.class));
                            break pendingFile;
                        }
                        if (Integer.parseInt(WorkoutCategory.OUTDOOR.code) == viewModel.lapNumber) {
                            ToastHelper.getInstance().getClass();
                            ToastHelper.signal(mainActivity2.getApplicationContext(), R.raw.main_toast);
                            mainActivity2.startActivity(new Intent(mainActivity2.getApplicationContext(), (Class) Activity_WorkoutOutdoor.class));
                            break pendingFile;
                        }
                        final String activityId = viewModel.activityId;
                        if (Integer.parseInt(WorkoutCategory.FILE.code) == viewModel.lapNumber) {
                            pendingHandler.openGpxWorkout(activityId);
                            break pendingFile;
                        }
                        if (Integer.parseInt(WorkoutCategory.TEST_20.code) == viewModel.lapNumber) {
                            ToastHelper.getInstance().getClass();
                            ToastHelper.signal(mainActivity2.getApplicationContext(), R.raw.main_toast);
                            final Intent intent2 = new Intent(mainActivity2.getApplicationContext(), (Class) Activity_WorkoutTest20.class);
                            intent2.putExtra("WORKOUT", activityId);
                            mainActivity2.startActivity(intent2);
                            break pendingFile;
                        }
                        // Categories not matched above fall back to starting the workout by its
                        // id.
                        if (!TextUtils.isEmpty((CharSequence) activityId)) {
                            pendingHandler.startWorkoutWithTune(100, activityId);
                        }
                        break pendingFile;
                    }
                }
                // Logged only when there is no model or the activityId is empty; every matched
                // branch breaks past this line.
                ActivityBoxHelper.logDebug("MainActivityUtils", "no pending file");
            }
        } catch (Exception e) {
            // The exception's toString is appended to the localized error text.
            DialogHelper.showMessage(mainActivity2, mainActivity2.getString(R.string.main_error_dialog) + e);
        }
        // Gets the intent after the WORKOUT_KAROO extra was removed above.
        ActionDispatcher.requireInstance().handleFileIntent(activity.getIntent());
        final ActionDispatcher extrasHandler = ActionDispatcher.requireInstance();
        final Intent intent3 = activity.getIntent();
        extrasHandler.getClass();
        if (intent3 != null) {
            try {
                if (intent3.getExtras() != null) {
                    final BaseBundle extras = intent3.getExtras();
                    // Only the pair action=thanks opens the info dialog, which uses the "message"
                    // extra as its body; other keys cause no dialog.
                    for (final String key : extras.keySet()) {
                        Objects.toString(extras.get(key));
                        if ("action".equals(key) && "thanks".equals(extras.getString(key))) {
                            ActivityBoxHelper.logDebug("MainActivityUtils", "Thanks notification received");
                            final MainActivity mainActivity3 = (MainActivity) extrasHandler.target;
                            DialogHelper.showInfoDialog(mainActivity3, mainActivity3.getString(R.string.premium_intro_title), (String) extras.get("message"), new DialogClickListener2(intent3, 18));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        }
        // The home layout is shown after every dialog and activity start above.
        activity.showHomeLayout();
        Vin.appReady = false;
        return Unit.INSTANCE;
    }

    /**
     * Releases a client that may be null and drops any exception; used on the error paths above.
     */
    private static void releaseQuietly(final ContentProviderClient client) {
        if (client == null) {
            return;
        }
        try {
            client.release();
        } catch (Exception e) {
        }
    }
}

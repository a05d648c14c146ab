/*
 * Runs once per process start and prepares what the activities assume: it resets the static flags
 * they read, records the app version, initializes the helper singletons, ObjectBox, Firebase, a
 * notification channel, emoji fonts and WorkManager, starts binding the Karoo extension from a
 * coroutine on the IO dispatcher, and opens a log file while pruning old logs and temporary files.
 * The static fields are process-wide state shared with screens: MainActivity clears restartNeeded
 * in its onCreate and calls recreate in onResume only when appReady is false and restartNeeded
 * true. Steps that can fail are wrapped so startup continues.
 */
package es.zalreto.xproject;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import es.zalreto.xproject.preferences.AppreciationsHelper;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.BluetoothHelper;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.KnowMoreHelper;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PaymentsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.AppConstants;
import unnamed.AuthHelper;
import unnamed.DateUtils;
import unnamed.DeviceHandler;
import unnamed.DialogHelper;
import unnamed.EmojiInitListener;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.KarooBindTask;
import unnamed.Api26Compat;
import unnamed.KarooLogger;
import unnamed.Notifier;
import unnamed.ObjectBoxManager;
import unnamed.ServiceConnectionImpl;
import unnamed.VinLifecycleObserver;

public class Vin extends Application
{
    /**
     * Set to true by onCreate for a new process and cleared by MainActivity.onCreate;
     * MainActivity.onResume recreates the activity only while this is true and appReady is false.
     */
    public static boolean restartNeeded;
    /**
     * Set to true here in onCreate, in MainActivity.onCreate and in MainActivity.resumeInstance.
     */
    public static boolean resumeReady;

    /**
     * Set to true by onCreate; while it is on, MainActivity.onResume pauses the ad banner and
     * never takes the recreate path.
     */
    public static boolean appReady;

    public static boolean diagnosticsEnabled;

    public static boolean offlineMode;

    public static boolean crashReporting;

    public static boolean debugMode;
    public static boolean testMode;

    public static boolean betaBuild;

    /**
     * Written by MainActivity.onCreate from the Google Play Services availability check.
     */
    public static boolean playServicesAvailable;

    /**
     * These three hold the app name with its version name, the version name alone and the version
     * code, all read in onCreate; if the package lookup throws, they keep their initial values.
     */
    public static String versionLabel = "";
    public static String versionName = "";
    public static int versionCode;

    public static boolean firstRun;

    /**
     * Written by MainActivity.onCreate from the presence of its small-screen layout.
     */
    public static boolean smallScreen;

    // Set by screens for the screens that show the same data: plans, records, workouts, smart target
    public static boolean plansChanged;
    public static boolean planEdited;
    public static boolean recordsChanged;
    public static boolean reloadWorkouts;
    public static boolean smartTargetChanged;

    public static boolean loggedOut;

    // BaseActivity shows the premium ad and the in-app review prompt only while these are on
    public static boolean premiumAdsEnabled;
    public static boolean inAppReviewEnabled;

    /**
     * Keeps openLog from opening a second log file while one is open; closeLog clears it.
     */
    public boolean logOpened;
    // The device search lists the devices set to be ignored as well
    public boolean showIgnored;
    // EmojiCompat has loaded (EmojiInitListener): message rows take the layout that shows emoji
    public boolean dependenciesReady;
    // BLE connection problems and the services found are broadcast as results too (BleGattCallback)
    public boolean flagC;
    // The export dialog's option: plan days are exported with their dates in the file names
    public boolean datedPlanExport;

    /**
     * Checked in onCreate; when true, EmojiCompat is not initialized.
     */
    public boolean skipEmojiInit;
    public boolean started;
    public boolean initialized;
    public boolean connected;
    public boolean serviceBound;
    public boolean serviceConnected;


    /**
     * Field initializers run when the object is built, before onCreate, so this observer exists
     * when onCreate adds it to the process lifecycle.
     */
    public final VinLifecycleObserver lifecycleObserver = new VinLifecycleObserver(this);

    @Override
    public final void onCreate()
    {
        super.onCreate();

        ActivityBoxHelper.logDebug("VinApplication", "onCreate");
        // A new process starts with these three flags on and crash reporting, debug, test and beta
        // modes off.
        Vin.appReady = true;
        Vin.restartNeeded = true;
        Vin.resumeReady = true;
        Vin.crashReporting = false;

        Vin.debugMode = false;
        Vin.testMode = false;
        Vin.betaBuild = false;

        // ProcessLifecycleOwner reports foreground and background changes for the whole process,
        // not for a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        try
        {
            // Version data is read before openLog, which writes versionName and versionCode into
            // the new log; an app name N with versionName V gives the label "N V".
            final String appName = getString( R.string.vin_app_name );
            final PackageInfo packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0);
            Vin.versionLabel = appName + " " + packageInfo.versionName;
            Vin.versionName = packageInfo.versionName;
            Vin.versionCode = packageInfo.versionCode;
        }
        catch ( final Exception e ) { }

        ActivityBoxHelper.logInfo("VinApplication", "PreferencesHelper.getInstance().init");

        PreferencesHelper.getInstance().init( this );

        BluetoothHelper.getInstance().init( this );

        // FileHandler is initialized before openLog, which asks it for the log directory and the
        // temporary directory.
        FileHandler.getInstance().init( this );

        openLog();

        // ObjectBox and Firebase each get their own try block, so a failure in one is logged and
        // reported without skipping the other or the rest of startup; catching Throwable covers
        // errors as well as exceptions.
        try
        {
            ActivityBoxHelper.logDebug("VinApplication", "initObjectBox");
            final Context context = getApplicationContext();
            ObjectBoxManager.initialize(context);
            ActivityBoxHelper.logDebug("VinApplication", "initObjectBox completed");
        }
        catch( final Throwable ex )
        {
            ActivityBoxHelper.logError("VinApplication", "initObjectBox fail " );
            ErrorReporter2.getInstance().reportException( ex );
        }


        try
        {
            ActivityBoxHelper.logDebug("VinApplication", "initAppCheck");
            FirebaseApp.initializeApp(getApplicationContext());
            ActivityBoxHelper.logDebug("VinApplication", "initAppCheck completed");
        }
        catch ( final Throwable ex )
        {
            ActivityBoxHelper.logError("VinApplication", "initAppCheck fail " );
            ErrorReporter2.getInstance().reportException( ex );
        }

        LanguageHelper.getInstance().init( this );

        final DeviceHandler deviceHandler = DeviceHandler.getInstance();
        // The context is set only when the singleton has none, so an earlier value is kept.
        if ( deviceHandler.context == null )
        {
            deviceHandler.context = getApplicationContext();
        }

        // Register the application with the notifier and create its channel once
        final Notifier notifier = Notifier.getInstance();
        // Only the first registration sets the application and creates the channel;
        // NotificationChannel needs API 26, and channelCreated keeps the channel from being
        // created twice in the process.
        if ( (Vin) notifier.application == null )
        {
            notifier.application = this;
            if ( !Notifier.channelCreated && Build.VERSION.SDK_INT >= 26 )
            {
                final String channelName = getString( R.string.vin_channel_name );
                final String channelDescription = ((Vin) notifier.application).getString( R.string.vin_channel_description );
                final NotificationChannel channel = Api26Compat.createMessageChannel( channelName );
                channel.setDescription( channelDescription );
                ((Vin) notifier.application).getSystemService( NotificationManager.class ).createNotificationChannel( channel );
                Notifier.channelCreated = true;
            }
        }

        FavoritesHelper.getInstance().init( this );

        PaymentsHelper.getInstance().init( this );

        KnowMoreHelper.getInstance().init( this );

        DevicesConstantsHelper.getInstance().init( this );

        AppreciationsHelper.getInstance().init( this );

        SAFHelper.getInstance().init( this );

        BaldomeroHelper.getInstance().init( this );


        // Emoji support
        if ( !skipEmojiInit )
        {
            // The emoji font is requested from the Google Play Services font provider, so loading
            // can finish after onCreate returns; EmojiInitListener receives the outcome, and
            // setReplaceAll(true) makes EmojiCompat draw every emoji with this font, including
            // ones the system font could show.
            final FontRequest loader = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", "Noto Color Emoji Compat", Collections.emptyList());
            final FontRequestEmojiCompatConfig config = new FontRequestEmojiCompatConfig( getApplicationContext(), loader );
            config.setReplaceAll(true);
            final EmojiInitListener initCallback = new EmojiInitListener(this);
            config.registerInitCallback( initCallback );
            EmojiCompat.init(config);
        }

        try
        {
            ActivityBoxHelper.logDebug("VinApplication", "initJodaTime");
        }
        catch ( final Exception ex )
        {
            ErrorLogger.log(ex, ex, "ERROR ", "VinApplication");
        }

        try
        {
            // Jobs scheduled through this configuration get ids from 100 to 1100. The app runs in its
            // default process, named after the package: WorkManager schedules work only there.
            ActivityBoxHelper.logDebug("VinApplication", "initWorkManager");
            final Configuration configuration = new Configuration.Builder()
                    .setJobSchedulerJobIdRange(100, 1100).setDefaultProcessName(getPackageName()).build();
            // If WorkManager is already initialized, this throws. The catch below logs it and
            // startup continues.
            WorkManager.initialize(getApplicationContext(), configuration);
        }
        catch ( final Exception ex )
        {
            ErrorLogger.log(ex, ex, "ERROR ", "VinApplication");
        }

        // Bind the Hammerhead Karoo extension service
        final HammerheadExtension extension = HammerheadExtension.getInstance();
        // serviceConnection is declared further down, but as a field initializer it is built
        // before onCreate runs, so it is not null here.
        final ServiceConnectionImpl connection = this.serviceConnection;
        KarooLogger.instance.log("bindKarooExtension");
        final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The bind task, holding this application and the service connection, is launched in a
        // coroutine scope on the IO dispatcher.
        ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new KarooBindTask(this, connection, null), 3);

        ActivityBoxHelper.logDebug("VinApplication", "User auth " + AuthHelper.hasUnverifiedUser());

        ActivityBoxHelper.logInfo("VinApplication", "Vin application successfully created");
    }

    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, 3);


    public final void closeLog()
    {
        // Ends the log with a newline, then flushes and closes the writer; any error is ignored,
        // and logOpened is cleared in every case so the next openLog opens a new file.
        try
        {
            if ( ActivityBoxHelper.logWriter != null )
            {
                ActivityBoxHelper.logWriter.newLine();
                ActivityBoxHelper.logWriter.flush();
                ActivityBoxHelper.logWriter.close();
            }
        }
        catch ( final Exception e ) { }

        logOpened = false;
    }

    public final void openLog()
    {
        // The flag is set only after initFileLog returns, so a failed open leaves it false and a
        // later call tries again, while a failure during the cleanup leaves it true.
        if ( ! logOpened )
        {
            ActivityBoxHelper.logInfo("VinApplication", "openLog");
            try
            {
                // The name is vin. followed by year, month, day, hour and minute, so two opens
                // within the same minute get the same name.
                final String fileName = "vin." + DateUtils.format("yyyyMMddHHmm", Calendar.getInstance());
                final File dir = new File(FileHandler.getInstance().getDir(AppConstants.logDir) + File.separator);
                final Calendar calendar = Calendar.getInstance();
                ActivityBoxHelper.initFileLog(dir.getAbsolutePath() + File.separator + fileName );
                logOpened = true;
                ActivityBoxHelper.logInfo("VinApplication",  "Vin log initialized...");
                ActivityBoxHelper.logInfo("VinApplication",  "Version " + Vin.versionName + "." + Vin.versionCode );

                ActivityBoxHelper.logDeviceInfo();

                // Delete log files older than two days
                if ( dir.listFiles() != null)
                {
                    ActivityBoxHelper.logDebug("VinApplication",  "Log directory contains " + dir.listFiles().length + " files");
                    // The cutoff is now minus two days: a file last modified 47 hours ago stays
                    // and one modified 49 hours ago is deleted, and a log created just now is
                    // newer than the cutoff and kept.
                    calendar.add(Calendar.DATE,-2);

                     // listFiles is called again here; requireNonNull throws if it now returns
                     // null, and that NullPointerException reaches the catch below.
                     for (File file : Objects.requireNonNull(dir.listFiles())) {
                         ActivityBoxHelper.logDebug("VinApplication",  "Log file " + file.getName());
                        if ((file.lastModified() < calendar.getTimeInMillis())) {
                            ActivityBoxHelper.logDebug("VinApplication",  "deteting file " + file.getName());
                            if (file.delete() )
                                ActivityBoxHelper.logDebug("VinApplication", "deleted");
                            else
                                ActivityBoxHelper.logDebug("VinApplication", "not deleted");
                        }

                    }
                }
                else
                {
                    ActivityBoxHelper.logDebug("VinApplication",  "Log directory list is null ");
                }

                // Delete temporary files older than the cutoff, moved back two more days
                calendar.add(Calendar.DATE,-2);
                final String xmlDirPath = FileHandler.getInstance().getXmlDirPath();
                final File internalFile = new File( xmlDirPath );
                if ( internalFile.listFiles() != null)
                {
                    ActivityBoxHelper.logDebug("VinApplication",  "Tmp directory contains " + internalFile.listFiles().length + " files");

                    for (File file : Objects.requireNonNull(internalFile.listFiles())) {
                        // After the extra shift the cutoff for temporary files is four days before
                        // now: a file modified three days ago is kept and logged with its date,
                        // one modified five days ago is deleted.
                        if ((file.lastModified() < calendar.getTimeInMillis())) {
                            ActivityBoxHelper.logDebug("VinApplication",  "deteting file " + file.getName());
                            if (file.delete() )
                                ActivityBoxHelper.logDebug("VinApplication", "deleted");
                            else
                                ActivityBoxHelper.logDebug("VinApplication", "not deleted");
                        }
                        else
                        {
                            ActivityBoxHelper.logDebug("VinApplication", "Leaving file " + file.getName() + " with date " + DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis( file.lastModified() ) ) );
                        }
                    }
                }
                else
                {
                    ActivityBoxHelper.logDebug("VinApplication",  "Log directory list is null ");
                }

            }
            catch ( final Exception e )
            {
                // Any failure while opening or cleaning up is reported here, so openLog never
                // throws and the rest of onCreate still runs.
                ErrorReporter2.getInstance().reportException(e);
            }
        }
    }
}

/*
 * Checks that the manifest declares the components the app or the system reaches, through
 * Robolectric's package manager. Activities resolve by class, services resolve by action within
 * this package, job and listener services carry their bind permissions, and the authenticator and
 * sync adapters agree through their xml meta-data. Two tests go further: one starts MainActivity
 * for a signed-in user and waits for the start-up worker to succeed, and one drives a list screen
 * through its whole lifecycle. The helpers services, service and attribute read the package
 * manager and the xml resources that service meta-data points to.
 */
package es.zalreto.xproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.firebase.auth.FirebaseAuth;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.Activity_Diet_Table;
import es.zalreto.xproject.activity.Activity_PremiumIntro;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.database.firestore.FirestorePremiumDAO$PremiumWorker;
import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import es.zalreto.xproject.services.AuthenticatorService;
import es.zalreto.xproject.services.NotificationService;
import es.zalreto.xproject.services.VinFirebaseMessagingService;
import es.zalreto.xproject.strava.datasync.StravaMassiveDownloadService;
import es.zalreto.xproject.strava.datasync.StravaUpdaterService;
import es.zalreto.xproject.vin.hammerhead.services.VinappService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each component that another app, the system or the app's own code starts is reachable as on a device. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * Taken from the application the runner built; pkg pins every service query to this app and
     * names every component looked up.
     */
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

    @Test
    public void hostsResolveEachComponentByTheIntentTheyUse() throws Exception {
        // activities the app's code starts
        for (Class<?> screen : new Class<?>[] {Activity_Gpx.class, Activity_GpxMultiplayer.class,
                Activity_YoutubePlayer.class, Activity_PremiumIntro.class}) {
            // resolveActivity returns null for an undeclared activity; the class name as message
            // says which screen is missing.
            assertNotNull(screen.getName(), pm.resolveActivity(new Intent(RuntimeEnvironment.getApplication(), screen), 0));
        }
        // Comparing whole lists means exactly one service in the package may answer the action; a
        // second handler fails here too.
        assertEquals(List.of(VinFirebaseMessagingService.class.getName()), services(new Intent("com.google.firebase.MESSAGING_EVENT")));
        assertEquals(List.of(NotificationService.class.getName()), services(new Intent(NotificationListenerService.SERVICE_INTERFACE)));
        // The system only binds a notification listener that requires this permission.
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", service(NotificationService.class).permission);
        // jobs the app schedules, and WorkManager's own
        for (Class<?> job : new Class<?>[] {StravaUpdaterService.class, StravaMassiveDownloadService.class,
                androidx.work.impl.background.systemjob.SystemJobService.class}) {
            // JobScheduler refuses a job whose service lacks BIND_JOB_SERVICE, so each scheduled
            // job and WorkManager's service are checked.
            assertEquals(job.getName(), "android.permission.BIND_JOB_SERVICE", service(job).permission);
        }
        // the account and the sync adapters that run under it, on the app's own content authorities
        assertEquals(List.of(AuthenticatorService.class.getName()), services(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // The account type comes from the authenticator's xml; the sync adapters below must name
        // the same one.
        String accountType = attribute(service(AuthenticatorService.class), AccountManager.AUTHENTICATOR_META_DATA_NAME, "accountType");
        assertEquals(pkg, accountType);
        List<String> syncAdapters = services(new Intent("android.content.SyncAdapter"));
        // Exactly two adapters are expected; adding or dropping one changes this count.
        assertEquals(2, syncAdapters.size());
        for (String name : syncAdapters) {
            ServiceInfo info = pm.getServiceInfo(new ComponentName(pkg, name), PackageManager.GET_META_DATA);
            assertEquals(accountType, attribute(info, "android.content.SyncAdapter", "accountType"));
            // resolveContentProvider returns null unless a declared provider owns the authority
            // the adapter syncs.
            assertNotNull(name, pm.resolveContentProvider(attribute(info, "android.content.SyncAdapter", "contentAuthority"), 0));
        }
        // the Karoo host: its extension by action and meta-data, the app's service by name, both open to another app
        assertEquals(List.of(HammerheadExtension.class.getName()), services(new Intent("io.hammerhead.karooext.KAROO_EXTENSION")));
        // Both services must be exported, or an outside app could not bind them.
        assertTrue(service(HammerheadExtension.class).exported);
        assertNotNull(service(HammerheadExtension.class).metaData.get("io.hammerhead.karooext.EXTENSION_INFO"));
        assertTrue(service(VinappService.class).exported);
        assertEquals("1.0", pm.getPackageInfo(pkg, 0).versionName);
    }

    @Test
    public void startUpWorkRunsForASignedInUser() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // When creation does not succeed, the same credentials sign in instead, so a user is
        // signed in either way.
        if (!auth.createUserWithEmailAndPassword("worker@example.com", "secret1").isSuccessful()) {
            auth.signInWithEmailAndPassword("worker@example.com", "secret1");
        }
        // Creating MainActivity with that user is what enqueues the start-up work.
        Robolectric.buildActivity(MainActivity.class).setup();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        List<WorkInfo> premium = new ArrayList<>();
        // Polls up to 200 times at 50 ms, about ten seconds, running the main looper each time so
        // posted callbacks go on; it stops once the first tagged work has succeeded.
        for (int i = 0; i < 200 && (premium.isEmpty() || premium.get(0).getState() != WorkInfo.State.SUCCEEDED); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // WorkManager tags each request with its worker's class name, so this finds the
            // premium work without knowing its id.
            premium = workManager.getWorkInfosByTag(FirestorePremiumDAO$PremiumWorker.class.getName()).get();
        }
        // Checked separately so a failure shows whether the work was never enqueued or never
        // finished.
        assertFalse(premium.isEmpty());
        assertEquals(WorkInfo.State.SUCCEEDED, premium.get(0).getState());
    }

    @Test
    public void aListScreenOpensAndCloses() {
        ActivityController<Activity_Diet_Table> menu = Robolectric.buildActivity(Activity_Diet_Table.class).setup();
        // Runs what onCreate posted while the screen is still alive, before tearing it down.
        shadowOf(Looper.getMainLooper()).idle();
        menu.pause().stop().destroy();
        assertTrue(menu.get().isDestroyed());
    }

    private List<String> services(Intent intent) {
        List<String> names = new ArrayList<>();
        // setPackage limits resolution to this app; names come back in the resolver's order.
        for (ResolveInfo info : pm.queryIntentServices(intent.setPackage(pkg), 0)) {
            names.add(info.serviceInfo.name);
        }
        return names;
    }

    private ServiceInfo service(Class<?> type) throws Exception {
        // Without GET_META_DATA, metaData is null and attribute would fail.
        return pm.getServiceInfo(new ComponentName(pkg, type.getName()), PackageManager.GET_META_DATA);
    }

    /** An attribute of the root element of the xml resource that a service's meta-data names. */
    private String attribute(ServiceInfo info, String metaData, String name) throws Exception {
        // The meta-data entry holds the id of an xml resource, not its text.
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(info.metaData.getInt(metaData));
        // Skips the document start until the root element, whose attributes are wanted.
        while (parser.getEventType() != XmlResourceParser.START_TAG) {
            parser.next();
        }
        // Attributes are read in the android namespace; an absent one yields null.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }
}

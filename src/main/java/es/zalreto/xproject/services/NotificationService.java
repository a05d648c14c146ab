/*
 * Watches posted status-bar notifications and reacts according to the posting package. A
 * notification from this app that carries a thanks action is saved as an alert through
 * PaymentsHelper and shown again through Notifier. Notifications from four other watched packages
 * request a sync through StravaHelper when their text matches a fixed string exactly. A
 * DeviceStatusReceiver is registered in onCreate and unregistered in onDestroy, so the two calls
 * must stay paired.
 */
package es.zalreto.xproject.services;

import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PaymentsHelper;

import java.util.Set;

import unnamed.Api26Compat;
import unnamed.DeviceStatusReceiver;
import unnamed.Notifier;
import unnamed.StravaHelper;

public class NotificationService extends NotificationListenerService {

    @Override
    public final void onCreate() {
        super.onCreate();

        // The receiver is registered only for this app's own NotificationService action.
        this.receiver = new DeviceStatusReceiver(this, 2);

        IntentFilter mIntentFilter = new IntentFilter();

        mIntentFilter.addAction("es.zalreto.xproject.NotificationService");

        // On API 34 and up, registration goes through Api26Compat. Older versions call
        // registerReceiver directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            Api26Compat.registerReceiver(this, this.receiver, mIntentFilter);
        else
            registerReceiver(this.receiver, mIntentFilter);

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Must follow the registration in onCreate, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(this.receiver);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {

        String packageString = sbn.getPackageName();

        int select;

        // Maps the posting package, compared exactly, to an option code. Unknown packages fall to
        // NONE and are ignored.
        if (packageString.equals("com.strava"))
            select = NOTIFICATION_OPT_STRAVA;
        else if (packageString.equals("com.whatsapp"))
            select = NOTIFICATION_OPT_WHATSAPP;
        else if (packageString.equals("es.zalreto.xproject"))
            select = NOTIFICATION_OPT_ZALRETO;
        else if (packageString.equals("com.android.vending"))
            select = NOTIFICATION_OPT_FILTER;
        else if (packageString.equals("com.garmin.android.apps.connectmobile"))
            select = NOTIFICATION_OPT_GARMIN;
        else
            select = NOTIFICATION_OPT_NONE;

        switch (select) {

            case NOTIFICATION_OPT_ZALRETO: {

                // Get bundle to access data
                BaseBundle extras = sbn.getNotification().extras;

                // Only a thanks action is handled. Any other action, or a missing key, ends the
                // case with no effect.
                if(extras.containsKey("action")){

                    String action = extras.getString("action");

                    if("thanks".equals(action)){

                        // The alert is saved before it is shown, using notification id 0 and
                        // THANKS_TYPE.
                        PaymentsHelper.getInstance().saveAlert(extras.getString("message"));

                        Notifier.getInstance().show(0, "THANKS_MESSAGE_UUID", extras.getString("title"),
                                extras.getString("message"), "THANKS_TYPE");

                        break;

                    }
                }

                break;

            }

            case NOTIFICATION_OPT_STRAVA:
            case NOTIFICATION_OPT_WHATSAPP:
            case NOTIFICATION_OPT_GARMIN:
            // The four watched packages share one handler, so the text check runs for each of
            // them.
            case NOTIFICATION_OPT_FILTER: // monitor notification
            {
                // Get bundle to access data
                BaseBundle extras = sbn.getNotification().extras;

                if(extras.containsKey("android.text")) {
                    // Matches the whole text exactly. Any other text, or a value that is not that
                    // string, skips the sync. The sync starts from the last-updated value stored
                    // by FavoritesHelper.
                    if ("Ya puedes ver tu actividad.".equals(extras.get("android.text"))) {

                        StravaHelper.getSharedInstance().requestSync(this,
                                FavoritesHelper.getInstance().getStravaLastActivityUpdated());

                    }
                }

                Set<String> keys = extras.keySet();

                for(String key: keys){

                    Object value = extras.get(key);

                    String s = null;

                    if(value != null){

                        s = value.toString();

                    }

                }

                sbn.getGroupKey();
                sbn.getTag();
                String groupKey = sbn.getGroupKey();

                break;

            }

            case NOTIFICATION_OPT_NONE:
                break;

        }

    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {

    }

    public DeviceStatusReceiver receiver;

    /**
     * Option codes for the package switch; they must be distinct for the case labels to compile.
     */
    private static final int NOTIFICATION_OPT_NONE = 99;
    private static final int NOTIFICATION_OPT_STRAVA = 1;
    private static final int NOTIFICATION_OPT_WHATSAPP = 2;
    private static final int NOTIFICATION_OPT_ZALRETO = 3;
    private static final int NOTIFICATION_OPT_GARMIN = 4;
    private static final int NOTIFICATION_OPT_FILTER = 5;

}

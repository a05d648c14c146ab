/*
 * A service that can run in the foreground behind a silent, ongoing notification that opens
 * Activity_Notification. The foreground flag guards both directions: startForegroundNotification
 * promotes only when the service is not yet foreground, and stopForegroundNotification demotes and
 * stops it only when it is. onCreate creates the channel and promotes on API 26 and above.
 * onStartCommand promotes on a START action and stops on any other action. Removing the task
 * releases the device handlers at most once and stops the service.
 */
package es.zalreto.xproject.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import es.zalreto.xproject.activity.Activity_Notification;

import ir.mahdi.mzip.R;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.Api26Compat;
import unnamed.CompatUtils;
import unnamed.DeviceBinder;
import unnamed.DeviceHandler;
import unnamed.ErrorReporter2;
import unnamed.NumberFormats;

public class DeviceHandlerService extends Service {

    /**
     * Removes the notification, stops the service, then clears the flag. When the service is not
     * foreground it only logs.
     */
    public final void stopForegroundNotification(){

        ActivityBoxHelper.logDebug(TAG, "stopForeground called");

        if(foreground){

            stopForeground(true);

            stopSelf();

            foreground = false;

            ActivityBoxHelper.logDebug(TAG, "stopForeground done");

        }
        else{

            ActivityBoxHelper.logDebug(TAG, "skip");
        }

    }

    public final void startForegroundNotification() {

        // Stays null if building fails, so the error is reported and promotion is skipped.
        Notification notification = null;

        try {

            String message = getString(R.string.device_handler_service_message);
            String title = getString(R.string.device_handler_service_title);

            Intent notificationIntent = new Intent(this, Activity_Notification.class);

            // A random action makes Intent.filterEquals treat each intent as new, so the pending
            // intent is not matched to an earlier one.
            notificationIntent.setAction(NumberFormats.randomString(4));
            notificationIntent.putExtra("MESSAGE_UUID", "DEVICE_HANDLER_SERVICE");

            notificationIntent.putExtra("MESSAGE_DATE", Calendar.getInstance().getTimeInMillis());

            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // replaces any existing task for it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // UPDATE_CURRENT refreshes extras when a matching pending intent exists, and IMMUTABLE
            // stops receivers from altering the intent.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );

            // This channel id must match the channel that onCreate creates.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "DeviceHandlerForegroundService");
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.device_handler_service_icon);
            builder.setContentIntent(pendingIntent);
            builder.setSilent(true);
            builder.setOngoing(true);

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            builder.setStyle(style);

            notification = builder.build();

        } catch (java.lang.Throwable t) {
            ErrorReporter2.getInstance().report(t);
            ActivityBoxHelper.logError(TAG, "error " + t);
        }

        // Skips promotion when the service is already foreground, so repeated START intents only
        // log.
        if (notification != null && !foreground) {

            // On API 34 and up the promotion goes through CompatUtils. Below that, the plain
            // startForeground is called with a fixed notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                CompatUtils.startForegroundNotification(this, notification);

            else
                startForeground(12345678, notification);

            ActivityBoxHelper.logDebug(TAG, "startForeground done");

            foreground = true;

        }
        else
            ActivityBoxHelper.logDebug(TAG, "started previously");
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return this.deviceBinder;
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        ActivityBoxHelper.logDebug(TAG, "onCreate");

        try {

            // Notification channels exist only from API 26, so below that onCreate never promotes
            // the service.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                Api26Compat.noOp();

                NotificationChannel channel = Api26Compat.createNotificationChannel("DeviceHandlerForegroundService", getString(R.string.app_name));
                getSystemService(NotificationManager.class).createNotificationChannel(channel);

                startForegroundNotification();

            }
        }
        catch (Throwable t){

            ErrorReporter2.getInstance().report(t);
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {

        ActivityBoxHelper.logDebug(TAG, "onStartCommand called");

        try {

            // A null intent or null action throws here. The catch reports it, and the method still
            // returns START_NOT_STICKY.
            switch (intent.getAction()) {
                case "START": {

                    ActivityBoxHelper.logDebug(TAG, "Received user starts foreground intent");

                    startForegroundNotification();

                    break;
                }
                default: {

                    if(foreground)
                        stopForegroundNotification();
                    else
                        ActivityBoxHelper.logDebug(TAG, "not started");

                    break;

                }
            }

        }
        catch (Throwable t){
            ErrorReporter2.getInstance().report(t);
            ActivityBoxHelper.logError(TAG, "error " + t);
        }

        // Not sticky: if the system kills the service, it is not recreated until another start
        // command arrives.
        return START_NOT_STICKY;

    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {

        ActivityBoxHelper.logDebug(TAG, "onTaskRemoved called");

        try {

            // Releases the device handlers first. releaseHandlers catches its own errors, so the
            // foreground stop still runs.
            releaseHandlers();

            super.onTaskRemoved(rootIntent);

            stopForegroundNotification();

        }
        catch (Throwable t){

            ErrorReporter2.getInstance().report(t);
            ActivityBoxHelper.logError(TAG, "error " + t);
        }

    }

    @Override
    public final void onDestroy() {

        ActivityBoxHelper.logDebug(TAG, "onDestroy called");

        try{

            // Only delegates to the superclass. The handlers are released in onTaskRemoved, not
            // here.
            super.onDestroy();
        }
        catch (Throwable t){

            ErrorReporter2.getInstance().report(t);
        }

    }

    public final void releaseHandlers(){

        try {

            // Guarded so that stopAllHandlers and closeAnt run at most once per service instance.
            // A throw from either leaves the flag false, so a later call tries again.
            if(!handlersReleased) {

                ActivityBoxHelper.logDebug(TAG, "handlers stopAll");

                DeviceHandler.getInstance().stopAllHandlers();

                ActivityBoxHelper.logDebug(TAG, "ant+ handlers closeAnt");

                DeviceHandler.getInstance().closeAnt();

                handlersReleased = true;

                ActivityBoxHelper.logDebug(TAG, "ant+ handlers released");
            }

        }
        catch (Throwable t){

            ActivityBoxHelper.logError(TAG, "error " + t);
            ErrorReporter2.getInstance().report(t);
        }

    }

    /**
     * Set only after both release calls have completed.
     */
    public boolean handlersReleased;

    /**
     * True while the service is promoted. Written by the two notification methods and read by
     * onStartCommand.
     */
    public boolean foreground;

    /**
     * A single binder created with the service and returned to every bound client.
     */
    public final DeviceBinder deviceBinder = new DeviceBinder();

    private static final String TAG = "DeviceHandlerService";
}

package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import es.zalreto.xproject.activity.Activity_Notification;

/**
 * Shows the app's message notifications on the message channel (MESSAGE_CHANNEL_ID, created by
 * Vin once, see channelCreated). application is set by Vin before anything is shown. A tap opens
 * Activity_Notification with the message's uuid, type, title, text and time. One notification is kept per type and uuid.
 */
public class Notifier {

    private static final String TAG = "Notifier";
    private static final String CHANNEL_ID = "MESSAGE_CHANNEL_ID";

    public static boolean channelCreated;
    private static Notifier instance;

    /** The application (Vin). */
    public Object application;

    public static Notifier getInstance() {
        if (instance == null)
            instance = new Notifier();
        return instance;
    }

    /**
     * priority is the notification priority: -1 low, 0 default, 1 high.
     */
    public void show(int priority, String uuid, String title, String message, String type) {
        try {
            Context context = (Context) application;
            Intent intent = new Intent(context, Activity_Notification.class);
            intent.putExtra("MESSAGE_UUID", uuid);
            intent.putExtra("MESSAGE_TYPE", type);
            intent.putExtra("MESSAGE_SUBJECT", title);
            intent.putExtra("MESSAGE_TEXT", message);
            intent.putExtra("MESSAGE_DATE", System.currentTimeMillis());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int id = uuid != null ? uuid.hashCode() : 0;
            // One tap per notification (type and id), as the notifications are kept.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (type + id).hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setPriority(priority)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            context.getSystemService(NotificationManager.class).notify(type, id, builder.build());
        } catch (Exception e) {
            ErrorLogger.logException(e, "show ", TAG);
        }
    }

    public void showNotification(int priority, String uuid, String title, String message, String type) {
        show(priority, uuid, title, message, type);
    }
}

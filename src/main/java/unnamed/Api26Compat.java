/*
 * Thin wrappers around platform calls that exist only from Android 8.0 (API 26) on, such as
 * notification channels, picture-in-picture parameters, job battery and storage constraints,
 * foreground service start and flagged receiver registration. Each method passes its arguments
 * straight through, so callers must check the platform version first, because on older releases
 * these classes and methods are absent.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalreto.xproject.services.NotificationService;

public abstract class Api26Compat {
   public static void noOp() {
   }

   public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean required) {
      builder.setRequiresBatteryNotLow(required);
   }

   public static PictureInPictureParams.Builder createPictureInPictureParamsBuilder() {
      return new PictureInPictureParams.Builder();
   }

   public static NotificationChannel createMessageChannel(String name) {
      // Every call builds a channel with the same fixed id, so registering it again updates the
      // one message channel instead of adding another.
      return new NotificationChannel("MESSAGE_CHANNEL_ID", name, 3);
   }

   public static NotificationChannel createNotificationChannel(String id, String name) {
      return new NotificationChannel(id, name, 3);
   }

   public static void setChannelId(Notification.Builder builder, String channelId) {
      builder.setChannelId(channelId);
   }

   public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean required) {
      builder.setRequiresStorageNotLow(required);
   }

   public static void startForegroundService(Context context, Intent intent) {
      // The service started this way must call startForeground soon after it starts, or the system
      // stops it.
      context.startForegroundService(intent);
   }

   public static void registerReceiver(NotificationService service, BroadcastReceiver receiver, IntentFilter filter) {
      service.registerReceiver(receiver, filter, 2);
   }
}

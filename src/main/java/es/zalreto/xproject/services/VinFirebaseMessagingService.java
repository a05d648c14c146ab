/*
 * Handles Firebase Cloud Messaging data payloads according to their action field, trying the
 * branches in order so the first match wins. The two OAuth actions show a success or error
 * notification, but only when the payload's uuid equals the signed-in user's uid. thanks saves an
 * alert, and coach shows the payload's title and message. New registration tokens are passed to
 * FcmTokenHolder.
 */
package es.zalreto.xproject.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PaymentsHelper;

import java.util.Objects;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.Notifier;
import unnamed.FcmTokenHolder;

@Keep
public class VinFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        remoteMessage.getFrom();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Objects.toString(remoteMessage.getData());

            // type and action may be absent, and the constant-first equals calls let a null value
            // simply fail to match.
            String type = remoteMessage.getData().get("type");
            String action = remoteMessage.getData().get("action");

            // In the intervals_oAuth flow both outcomes use notification id 1 under the user's
            // uid. Success uses the action as its type, while failure appends the payload's code
            // after a blank line.
            if("intervals_oAuth".equals(action)) {

                try {

                    String uuid = remoteMessage.getData().get("uuid");

                    ActivityBoxHelper.logDebug(TAG, "Strava oAuth notification received " + uuid);

                    // A message for another uid is dropped silently. Any exception in this flow,
                    // including one from the uid lookup, is caught and logged, and no notification
                    // is shown.
                    if(AuthHelper.getCurrentUserUid().equals(uuid)){

                        ActivityBoxHelper.logDebug(TAG, "Intervals oAuth notification flow continue...");

                        if("success".equals(type)) {

                            // The same string resource is used both as the title and as the format
                            // argument of the body.
                            Notifier.getInstance().show(1, uuid,
                                    this.getApplicationContext().getString(R.string.plan_replace_menu_item_54a),
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_478, this.getApplicationContext().getString(R.string.plan_replace_menu_item_54a)), action);

                        }
                        else {

                            Notifier.getInstance().show(1, uuid,
                                    this.getApplicationContext().getString(R.string.plan_replace_menu_item_54a),
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show,
                                            this.getApplicationContext().getString(R.string.plan_replace_menu_item_54a)) + "\n\n" + remoteMessage.getData().get("code"), "intervals_oAuth_error");
                        }

                    }

                }
                catch (Exception e){

                    ActivityBoxHelper.logError(TAG, "error strava oauth flow");

                }

            }
            else if("strava_oAuth".equals(action)){

                // Mirrors the intervals_oAuth flow with its own resources and uses
                // strava_oAuth_error as the failure type.
                try {

                    String uuid = remoteMessage.getData().get("uuid");

                    ActivityBoxHelper.logDebug(TAG, "Strava oAuth notification received " + uuid);

                    if(AuthHelper.getCurrentUserUid().equals(uuid)){

                        ActivityBoxHelper.logDebug(TAG, "Strava oAuth notification flow continue...");

                        if("success".equals(type)) {

                            Notifier.getInstance().show(1, uuid,
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_32d),
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_478, this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_32d)), action);

                        }
                        else {

                            Notifier.getInstance().show(1, uuid,
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_32d),
                                    this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show,
                                            this.getApplicationContext().getString(R.string.vin_firebase_messaging_service_show_32d)) + "\n\n" + remoteMessage.getData().get("code"), "strava_oAuth_error");
                        }

                    }

                }
                catch (Exception e){

                    ActivityBoxHelper.logError(TAG, "error strava oauth flow");

                }
            }
            else if("thanks".equals(action)){

                ActivityBoxHelper.logDebug(TAG, "Thanks notification received");

                // Stores the message as an alert and shows no notification.
                PaymentsHelper.getInstance().saveAlert(remoteMessage.getData().get("message"));

            }
            else if("garmin".equals(type) && !"coach".equals(action)){

                // Payloads of this type are only logged. Excluding coach lets such a payload reach
                // the coach branch below.
                ActivityBoxHelper.logDebug(TAG, "Garmin notification received");

            }
            else if("coach".equals(action)){

                ActivityBoxHelper.logDebug(TAG, "Vin coach notification received");

                // Coach messages reuse notification id 1 and THANKS_TYPE, taking uuid, title and
                // message straight from the payload.
                Notifier.getInstance().show(1, remoteMessage.getData().get("uuid"), remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("message"), "THANKS_TYPE");

            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            Object body = remoteMessage.getNotification().getBody();

        }

    }

    @Override
    public final void onNewToken(@NonNull String s) {

        // Called when Firebase issues a new token, which is handed to
        // FcmTokenHolder.validateToken.
        FcmTokenHolder.validateToken(s);
    }

    private static final String TAG = "VinFirebaseMessagingService";
}

package unnamed;

import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;

import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

/**
 * Sends a notice in the background, written to the Realtime Database the way DatabaseHandler
 * writes messages (a pushed key under a path, the Message as value), under "notifications" and
 * the uuid of whom it is for. Kind 2: the message of a private message (its text already
 * replaced by the caller with the "private message sent" notice) goes to its recipient (the
 * message's path). Kind 1: a workout file saved from intervals (the payload is its name) is
 * noticed to the user's own account. sendMessageToVin sends a notice to the app's team ("vin").
 */
public final class SendMessageTask extends AsyncTask<String, Void, Boolean> {
    public final Object payload;
    public final int kind;

    public SendMessageTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            if (kind == 2) {
                Message message = (Message) payload;
                return send(message.getPath(), message);
            }
            if (kind == 3) {
                return send("vin", (Message) payload);
            }
            String uuid = AuthHelper.getCurrentUserUid();
            return send(uuid, notice((String) payload, (String) payload, uuid, PreferencesHelper.getInstance().getUser().getName()));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }

    /** A notice to the app's team from the user senderUuid (named senderName). */
    public static void sendMessageToVin(String title, String body, String senderUuid, String senderName) {
        new SendMessageTask(notice(title, body, senderUuid, senderName), 3).execute(new String[0]);
    }

    private static Message notice(String title, String body, String senderUuid, String senderName) {
        Message message = new Message();
        message.setDate(Calendar.getInstance().getTimeInMillis());
        message.setTitle(title);
        message.setMessage(body);
        message.setSender(senderName);
        message.setSenderUuid(senderUuid);
        return message;
    }

    private static boolean send(String to, Message message) {
        DatabaseReference ref = DatabaseHandler.getInstance().rootRef.child("notifications").child(to);
        String key = ref.push().getKey();
        if (key == null) {
            return false;
        }
        ref.child(key).setValue(message);
        return true;
    }
}

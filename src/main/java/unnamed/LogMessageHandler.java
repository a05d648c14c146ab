package unnamed;

import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * kind selects the behaviour of toString() and construct() (Gson ObjectConstructor). message serves as log prefix, as fallback
 * title and path, or as exception text.
 */
public final class LogMessageHandler implements ObjectConstructor, ChildEventListener {
    public String message;
    public final int kind;

    public final void logVerbose(String str, Object... objArr) {
        String str2 = this.message;
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(str2, str, objArr));
        }
    }

    public LogMessageHandler(int i) {
        this.kind = i;
    }

    @Override // unnamed.MessageCallback
    public void onChildChanged(DataSnapshot documentSnapshot2, String previousChildName) {
        try {
            Message message = (Message) documentSnapshot2.getValue(Message.class);
            String str = this.message;
            // An empty title falls back to message. An empty message leaves the title unchanged.
            if (TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(str)) {
                message.setTitle(str);
            }
            // Expired messages are neither given a path nor saved.
            if (!message.isExpired()) {
                message.setPath(str);
                message.save();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    @Override // unnamed.MessageCallback
    public void onChildRemoved(DataSnapshot documentSnapshot2) {
    }

    @Override // unnamed.MessageCallback
    public void onChildAdded(DataSnapshot documentSnapshot2, String str) {
        try {
            Message messageSendThanks = (Message) documentSnapshot2.getValue(Message.class);
            String str2 = this.message;
            // Only a message that took the fallback title is marked admin.
            if (TextUtils.isEmpty(messageSendThanks.getTitle()) && !TextUtils.isEmpty(str2)) {
                messageSendThanks.setTitle(str2);
                messageSendThanks.setAdmin(true);
            }
            messageSendThanks.setPath(str2);
            // The last-saved date and the notification are updated only when save() reports
            // success.
            if (!messageSendThanks.isExpired() && messageSendThanks.save()) {
                FavoritesHelper.getInstance().setLastMessageSaved(messageSendThanks.getDate());
                Notifier.getInstance().showNotification(0, messageSendThanks.getUuid(), messageSendThanks.getTitle(), messageSendThanks.getMessage(), "THANKS_TYPE");
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public void logWarning(String str, Object... objArr) {
        String str2 = this.message;
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessage(str2, str, objArr));
        }
    }

    @Override // unnamed.MessageCallback
    public void onChildMoved(DataSnapshot documentSnapshot2, String str) {
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                // Kind 6 renders as message wrapped in angle brackets.
                return ErrorLogger.appendWithSuffix(new StringBuilder("<"), this.message, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Arguments are formatted with Locale.US. With no arguments the pattern is not formatted, so a
     * lone "%" is kept. On a bad pattern the raw pattern is kept and the arguments are appended in
     * brackets, for example "x=%d [a]".
     */
    public static String formatMessage(String str, String str2, Object... objArr) {
        if (objArr.length > 0) {
            try {
                str2 = String.format(Locale.US, str2, objArr);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(String.valueOf(str2)), e);
                str2 = ErrorLogger.concat(str2, " [", TextUtils.join(", ", objArr), "]");
            }
        }
        return ErrorReporter.concat(str, " : ", str2);
    }

    @Override
    public Object construct() {
        // Never returns. Every kind throws JsonIOException carrying message.
        switch (this.kind) {
            case 0:
                throw new JsonIOException(this.message);
            default:
                throw new JsonIOException(this.message);
        }
    }

    public LogMessageHandler(String tag, int kind) {
        this.kind = kind;
        this.message = tag;
    }

    /**
     * Kind 7 prefixes the text with this process's UID and PID.
     */
    public LogMessageHandler(String s) {
        this.kind = 7;
        this.message = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(s);
    }

    @Override // unnamed.MessageCallback
    public void onCancelled(DatabaseError jg1s) {
        ActivityBoxHelper.logWarning("DatabaseHandler", "onCancelled message read");
    }

}

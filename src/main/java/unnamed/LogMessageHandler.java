/*
 * Combines three roles around one stored string: PlayCore log formatting, a Firebase database
 * child listener that saves incoming Message records, and a Gson ObjectConstructor. On a child add
 * or change, the snapshot is mapped to a Message, the string fills a blank title and is used as
 * the path, and unexpired records are saved. Only an add whose save succeeds also updates the
 * last-saved date and posts a notification. Exceptions in either handler go to ErrorReporter2
 * instead of propagating.
 */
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

    public final void logVerbose(String pattern, Object... args) {
        String prefix = this.message;
        // Level 4 is Log.INFO, matching Log.i, so the message is formatted only when that level is
        // enabled for the tag.
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(prefix, pattern, args));
        }
    }

    public LogMessageHandler(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.MessageCallback
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        try {
            Message message = (Message) snapshot.getValue(Message.class);
            String tag = this.message;
            // A blank title takes the stored string only if that string is non-empty. The path is
            // set and saved only for unexpired records.
            if (TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(tag)) {
                message.setTitle(tag);
            }
            if (!message.isExpired()) {
                message.setPath(tag);
                message.save();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    @Override // unnamed.MessageCallback
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override // unnamed.MessageCallback
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        try {
            Message messageSendThanks = (Message) snapshot.getValue(Message.class);
            String tag = this.message;
            // Unlike onChildChanged, filling in the title here also marks the record as admin, and
            // the path is set even for expired records.
            if (TextUtils.isEmpty(messageSendThanks.getTitle()) && !TextUtils.isEmpty(tag)) {
                messageSendThanks.setTitle(tag);
                messageSendThanks.setAdmin(true);
            }
            messageSendThanks.setPath(tag);
            // save() must report success before the last-saved date moves and the notification is
            // shown, so a failed save does neither.
            if (!messageSendThanks.isExpired() && messageSendThanks.save()) {
                FavoritesHelper.getInstance().setLastMessageSaved(messageSendThanks.getDate());
                Notifier.getInstance().showNotification(0, messageSendThanks.getUuid(), messageSendThanks.getTitle(), messageSendThanks.getMessage(), "THANKS_TYPE");
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public void logWarning(String pattern, Object... args) {
        String prefix = this.message;
        // Level 5 is Log.WARN, matching Log.w.
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessage(prefix, pattern, args));
        }
    }

    @Override // unnamed.MessageCallback
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                // Kind 6 builds its text from a "<" prefix, the stored string and a '>' suffix;
                // every other kind falls back to Object's default.
                return ErrorLogger.appendWithSuffix(new StringBuilder("<"), this.message, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Formats args into the pattern with Locale.US so the output does not depend on the device
     * locale. With no args the pattern is used as is, so a bare % in it is not parsed. If
     * formatting throws, the failure is logged and the args are joined with ", " and added after
     * the pattern in brackets. The prefix and " : " are put in front either way.
     */
    public static String formatMessage(String prefix, String pattern, Object... args) {
        if (args.length > 0) {
            try {
                pattern = String.format(Locale.US, pattern, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(String.valueOf(pattern)), e);
                pattern = ErrorLogger.concat(pattern, " [", TextUtils.join(", ", args), "]");
            }
        }
        return ErrorReporter.concat(prefix, " : ", pattern);
    }

    @Override
    public Object construct() {
        // Both branches throw, so construct never returns an object, and the stored string becomes
        // the JsonIOException message.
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

    public LogMessageHandler(String text) {
        // Kind 7 prefixes the text with this process's UID and PID, so every log line built from
        // it identifies the process.
        this.kind = 7;
        this.message = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(text);
    }

    @Override // unnamed.MessageCallback
    public void onCancelled(DatabaseError error) {
        // A cancelled listener only logs a warning; nothing is retried here.
        ActivityBoxHelper.logWarning("DatabaseHandler", "onCancelled message read");
    }

}

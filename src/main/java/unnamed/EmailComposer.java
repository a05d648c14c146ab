package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Kind 11: composes an e-mail in an ACTION_SEND intent and lets the user pick the mail app.
 * Recipients and attachments are gathered first and put into the intent by buildIntent; bodies
 * are HTML, sent both as HTML and as its plain text.
 */
public class EmailComposer {

    public final int kind;
    public final Activity activity;
    /** The intent being built (an Intent); callers set its type directly. */
    public Object intent;
    public ArrayList<String> toAddresses;
    public ArrayList<Uri> streams;
    public String chooserTitle;
    /** The chooser title used by send. */
    public String title;
    /** A file to attach, used by start. */
    public String filePath;

    public EmailComposer(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        this.intent = sendIntent;
    }

    private Intent intent() {
        return (Intent) intent;
    }

    public EmailComposer setSubject(String subject) {
        intent().putExtra(Intent.EXTRA_SUBJECT, subject);
        return this;
    }

    public EmailComposer setHtmlText(String html) {
        intent().putExtra(Intent.EXTRA_HTML_TEXT, html);
        intent().putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public EmailComposer setBody(String html) {
        return setHtmlText(html);
    }

    public EmailComposer setTitle(String title) {
        this.chooserTitle = title;
        this.title = title;
        return this;
    }

    public EmailComposer addEmailTo(String address) {
        if (toAddresses == null)
            toAddresses = new ArrayList<>();
        toAddresses.add(address);
        return this;
    }

    public EmailComposer addRecipient(String address) {
        return addEmailTo(address);
    }

    /**
     * The only recipient.
     */
    public EmailComposer setRecipient(String address) {
        toAddresses = null;
        return addEmailTo(address);
    }

    /**
     * Moves the gathered recipients (after any already in the intent) and attachments into the
     * intent, which becomes ACTION_SEND_MULTIPLE for more than one attachment, and returns it.
     */
    public Intent buildIntent() {
        Intent sendIntent = intent();
        if (toAddresses != null) {
            String[] current = sendIntent.getStringArrayExtra(Intent.EXTRA_EMAIL);
            ArrayList<String> all = new ArrayList<>();
            if (current != null)
                for (String address : current)
                    all.add(address);
            all.addAll(toAddresses);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, all.toArray(new String[0]));
            toAddresses = null;
        }
        if (streams != null && streams.size() > 1) {
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (streams != null && !streams.isEmpty()) {
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return sendIntent;
    }

    public void startChooser() {
        activity.startActivity(Intent.createChooser(buildIntent(), chooserTitle));
    }

    public void send() {
        chooserTitle = title;
        startChooser();
    }

    /**
     * Attaches filePath, when set, through the app's file provider and opens the chooser.
     */
    public void start() {
        if (filePath != null) {
            if (streams == null)
                streams = new ArrayList<>();
            streams.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(filePath)));
        }
        startChooser();
    }
}

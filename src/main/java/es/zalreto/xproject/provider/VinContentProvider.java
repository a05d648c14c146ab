/*
 * Acts as an in-memory mailbox, not a data store. Callers push status, a dialog flag, a type and
 * text messages through insert and update. getType drains the collected text and marks the
 * exchange terminated. query returns null and delete does nothing. All state lives in public
 * fields reset in onCreate, so it belongs to the provider instance and is shared with subclasses.
 */
package es.zalreto.xproject.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

public class VinContentProvider extends ContentProvider {

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        // Only keys that are present are copied, so a missing STATUS keeps the previous status.
        if(values.containsKey("STATUS")){
            this.status = values.getAsString("STATUS");
        }

        // TITLE is read only together with DIALOG. Without DIALOG the flag is cleared, but the old
        // title stays.
        if(values.containsKey("DIALOG")){

            this.dialog = values.getAsBoolean("DIALOG");

            this.title = values.getAsString("TITLE");
        }
        else
            this.dialog = false;

        if(values.containsKey("TYPE")){
            this.type = values.getAsInteger("TYPE") ;
        }

        if(values.containsKey("MESSAGE")){

            // A message without EFTP is queued for getType, and text identical to one already
            // queued is skipped.
            String message = values.getAsString("MESSAGE");

            // A message with EFTP is kept only if the value beats the running maximum, and it
            // replaces pendingMessage instead of queueing. For example, with maxEftp at 250, an
            // EFTP of 260 stores 260 and builds message, newline, label, ": 260". A later 255 is
            // then dropped.
            if(values.containsKey("EFTP")) {

                if (values.getAsInteger("EFTP") > this.maxEftp) {

                    this.maxEftp = values.getAsInteger("EFTP");

                    StringBuilder builder = new StringBuilder();

                    builder.append(message).append("\n");

                    // The label is read through the context held by PreferencesHelper, not this
                    // provider's own context.
                    Context context = PreferencesHelper.getInstance().getContext();

                    builder.append(context.getString(R.string.vin_content_provider_text)).append(": ");

                    builder.append(this.maxEftp);

                    this.pendingMessage = builder.toString();
                }
            }

           else if(!this.messages.contains(message))
                this.messages.add(message);
        }

        return uri;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public final boolean onCreate() {

        // Resets every field except type to its start state. The messages list must exist before
        // insert, update or getType touch it.
        this.dialog = false;
        this.title = "";
        this.status = STATE_CREATED;
        this.messages = new ArrayList<>();
        this.maxEftp = 0;
        this.pendingMessage = "";

        return true;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {

        // Builds the reply with pendingMessage first, then the queued messages in insertion order,
        // each ending in a newline. With nothing collected it returns an empty string.
        StringBuilder builder = new StringBuilder();

        if(!TextUtils.isEmpty(this.pendingMessage)){
            builder.append(this.pendingMessage).append("\n");
        }

        if(!this.messages.isEmpty()) {

            for (String message : this.messages)
                builder.append(message).append("\n");
        }

        // Reading is destructive: both buffers are emptied and the status becomes terminated, so
        // an immediate second call returns an empty string.
        this.messages.clear();
        this.pendingMessage = "";
        this.status = VinContentProvider.STATE_TERMINATED;

        return builder.toString();
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {

        // Always overwrites status, with null when STATUS is absent. It queues MESSAGE without the
        // duplicate and EFTP checks that insert applies, and reports zero rows.
        this.status = values.getAsString("STATUS");

        if(values.containsKey("MESSAGE"))
            this.messages.add(values.getAsString("MESSAGE"));

        return 0;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    public String status;

    public String title;

    public String pendingMessage;

    public boolean dialog;

    public int type;

    public ArrayList<String> messages;

    public int maxEftp;

    /**
     * Status values set by onCreate and getType, and by StatsContentProvider when the stats are
     * unchanged.
     */
    public static final String STATE_CREATED = "CREATED";

    public static final String STATE_TERMINATED = "TERMINATED";

}

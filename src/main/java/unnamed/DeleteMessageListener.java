/*
 * Removes the message in three independent steps: the server copy needs both a path and a uuid,
 * the local JSON file needs only the uuid, and the fragment's list drops it in every case, so a
 * message lacking ids still leaves the list.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;

import java.io.File;

/**
 * Confirms the deletion of a message (kind 0: from a MessageListFragment of Activity_Admin): it
 * is removed from the server, from this device and from the list.
 */
public final class DeleteMessageListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final Message message;
    public final MessageListFragment fragment;
    public final int position;
    public final int kind;

    public DeleteMessageListener(BaseActivity activity, Message message, MessageListFragment fragment, int position, int kind) {
        this.activity = activity;
        this.message = message;
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (message.getPath() != null && message.getUuid() != null) {
            DatabaseHandler.getInstance().removeMessage(message.getPath(), message.getUuid());
        }
        if (message.getUuid() != null) {
            // The local copy is the JSON file named by the uuid; a failed delete is only logged
            // and the list is updated anyway.
            File file = FileHandler.getInstance().getJsonFile(message.getUuid());
            if (file.exists() && !file.delete()) {
                ActivityBoxHelper.logWarning("DeleteMessageListener", "unable to delete " + file);
            }
        }
        // The message is removed by object rather than by position; without an adapter the refresh
        // is skipped.
        fragment.messages.remove(message);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

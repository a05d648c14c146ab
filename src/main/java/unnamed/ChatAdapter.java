/*
 * Backs a list view of chat messages that come from a Firebase query. A FirebaseArray registered
 * on the query collects the snapshots. The adapter reads them in reverse order and converts each
 * one to a ChatMessage. getView fills a row and shows a delete button only on the signed-in user's
 * own messages. It also stores, in the chat activity's pendingClients, the map location whose uuid
 * matches the sender.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Chat;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.model.ChatMessage;
import es.zalreto.xproject.model.VinLocation;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChatAdapter extends BaseAdapter {

    /**
     * Each snapshot is converted to this class in getValueAt.
     */
    public final Class modelClass = ChatMessage.class;
    public final FirebaseArray snapshotArray;
    public final int layoutId;
    public final Activity_Chat chatActivity;
    public final Activity_Chat activity;

    public ChatAdapter(Activity_Chat chat, Activity_Chat host, Query query) {
        chatActivity = chat;
        layoutId = R.layout.chat_adapter_layout_id;
        activity = host;
        // The array starts with an empty snapshot list and fills as the query reports child
        // events.
        FirebaseArray loginresult = new FirebaseArray();
        loginresult.snapshots = new ArrayList();
        query.addChildEventListener(loginresult);
        snapshotArray = loginresult;
        snapshotArray.listener = new TypedWrapper(this, 18);
    }

    /**
     * i is the raw index in the snapshot list, not an adapter position. Display order goes through
     * getItem.
     */
    public final Object getValueAt(int i) {
        return ((DataSnapshot)((ArrayList) snapshotArray.snapshots).get(i)).getValue(modelClass);
    }

    public final int getCount() {
        return ((ArrayList) snapshotArray.snapshots).size();
    }

    // Newest messages first: positions are read from the end of the list.
    public final Object getItem(int i) {
        // For example, with 5 snapshots, position 0 reads index 4 and position 4 reads index 0.
        return (ChatMessage) getValueAt(getCount() - 1 - i);
    }

    /**
     * Different keys can have the same hash, so two rows can share an id.
     */
    public final long getItemId(int i) {
        // The id is the hash of the key of the snapshot shown at position i.
        return (long) ((DataSnapshot)((ArrayList) snapshotArray.snapshots).get(getCount() - 1 - i)).getKey().hashCode();
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused when one is given. A new row is inflated without being attached
        // to the parent.
        if(view == null)
        {
            view = activity.getLayoutInflater().inflate(layoutId, viewgroup, false);
        }
        ChatMessage chatmessage = (ChatMessage)getItem(i);
        Activity_Chat activity_chat = chatActivity;
        TextView userView = (TextView)view.findViewById(R.id.messageUser);
        TextView textView = (TextView)view.findViewById(R.id.messageText);
        TextView timeView = (TextView)view.findViewById(R.id.messageTime);
        // The button is shown only when a user is signed in and their uid equals the message's
        // uuid. In every other case it is set to GONE, because a recycled row may still carry the
        // earlier visibility.
        if(AuthHelper.getCurrentUserUid() != null && AuthHelper.getCurrentUserUid().equals(chatmessage.getUuid()))
        {
            ImageButton imagebutton = (ImageButton)view.findViewById(R.id.deleteButton);
            imagebutton.setVisibility(View.VISIBLE);
            // A click passes this message to the chat activity through ActivityClickListener.
            imagebutton.setOnClickListener(new ActivityClickListener(1, activity_chat, chatmessage));
        } else
        {
            view.findViewById(R.id.deleteButton).setVisibility(View.GONE);
        }
        ButtonWords.follow(view, R.id.deleteButton);
        textView.setText(chatmessage.getMessageText());
        userView.setText(chatmessage.getMessageUser());
        // The message time is boxed with Long.valueOf and formatted as year/month/day
        // hours:minutes:seconds.
        timeView.setText(DateUtils.formatDate("yyyy/MM/dd HH:mm:ss", Long.valueOf(chatmessage.getMessageTime())));
        // Messages without a uuid return before the location lookup.
        if(chatmessage.getUuid() == null)
        {
            return view;
        }
        String uuid = chatmessage.getUuid();
        VinLocation vinlocation = null;
        // Scans the static location list in Activity_Maps for the first entry whose uuid equals
        // the sender's.
        Iterator iterator = Activity_Maps.locations.iterator();
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            VinLocation candidate = (VinLocation)iterator.next();
            if(uuid.equals(candidate.getUuid()))
            {
                vinlocation = candidate;
                break;
            }
        } while(true);
        // The location is recorded only when the sender has a known location.
        if(vinlocation == null)
        {
            return view;
        } else
        {
            // The entry is keyed by the sender's display name, so a later row for the same name
            // replaces the stored location.
            activity_chat.pendingClients.put(chatmessage.getMessageUser(), vinlocation);
            return view;
        }
    }

}

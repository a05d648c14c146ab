package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The admin's message list in Activity_Admin: the admin messages kept as JSON files in the
 * messages folder, read as Activity_Messages reads them. The plain list shows the live ones, the
 * archived list (archived = true) the expired ones. The row buttons answer through the activity,
 * a MessageActionListener, by position in adapter.
 */
public class MessageListFragment extends Fragment {
    public boolean archived;
    public final ArrayList<Message> messages = new ArrayList<>();
    public MessageListAdapter adapter;
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMessages();
    }

    public final void loadMessages() {
        try {
            messages.clear();
            File messagesRoot = new File(FileHandler.getInstance().getJsonDirPath());
            String[] names = messagesRoot.list();
            if (names != null) {
                for (String name : names) {
                    if (!name.toLowerCase().endsWith(".json")) {
                        continue;
                    }
                    Message message = FitParser.getInstance().readMessage(name);
                    // Only messages for the admin, split between the live and the archived list.
                    if (message != null && message.isAdmin() && message.isExpired() == archived) {
                        messages.add(message);
                    }
                }
            }
            Collections.sort(messages);
            if (adapter == null) {
                adapter = new MessageListAdapter((BaseActivity) getActivity(), messages, false);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "error reading messages ", "MessageListFragment");
        }
    }
}

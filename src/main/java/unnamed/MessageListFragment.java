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
 * The messages written to the administrators (Message.isAdmin) that are stored on this device,
 * newest order as Message sorts them: the current ones, or with archived the expired ones. The
 * rows' buttons go to the host screen (a MessageActionListener).
 */
public final class MessageListFragment extends Fragment {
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
        adapter = new MessageListAdapter((BaseActivity) requireActivity(), messages, false);
        listView.setAdapter(adapter);
    }

    /** Reads the stored messages (json files of the messages folder) that this list shows. */
    public final void loadMessages() {
        messages.clear();
        File dir = new File(FileHandler.getInstance().getJsonDirPath());
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!name.toLowerCase().endsWith(".json")) {
                continue;
            }
            try {
                Message message = FitParser.getInstance().readMessage(name);
                if (message != null && message.isAdmin() && message.isExpired() == archived) {
                    messages.add(message);
                }
            } catch (Exception e) {
                ActivityBoxHelper.logWarning("MessageListFragment", "unreadable message " + name + ": " + e);
            }
        }
        Collections.sort(messages);
    }
}

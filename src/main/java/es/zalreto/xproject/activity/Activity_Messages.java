/*
 * Shows the user's messages, each read from a .json file in the JSON folder, in a ListView through
 * a MessageListAdapter. The options menu sets two flags (inbox, sent or all), and loadMessages
 * refills one shared list and refreshes the adapter. Reply, e-mail reply and delete arrive as
 * MessageActionListener callbacks with a list position, which is looked up in the adapter.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActionDispatcher;
import unnamed.ActionClickListener;
import unnamed.AuthHelper;
import unnamed.DialogHelper;
import unnamed.EmailComposer;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FitParser;
import unnamed.MessageActionListener;
import unnamed.MessageListAdapter;
import unnamed.ToastHelper;
import unnamed.WorkoutUtils;

public class Activity_Messages extends BaseActivity implements MessageActionListener {
    public final String logTag = this.getClass().getSimpleName();

    /**
     * The adapter is built on this same list object, so loadMessages changes the list in place and
     * then notifies the adapter.
     */
    public ArrayList messages;
    public ListView messageList;

    /**
     * Both false shows everything. With filterInbox, messages whose sender is the current user are
     * hidden. With filterSent, only those messages are kept.
     */
    public boolean filterInbox;
    public boolean filterSent;
    public static final int FILTER_NONE = 0;

    public MessageListAdapter messageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            messages = new ArrayList();
            // The TAG_MAPS extra chooses a different layout. Both layouts must contain the views
            // looked up below.
            if (getIntent().hasExtra("TAG_MAPS")) {
                setContentView(R.layout.activity_messages_3e);
            } else {
                setContentView(R.layout.activity_messages_3d);
            }

            Toolbar toolbar = findViewById(R.id.toolbar_679);
            setSupportActionBar(toolbar);

            setTitle(getString(R.string.messages_title_2b3));

            NavigationBarView navigation = findViewById(R.id.bottomNavigation_3f9);                // bottom navigation
            navigation.setSelectedItemId(R.id.action_messages);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            messageList = findViewById(R.id.messageList_3ba);

            AuthHelper.checkUserActive(this);

            // The first load has both flags false, so it shows every message except admin ones.
            loadMessages(filterInbox, filterSent);

            WorkoutUtils workoutUtils = WorkoutUtils.create(this);
            workoutUtils.showLoadingOnUiThread();

            initAdBanner();
            setupReviewPrompt();
        }
        catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }

        // Shows the empty-list view when the first load found nothing.
        if(messages.isEmpty())
            findViewById(R.id.messages_view_40c).setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleBackPress() {
        navigateBack(false);
    }

    // pulsar elemento
    @Override
    public final void onReply(int position) {
        // The position is an index into the adapter, which holds the same list as messages.
        Message m = (Message) messageAdapter.getItem(position);

        ToastHelper.getInstance();
        ToastHelper.show(getApplicationContext(), R.raw.main_toast);

        // Adds the prefix only once. Empty titles stay empty. The message object held by the
        // adapter is not changed.
        String title = m.getTitle();
        if (!TextUtils.isEmpty(title) && !title.startsWith("Re:")) {
            title = "Re: " + title;
        }
        DialogHelper.showReplyDialog(this, title, m.getSender(), m.getSenderUuid());
    }

    // responder via correo electronico
    @Override
    public final void onReplyByEmail(int position) {
        Message message = (Message) messageAdapter.getItem(position);

        // The original text is wrapped in italics and followed by two line breaks, and the result
        // is set as the HTML body.
        String body = "<em>" + message.getMessage() + "</em><br><br>";

        EmailComposer e = new EmailComposer(this, 11);
        ((Intent) e.intent).setType("message/rfc822");

        e.addEmailTo(message.getSender());
        // Unlike onReply, this adds the prefix even when the title already has one.
        e.setSubject("RE: " + message.getTitle());
        e.setHtmlText(body);
        e.chooserTitle = message.getTitle();
        e.startChooser();
    }

    @Override
    public final void onDelete(int position) {
        final Message message = (Message) messageAdapter.getItem(position);

        // The confirmation text is built by putting the title into the string template. The
        // deletion is left to ActionClickListener.
        DialogHelper.showConfirmation(
                this
                , String.format(getString(R.string.messages_confirmation), message.getTitle())
                , new ActionClickListener(this, position, 1, message)
                , null
        );
    }

    //region lifecycle
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.messages_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An unknown id keeps the current flags and title, but the list is still reloaded.
        int id = item.getItemId();

        if (id == R.id.messages_view_7c) {
            filterInbox = true;
            filterSent = false;
            setTitle(getString(R.string.messages_title));
        } else if (id == R.id.messages_view_93) {
            filterInbox = false;
            filterSent = true;
            setTitle(getString(R.string.messages_title_2cc));
        } else if (id == R.id.messages_view) {
            filterInbox = false;
            filterSent = false;
            setTitle(getString(R.string.messages_title_2b3));
        }

        loadMessages(filterInbox, filterSent);
        return true;
    }
    //endregion ---

    public final void loadMessages(boolean customFilterInbox, boolean customFilterSent) {
        try {
            // The list is cleared before reading. Unreadable files are skipped, and the adapter is
            // notified even if an error happens midway.
            messages.clear();

            String me = AuthHelper.getCurrentUserUid();
            File messagesRoot = new File(FileHandler.getInstance().getJsonDirPath());
            ArrayList files = new ArrayList();
            // list() returns null for a path that is not a folder. The extension check ignores
            // case, so a file named a.JSON is included too.
            if (messagesRoot.exists() && messagesRoot.list().length > 0) {
                for(String name : messagesRoot.list()) {
                    if (name.toLowerCase().endsWith(".json"))
                        files.add(name);
                }
            }

            if (!files.isEmpty()) {
                for (int i = 0; i < files.size(); i++) {
                    Message m1;
                    try {
                        // Only the file name is passed. A file that fails to parse is logged and
                        // skipped.
                        m1 = FitParser.getInstance().readMessage((String) files.get(i));
                    } catch (Exception e) {
                        Log.e(logTag, "se ha producido un error " + e);
                        continue;
                    }
                    // Admin messages are always dropped. For example, with the current user u1,
                    // the inbox view skips messages sent by u1, and the sent view skips messages
                    // sent by anyone else.
                    if (m1.isAdmin() || (customFilterInbox && TextUtils.equals(me, m1.getSenderUuid())) || (customFilterSent && !TextUtils.equals(me, m1.getSenderUuid())))
                        continue;

                    messages.add(m1);
                }
            }

            // Sorted by Message's own natural ordering.
            Collections.sort(messages);

            // The adapter is created once, on the first successful load, and later loads only
            // notify it.
            if (messageAdapter == null) {
                messageAdapter = new MessageListAdapter(this, messages, false);
                messageList.setAdapter(messageAdapter);
            } else
                messageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            String msg = "se ha producido un error " + e;
            Log.e(logTag, msg);
            if (messageAdapter != null)
                messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(
                this,
                new String[] {getString(R.string.messages_text)}
        );
    }
}

/*
 * Shows one message in a list, built from the starting intent: MESSAGE_UUID names it and the
 * optional MESSAGE_TYPE decides whether it is built from extras or read from storage.
 * MessageListAdapter then calls back onDelete, onReply and onReplyByEmail with a row position,
 * which is looked up again in the adapter. Bottom-bar taps go to ActionDispatcher with code 8. On
 * any failure an error dialog appears and the empty-list placeholder is shown.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Message;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.DialogHelper;
import unnamed.EmailComposer;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FitParser;
import unnamed.MessageActionListener;
import unnamed.MessageListAdapter;
import unnamed.ActionDispatcher;
import unnamed.ToastHelper;

public class Activity_Notification extends BaseActivity implements MessageActionListener {

    public static final int DEFAULT_FLAG = 0;
    public ListView listView;
    public ArrayList messages;
    public MessageListAdapter adapter;

    @Override
    public final void onDelete(int position) {
        // Position is the adapter row; the confirm button gets an ActionClickListener carrying
        // position, item and code 2, and the other button gets no listener.
        final Message item = (Message) this.adapter.getItem(position);
        DialogHelper.showConfirmDialog(this, String.format(getString(R.string.msg_ask_delete_message), item.getTitle()), new ActionClickListener(this, position, 2, item), null);
    }

    @Override
    public final void onReply(int replyId) {
        final Message msg = (Message) this.adapter.getItem(replyId);
        ToastHelper.getInstance().showToast(this.getApplicationContext(), R.raw.main_toast);
        // Reply dialog is addressed to the sender and sender UUID, with the title prefixed by "Re:
        // ".
        DialogHelper.showReplyDialog(this, "Re: " + msg.getTitle(), msg.getSender(), msg.getSenderUuid());
    }

    @Override
    public final void onReplyByEmail(int replyId) {
        final Message msg = (Message) this.adapter.getItem(replyId);
        // Body quotes the original text in italics as HTML, followed by two line breaks.
        String message = "<em>" + msg.getMessage() + "</em><br><br>";
        EmailComposer composer = new EmailComposer(this, 11);
        ((Intent) composer.intent).setType("message/rfc822");
        composer.setRecipient(msg.getSender());
        composer.setSubject("RE: " + msg.getTitle());
        composer.setBody(message);
        composer.title = msg.getTitle();
        composer.send();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_messages);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.messages = new ArrayList();
        NavigationBarView bottomNavigation = this.findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));


        String tit;

        try {
            // Missing extras throw here; the generic catch shows the error dialog and the list
            // stays empty.
            String mId = this.getIntent().getExtras().getString("MESSAGE_UUID");
            String mType = this.getIntent().hasExtra("MESSAGE_TYPE") ? this.getIntent().getExtras().getString("MESSAGE_TYPE") : null;
            this.listView = this.findViewById(R.id.messageList);
            // Type-based cases are tested before id-based ones, so a typed message with a special
            // id is still built from its extras.
            if ("KDD_TYPE".equals(mType)) {
                Message m;
                m = new Message();
                tit = this.getIntent().getExtras().getString("MESSAGE_SUBJECT");
                m.setTitle(tit);
                m.setUuid(mId);
                m.setDate(this.getIntent().getExtras().getLong("MESSAGE_DATE"));
                m.setMessage(this.getIntent().getExtras().getString("MESSAGE_TEXT"));
                this.messages.add(m);
            } else if ("strava_oAuth".equals(mType) || "intervals_oAuth".equals(mType) || "strava_oAuth_error".equals(mType) || "intervals_oAuth_error".equals(mType)) {
                Message m;
                m = new Message();
                m.setAction(mType);
                tit = this.getIntent().getExtras().getString("MESSAGE_SUBJECT");
                m.setTitle(tit);
                m.setUuid(mId);
                m.setDate(this.getIntent().getExtras().getLong("MESSAGE_DATE"));
                // Text is subject, a blank line, then the body.
                m.setMessage(this.getIntent().getExtras().getString("MESSAGE_SUBJECT") + "\n\n" + this.getIntent().getExtras().getString("MESSAGE_TEXT"));
                this.messages.add(m);
            } else if ("GARMIN_ACTIVITY_UUID".equals(mId)) {
                Message m = new Message();
                m.setTitle(this.getString(R.string.strava_after_upload));
                m.setUuid(mId);
                m.setDate(this.getIntent().getExtras().getLong("MESSAGE_DATE"));
                m.setMessage(this.getIntent().getExtras()
                        .getString("MESSAGE_SUBJECT") + "\n\n"
                        + this.getIntent().getExtras()
                        .getString("MESSAGE_TEXT"));
                this.messages.add(m);

            } else if ("THANKS_MESSAGE_UUID".equals(mId)
                    // a pushed message not stored here (a coach's) shows what it carries
                    || "THANKS_TYPE".equals(mType) && !FileHandler.getInstance().getJsonFile(mId).exists()) {
                Message m = new Message();
                tit = this.getIntent().getExtras().getString("MESSAGE_SUBJECT");
                m.setTitle(tit);
                m.setUuid(mId);
                m.setDate(this.getIntent().getExtras().getLong("MESSAGE_DATE"));
                m.setMessage(this.getIntent()
                        .getStringExtra("MESSAGE_TEXT"));
                this.messages.add(m);
            } else if ("DEVICE_HANDLER_SERVICE".equals(mId)) {
                Message m = new Message();
                tit = this.getString(R.string.button_running);
                m.setTitle(tit);
                m.setUuid(mId);
                m.setDate(this.getIntent().getExtras().getLong("MESSAGE_DATE"));
                m.setMessage(this.getString(R.string.message_scan_started));
                this.messages.add(m);

            } else {
                // Any other id is read from storage by FitParser; a missing file lands in the
                // FileNotFoundException branch.
                tit = mId;
                this.messages.add((FitParser.getInstance()).readMessage(tit));
            }

            this.adapter = new MessageListAdapter(this, this.messages, true);
            this.listView.setAdapter(this.adapter);
            // Runs only when building and reading the message succeeded.
            this.hideSecondaryButtons();

        } catch (FileNotFoundException e) {
            ErrorReporter2.getInstance().report(e);
            DialogHelper.showErrorDialog(this, this.getString(R.string.file_not_found_error));
        } catch (Exception e) {
            DialogHelper.showErrorDialog(this, this.getString(R.string.dialog_error_title));
            ErrorReporter2.getInstance().report(e);
        }

        // True whenever an exception stopped the code before a message was added.
        if (this.messages.isEmpty()) {
            this.findViewById(R.id.empty_msg_list).setVisibility(View.VISIBLE);
        }
    }
}

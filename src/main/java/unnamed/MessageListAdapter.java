/*
 * Builds one list row per Message. It inflates one of two layouts depending on the application's
 * dependenciesReady flag, then fills the title, message, sender, recipient and date. Action
 * buttons are shown or hidden by message properties and compactMode. Clicks go to small listener
 * objects that carry this adapter, the row position and an action number. Both lookup branches use
 * the same view ids, so either layout must contain all of them. Exceptions are reported, and the
 * row is returned as far as it was bound.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

public final class MessageListAdapter extends ArrayAdapter<Message> {
    public final BaseActivity activity;
    /**
     * When true, getView shows the full message text and hides the action buttons except the
     * sender and service ones.
     */
    public final boolean compactMode;

    public MessageListAdapter(BaseActivity baseActivity, ArrayList<Message> messages, boolean compactMode) {
        super(baseActivity, R.layout.message_list_adapter_item, messages);
        this.activity = baseActivity;
        this.compactMode = compactMode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View row = convertView;
        BaseActivity baseActivity = this.activity;
        try {
            // A recycled convertView is reused as is. It keeps the layout it was inflated with,
            // even if dependenciesReady has since changed.
            if (row == null) {
                LayoutInflater layoutInflater = baseActivity.getLayoutInflater();
                if (((Vin) baseActivity.getApplication()).dependenciesReady) {
                    row = layoutInflater.inflate(R.layout.message_list_adapter_view2, viewGroup, false);
                } else {
                    row = layoutInflater.inflate(R.layout.message_list_adapter_item, viewGroup, false);
                }
            }
            Message item = (Message) getItem(position);
            TextView titleTV;
            TextView messageTVGB;
            TextView messageTVPhone;
            if (((Vin) baseActivity.getApplication()).dependenciesReady) {
                titleTV = (TextView) row.findViewById(R.id.titleTV);
                messageTVGB = (TextView) row.findViewById(R.id.messageTVGB);
                messageTVPhone = (TextView) row.findViewById(R.id.messageTVPhone);
            } else {
                titleTV = (TextView) row.findViewById(R.id.titleTV);
                messageTVGB = (TextView) row.findViewById(R.id.messageTVGB);
                messageTVPhone = (TextView) row.findViewById(R.id.messageTVPhone);
            }
            TextView senderTV = (TextView) row.findViewById(R.id.senderTV);
            TextView toTV = (TextView) row.findViewById(R.id.toTV);
            TextView dateTV = (TextView) row.findViewById(R.id.dateTV);
            Button button = (Button) row.findViewById(R.id.button_5e9);
            // Hidden on every bind, so a recycled row does not keep a previous item's button.
            button.setVisibility(View.GONE);
            // Shown only for the strava_oAuth action, and only when the user has special access or
            // premium status.
            if ("strava_oAuth".equals(item.getAction())
                    && (baseActivity.hasSpecialAccess() || PreferencesHelper.getInstance().isPremiumOrBeer())) {
                button.setVisibility(View.VISIBLE);
                button.setText(baseActivity.getString(R.string.message_list_adapter_button, baseActivity.getString(R.string.vin_firebase_messaging_service_show_32d)));
                button.setOnClickListener(new ActivityClickListener(8, this, button));
            }
            titleTV.setText(item.getTitle());
            messageTVGB.setText(item.getMessage());
            messageTVPhone.setText(item.getMessage());
            dateTV.setText(DateUtils.formatDate("yyyy/MM/dd HH:mm", item.getDate()));
            ImageButton imageButton = (ImageButton) row.findViewById(R.id.imageButton);
            ImageButton imageButton2 = (ImageButton) row.findViewById(R.id.imageButton2);
            ImageButton imageButton3 = (ImageButton) row.findViewById(R.id.imageButton3);
            ImageButton imageButton4 = (ImageButton) row.findViewById(R.id.imageButton4);
            ImageButton imageButton5 = (ImageButton) row.findViewById(R.id.commentButton);
            ImageButton imageButton6 = (ImageButton) row.findViewById(R.id.imageButton6);
            // Both lines are reset to gone on each bind and reopened below only when their data is
            // present.
            toTV.setVisibility(View.GONE);
            senderTV.setVisibility(View.GONE);
            // Compact rows (Activity_Notification's) show the whole message and hide their action
            // buttons. They then show one button only for messages from another user and one only
            // for the DEVICE_HANDLER_SERVICE message.
            if (this.compactMode) {
                // In compact mode the phone message view is shown and the GB view is hidden.
                messageTVPhone.setVisibility(View.VISIBLE);
                messageTVGB.setVisibility(View.GONE);
                imageButton5.setVisibility(View.GONE);
                imageButton.setVisibility(View.GONE);
                imageButton3.setVisibility(View.GONE);
                imageButton5.setVisibility(View.GONE);
                imageButton4.setVisibility(View.GONE);
                imageButton6.setVisibility(View.GONE);
                // The sender uuid is compared with the logged-in user's uuid. An empty uuid, or
                // one matching the user, leaves the sender line hidden.
                if (!TextUtils.isEmpty(item.getSenderUuid())
                        && !item.getSenderUuid().equals(PreferencesHelper.getInstance().getUser().getUuid())) {
                    senderTV.setVisibility(View.VISIBLE);
                    senderTV.setText(baseActivity.getString(R.string.message_list_adapter_sender_tv) + ": " + item.getSender());
                    imageButton3.setVisibility(View.VISIBLE);
                    // Action 0 marks the compact-mode sender button, apart from actions 1 to 3
                    // used in full mode.
                    imageButton3.setOnClickListener(new MessageButtonListener(this, position, 0));
                }
                if ("DEVICE_HANDLER_SERVICE".equals(item.getUuid())) {
                    imageButton6.setVisibility(View.VISIBLE);
                    imageButton6.setOnClickListener(new ActionClickListener2(this, 12));
                }
                // The six buttons are passed to ButtonWords.followButtons before each normal
                // return.
                ButtonWords.followButtons(imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6);
                return row;
            }
            // In full mode the comment button gets action 1. imageButton and imageButton2 each get
            // a MessageToggleListener over both message views, with kinds 0 and 1.
            imageButton5.setOnClickListener(new MessageButtonListener(this, position, 1));
            imageButton.setOnClickListener(new MessageToggleListener(messageTVGB, messageTVPhone, imageButton, imageButton2, 0));
            imageButton2.setOnClickListener(new MessageToggleListener(messageTVGB, messageTVPhone, imageButton, imageButton2, 1));
            // A click on the row container goes to an ActionClickListener2 that wraps imageButton,
            // with kind 13.
            row.findViewById(R.id.message_list_adapter_view).setOnClickListener(new ActionClickListener2(imageButton, 13));
            // In full mode the sender name appears whenever one exists, even on the user's own
            // messages.
            if (!TextUtils.isEmpty(item.getSender())) {
                senderTV.setVisibility(View.VISIBLE);
                senderTV.setText(baseActivity.getString(R.string.message_list_adapter_sender_tv) + ": " + item.getSender());
            }
            // The sender button (action 2) appears only for messages from someone else. Otherwise
            // it is hidden explicitly, so a recycled row does not keep it.
            if (!TextUtils.isEmpty(item.getSenderUuid())
                    && !item.getSenderUuid().equals(PreferencesHelper.getInstance().getUser().getUuid())) {
                imageButton3.setVisibility(View.VISIBLE);
                imageButton3.setOnClickListener(new MessageButtonListener(this, position, 2));
            } else {
                imageButton3.setVisibility(View.GONE);
            }
            imageButton4.setVisibility(View.GONE);
            // Admin messages show imageButton4 with action 3 and return early, so their recipient
            // line stays hidden.
            if (item.isAdmin()) {
                imageButton4.setVisibility(View.VISIBLE);
                imageButton4.setOnClickListener(new MessageButtonListener(this, position, 3));
                ButtonWords.followButtons(imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6);
                return row;
            }
            if (!TextUtils.isEmpty(item.getTo())) {
                toTV.setVisibility(View.VISIBLE);
                toTV.setText(baseActivity.getString(R.string.message_list_adapter_to_tv) + ": " + item.getTo());
            }
            ButtonWords.followButtons(imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6);
            return row;
        } catch (Exception e) {
            // Any exception is reported, and whatever row exists at that point is returned.
            ErrorReporter2.getInstance().log(e);
            return row;
        }
    }
}

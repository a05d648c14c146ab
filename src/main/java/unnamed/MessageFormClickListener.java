/*
 * Handles four buttons of a message-editing form, chosen by the action code given at construction:
 * 0 opens a date picker, 1 opens a time picker, 2 deletes the current message, and any other value
 * sends it. A message goes either to the selected user's node or, when no user is set, as a
 * broadcast to the "es" or "us" group picked by the coaches radio button. The fragment's message
 * object is reused across clicks, so its uuid ties a send to later deletes and resends.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import com.google.firebase.database.DatabaseReference;

import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;

import java.util.Calendar;

public final class MessageFormClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileFragment fragment;

    public MessageFormClickListener(UserProfileFragment userProfileFragment, int i) {
        this.action = i;
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean sent;
        switch (this.action) {
            case 0:
                // The picker is bound to dateEdit, the same field the send branch parses.
                DatePickerFragment.newInstance(this.fragment.dateEdit).show(this.fragment.getActivity().getSupportFragmentManager(), "datePicker");
                return;
            case 1:
                UserProfileFragment timeFragment = this.fragment;
                EditText editText = timeFragment.timeEdit;
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.timeSetListener = new TimePickerListener(editText);
                timePickerFragment.show(timeFragment.getActivity().getSupportFragmentManager(), "timePicker");
                return;
            case 2:
                UserProfileFragment deleteFragment = this.fragment;
                // The delete target mirrors the send target: the user's uuid when a user is set,
                // otherwise the group code chosen by the coaches radio button.
                if (deleteFragment.user != null) {
                    DatabaseHandler.getInstance().removeMessage(deleteFragment.user.getUuid(), deleteFragment.message.getUuid());
                } else if (((RadioButton) deleteFragment.roleGroup.findViewById(R.id.group_role_coaches)).isChecked()) {
                    DatabaseHandler.getInstance().removeMessage("es", deleteFragment.message.getUuid());
                } else {
                    DatabaseHandler.getInstance().removeMessage("us", deleteFragment.message.getUuid());
                }
                // Clearing the uuid makes the next send create a new entry; the back button hides
                // and the role choice is enabled again.
                deleteFragment.message.setUuid(null);
                deleteFragment.backButton.setVisibility(View.GONE);
                deleteFragment.roleGroup.findViewById(R.id.group_role_coaches).setEnabled(true);
                deleteFragment.roleGroup.findViewById(R.id.group_role_vins).setEnabled(true);
                return;
            default:
                UserProfileFragment sendFragment = this.fragment;
                Calendar date = DateUtils.parse(sendFragment.dateEdit.getText().toString(), "dd/MM/yy");
                // A date that parses to null, or an empty title or body, stops the send with an
                // error dialog and leaves the buttons and role choice unchanged.
                if (date == null || TextUtils.isEmpty(sendFragment.labelView.getText().toString()) || TextUtils.isEmpty(sendFragment.titleView.getText().toString())) {
                    DialogHelper.showMessage(sendFragment.getActivity(), sendFragment.getActivity().getString(R.string.date_message_invalid));
                } else {
                    Calendar time = DateUtils.parse(sendFragment.timeEdit.getText().toString(), "HH:mm");
                    // The time is optional; if it parses to null, the message keeps whatever time
                    // of day the date parse produced.
                    if (time != null) {
                        // For example, a time of 14:30 sets hour 14 and minute 30 on the parsed day.
                        date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                        date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                    }
                    // Title and body are read again from the views, so the stored text is what
                    // passed the emptiness check.
                    sendFragment.message.setDate(date.getTimeInMillis());
                    sendFragment.message.setTitle(sendFragment.titleView.getText().toString());
                    sendFragment.message.setMessage(sendFragment.labelView.getText().toString());
                    User user = sendFragment.user;
                    if (user != null) {
                        sendFragment.message.setTo(user.getGoogleEmail());
                        sendFragment.message.setSender("Vin");
                        DatabaseHandler handler = DatabaseHandler.getInstance();
                        String uuid = user.getUuid();
                        Message message = sendFragment.message;
                        handler.getClass();
                        try {
                            // A user with an empty uuid has no node to write to, so sent stays
                            // false and the user_not_registered toast appears.
                            if (!TextUtils.isEmpty(uuid)) {
                                DatabaseReference messagesRef = handler.rootRef.child("messages").child(uuid);
                                // A new push key is taken only when the message has no uuid yet,
                                // so a resend after a send writes over the same child under
                                // messages/uuid instead of adding another.
                                if (TextUtils.isEmpty(message.getUuid())) {
                                    message.setUuid(messagesRef.push().getKey());
                                }
                                // The path records which user node holds the message, and the
                                // local save follows the remote write.
                                message.setPath(uuid);
                                messagesRef.child(message.getUuid()).setValue(message);
                                message.save();
                                sent = true;
                            } else {
                                sent = false;
                            }
                        } catch (Exception e) {
                            // Any exception during the direct write is reported and counts as not
                            // sent.
                            ErrorReporter.logException(e, e, "addVinBroadcastMessage ", "DatabaseHandler");
                            sent = false;
                        }
                    } else {
                        // A broadcast sets the broadcast flag and hands the whole message to
                        // addVinBroadcastMessage, whose boolean result picks the toast.
                        sendFragment.message.setBroadcast(true);
                        sent = ((RadioButton) sendFragment.roleGroup.findViewById(R.id.group_role_coaches)).isChecked() ? DatabaseHandler.getInstance().addVinBroadcastMessage("es", sendFragment.message) : DatabaseHandler.getInstance().addVinBroadcastMessage("us", sendFragment.message);
                    }
                    if (sent) {
                        DialogHelper.showToast(sendFragment.getActivity(), sendFragment.getString(R.string.save_done), 0);
                    } else {
                        DialogHelper.showToast(sendFragment.getActivity(), sendFragment.getString(R.string.user_not_registered), 0);
                    }
                    // After any send attempt, successful or not, the role choice is locked and the
                    // back button is shown.
                    sendFragment.roleGroup.findViewById(R.id.group_role_coaches).setEnabled(false);
                    sendFragment.roleGroup.findViewById(R.id.group_role_vins).setEnabled(false);
                    sendFragment.backButton.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}

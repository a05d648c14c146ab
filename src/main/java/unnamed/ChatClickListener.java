/*
 * Handles clicks in the chat screen in one of two ways chosen by mode. Mode 0 sends the typed text
 * through DatabaseHandler under the current chat's uuid and clears the input. Any other mode opens
 * a cancelable dialog that lists the activity's pending clients. Both branches read the activity's
 * views and fields at click time, not when the listener is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Chat;
import es.zalreto.xproject.model.VinLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ChatClickListener implements View.OnClickListener {
	public final Activity_Chat chat;
	/**
	 * 0 sends a message; every other value shows the client list.
	 */
	public final int mode;

	public ChatClickListener (Activity_Chat chat, int mode) {
		this.mode = mode;
		this.chat = chat;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0 -> {
				EditText editText = chat.findViewById(R.id.chat_input);

				// Empty input sends nothing and leaves the field untouched.
				if (!TextUtils.isEmpty(editText.getText())) {
					DatabaseHandler.getInstance();
					String message = editText.getText().toString();
					String uuid = chat.viewModel.chat.getUuid();
					DatabaseHandler.sendChatMessage(message, uuid);
					// Cleared only after the send call, so the text is read before it is wiped.
					editText.setText("");
				}
			}
			default -> {
				LayoutInflater inflater = chat.getLayoutInflater();
				// Inflated without a parent because the dialog becomes its container.
				View dialogView = inflater.inflate(R.layout.layout_dialog_clients, null);
				ListView listView = dialogView.findViewById(R.id.clients_listview);

				// Copies the pending clients into a list in the HashMap's key iteration order,
				// which is not fixed, so the dialog's row order can differ between openings.
				ArrayList<VinLocation> clientsInThisSession = new ArrayList<>();
				HashMap<String, VinLocation> hashClients = chat.pendingClients;
				Iterator<String> iterator = hashClients.keySet().iterator();
				while (iterator.hasNext()) {
					String device_id = iterator.next();
					VinLocation client = hashClients.get(device_id);
					clientsInThisSession.add(client);
				}

				listView.setAdapter(new LocationListAdapter(chat, clientsInThisSession, 1));
				// The negative button has no listener, so it only dismisses the dialog;
				// setCancelable(true) also lets the back key close it.
				AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(chat, R.style.DialogTheme)).setTitle(chat.getString(R.string.chat_click_listener_title)).setView(dialogView).setCancelable(true).setNegativeButton(R.string.workout_filter_negative_button, null).create();
				DialogHelper.showDialog(alertDialog);
			}
		}
	}
}

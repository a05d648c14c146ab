/*
 * Handles a button click in one of several dialogs and picks the action by mode: downloading an
 * activity, sending a location, sending a partaker message, or removing a stored message. Each
 * constructor fixes the mode and stores its arguments in untyped fields. onClick casts those
 * fields back according to the mode, so what a field holds depends on which constructor built the
 * listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.VinLocation;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class DialogClickListener4 implements View.OnClickListener {
 
    public final AlertDialog dialog;
    public final Object payload;
    public final Object target;
    public final Object extra;
    public final int mode;
 
    /**
     * The caller picks the mode here. onClick expects 0, with target an Activity_Activities,
     * payload a Long and extra a String, or 1, with payload an EditText and extra a VinLocation.
     */
    public DialogClickListener4(BaseActivity activity, Object first, Object second, AlertDialog dialog, int index) {
        this.mode = index;
	    this.target = activity;
	    this.payload = first;
	    this.extra = second;
	    this.dialog = dialog;
    }

    /**
     * This is mode 2: target holds the EditText with the message text, extra holds the recipient
     * and payload holds the activity used for messages and the keyboard.
     */
    public DialogClickListener4(EditText text, String recipient, BaseActivity activity, AlertDialog dialog) {
        this.mode = 2;
	    this.target = text;
	    this.extra = recipient;
	    this.payload = activity;
	    this.dialog = dialog;
    }

    /**
     * This is mode 3, which the default branch serves: target is the Message, payload is the
     * button hidden after removal, and extra is the owner string passed to removeMessage.
     */
    public DialogClickListener4(String owner, Message message, ImageButton button, AlertDialog dialog) {
        this.mode = 3;
	    this.extra = owner;
	    this.target = message;
	    this.payload = button;
	    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    	
	    AlertDialog diag = dialog;
	    Object object = payload;
	    Object string = extra;
	    Object source = target;

	    switch (mode) {
		    case 0:{
			    int noRequest = Activity_Activities.NO_REQUEST;
			    Activity_Activities activities = (Activity_Activities) source;
				    // A weak reference lets the task run without keeping the activity reachable,
				    // and execute2 receives an empty argument array.
				    new StravaActivityDownloadTask(new WeakReference<>(activities), (Long) object, (String) string).execute2(new String[0]);

				    diag.dismiss();
			    break;
		    }
		    case 1:{
			    long milliseconds = Calendar.getInstance().getTimeInMillis();
			    // DialogHelper.nextRequestTime is a shared rate limit: a send happens only once
			    // the current time is past it, and each send moves it 60 000 ms ahead. Example:
			    // after a send at t=1 000 000, clicks up to and including t=1 060 000 only show a
			    // message.
			    if (DialogHelper.nextRequestTime < milliseconds) {
				    DialogHelper.nextRequestTime = milliseconds + ((60L) * 1000L);
				    DialogHelper.sendVinLocation(((BaseActivity) source), (EditText) object, (VinLocation) string, diag);
			    }
			    else {
				    DialogHelper.showMessage(((BaseActivity) source), ((BaseActivity) source).getString(R.string.dialog_click_listener4_message_596));
			    }
			    break;
		    }
		    case 2: {
			    EditText text = ((EditText) source);

			    // Empty text leaves the dialog open and only shows a message.
			    if (TextUtils.isEmpty(text.getText().toString())) {
				    DialogHelper.showMessage(((BaseActivity) object), ((BaseActivity) object).getString(R.string.dialog_click_listener4_message));
			    }
			    else {
				    MultiplayerCtrl.getMisterVinInstance().sendPartakerMessage((String) string, text.getText().toString());
				    DialogHelper.showMessage(((BaseActivity) object), ((BaseActivity) object).getString(R.string.speed4_power_message));
				    diag.dismiss();

				    // Hiding the keyboard can throw, for example when getCurrentFocus returns
				    // null. The error is logged and not rethrown, so the message already sent and
				    // the dismissed dialog stay as they are.
				    try {
					    ((InputMethodManager) ((BaseActivity) object).getSystemService("input_method"))
							    .hideSoftInputFromWindow(((BaseActivity) object).getCurrentFocus().getWindowToken(), 2);
				    }
				    catch (Exception e) {
					    ErrorLogger2.logError(e, "error ", "ViewHelper");
				    }
			    }

			    break;
		    }
		    // Every mode other than 0 to 2 ends up here. It deletes the message from the database
		    // by owner and uuid, clears the uuid on the object and hides its button.
		    default:{
			    DatabaseHandler handler = DatabaseHandler.getInstance();
			    String uuid = ((Message) source).getUuid();
			    handler.removeMessage((String) string, uuid);
			    ((Message) source).setUuid(null);
			    ((ImageButton) object).setVisibility(View.GONE);

			    diag.dismiss();
			    break;
		    }
	    }
    }
}

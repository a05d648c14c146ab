/*
 * One View.OnClickListener serves many screens. The integer kind is set at construction and
 * selects which action runs, and the stored target is cast to the type that action needs. The
 * actions include opening an editor, sending a coach request or user message, showing time pickers
 * or a manual-entry dialog, advancing a segment, clearing a search field, toggling password
 * visibility and opening the premium link. Both fields are final, so each instance always performs
 * the same action. The casts are unchecked, so a target of the wrong type throws
 * ClassCastException on the first click. Any kind outside 0 to 16 runs the premium-link branch.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Trace;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Coach;
import es.zalreto.xproject.activity.Activity_Editor;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_Kdd;
import es.zalreto.xproject.activity.Activity_PremiumIntro;
import es.zalreto.xproject.activity.Activity_UserDialog;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

// Shared click listener; "kind" selects which screen's action runs.
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Object the chosen action works on. Its runtime type must match kind, for example
     * Activity_Coach for 1, SearchFieldController for 7 or a plain View for 16.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. It never changes after construction.
     */
    public final int kind;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        // Copied into a local so that every branch casts the same reference.
        Object target = this.target;
        switch (kind) {
            case 0:
                int id = Activity_Activities.NO_REQUEST;

                final Activity_Activities host2 = (Activity_Activities) target;

                StravaHelper.getSharedInstance();
                // The new activity's file name is the value returned by now() followed by ".json".
                // For example, 12345 gives "12345.json".
                final String fileName = String.valueOf(Long.valueOf(StravaHelper.getSharedInstance().now())).concat(".json");
                final String title = host2.getString(R.string.new_activity);
                // The editor opens with the generated file name and the localized "new activity"
                // title.
                host2.openEditor(fileName, title);
                break;

            case 1:
                final Activity_Coach host = (Activity_Coach) target;
                // Name and email must both be non-empty. Otherwise only an error dialog appears,
                // and nothing is saved or sent.
                if (!TextUtils.isEmpty(host.nameField.getText()) && !TextUtils.isEmpty(host.emailField.getText())) {
                    // The coach is saved before the request is built, whether or not the send
                    // below succeeds.
                    host.saveCoach();
                    final DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                    final String s4 = host.getString(R.string.activity_email);
                    // The request text has three labelled lines: the stored uuid, then the name
                    // and email as they read at click time.
                    final StringBuilder suggestion = new StringBuilder().append("Entrenador ");
                    suggestion.append(host.preferences.getUuid());
                    final StringBuilder suggestionText = suggestion.append("\nNombre ").append(host.nameField.getText().toString()).append("\nEmail ").append(host.emailField.getText().toString());
                    // The confirmation dialog appears only when addVinMessage returns true. On
                    // false the click shows nothing.
                    if (databaseHandler.addVinMessage("vin/suggests", s4, suggestionText.toString())) {
                        DialogHelper.showMessage(host, "Petición enviada. Nos pondremos en contacto contigo lo antes posible");
                    }
                } else {
                    DialogHelper.showError(host, "Nombre y email son obligatorios");
                }
                break;

            case 2:
                Activity_Editor host3 = (Activity_Editor) target;
                final EditText startTimeInput = host3.startTimeInput;
                // Cases 2 and 5 use the same pattern: a fresh TimePickerFragment whose listener is
                // bound to the given EditText, shown under the tag "timePicker".
                final TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.timeSetListener = new TimePickerListener(startTimeInput);
                timePickerFragment.show(host3.getSupportFragmentManager(), "timePicker");
                break;

            case 3:
                id = Activity_Fitness.DEFAULT_CODE;
                final Activity_Fitness activity = (Activity_Fitness) target;
                final android.view.LayoutInflater inflater = activity.getLayoutInflater();
                // The layout is inflated with no parent because the AlertDialog supplies the
                // container through setView.
                final View dialogView = inflater.inflate(R.layout.dialog_manual_entry, null);
                // Both inputs are typed as TextView but cast to EditText, so the layout must
                // declare them as EditText or the cast throws.
                final TextView ctl = (EditText) dialogView.findViewById(R.id.ctl_input);
                final TextView cil = (EditText) dialogView.findViewById(R.id.cil_input);

                // Stored initial values are prefilled only when positive. Zero or negative leaves
                // the field as inflated.
                if (PreferencesHelper.getInstance().getUser().getInitialCtl() > 0)
                    ctl.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getInitialCtl()));
                if (PreferencesHelper.getInstance().getUser().getInitialCil() > 0)
                    cil.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getInitialCil()));

                // The positive button passes both inputs and the activity to
                // DeleteConfirmListener2 with code 18. The negative button has no listener, so it
                // only closes the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.border)).setTitle(R.string.fitness_manual).setView(dialogView).setPositiveButton(R.string.ok, new DeleteConfirmListener2(ctl, cil, activity, 18)).setNegativeButton(R.string.cancel, null).create();
                // The dialog is shown only while the activity is not finishing, and the method
                // returns right after.
                if (!activity.isFinishing()) {
                    DialogHelper.showDialog(dialog);
                    return;
                }
                break;

            case 4:
                id = Activity_Gpx.DEFAULT_CODE;
                final Activity_Gpx activity_MeasureField = (Activity_Gpx) target;
                // Clicks do nothing unless the view model reports playing.
                if (activity_MeasureField.viewModel.playing) {
                    // A click counts only when more than 1000 ms have passed since startTime. For
                    // example, with startTime 5000, a click at 5800 is ignored, while one at 6200
                    // is accepted and becomes the new startTime.
                    if (activity_MeasureField.startTime + 1000L < Calendar.getInstance().getTimeInMillis()) {
                        // startTime is reset before advancing, so a burst of taps within one
                        // second advances only once.
                        activity_MeasureField.startTime = Calendar.getInstance().getTimeInMillis();
                        // The toast sound plays only when not paused, but the segment advances in
                        // both cases.
                        if (!activity_MeasureField.viewModel.paused)
                            ToastHelper.getInstance().showToast(activity_MeasureField.getApplicationContext(), R.raw.main_toast);
                        activity_MeasureField.advanceSegment();
                    }
                }
                break;

            case 5:
                final Activity_Kdd host4 = (Activity_Kdd) target;
                final EditText timeText = (EditText) host4.timeText;
                final TimePickerFragment timePickerFragment2 = new TimePickerFragment();
                timePickerFragment2.timeSetListener = new TimePickerListener(timeText);
                timePickerFragment2.show(host4.getSupportFragmentManager(), "timePicker");
                break;

            case 6:
                final Activity_UserDialog host5 = (Activity_UserDialog) target;
                // An empty message text ends the click with nothing sent.
                if (!TextUtils.isEmpty(host5.hintEdit.getText())) {
                    try {
                        final Message message = new Message();
                        message.setSender(PreferencesHelper.getInstance().getUser().getName());
                        // The title is formatted with the user's name, which also becomes the
                        // sender.
                        message.setTitle(host5.getString(R.string.user_message_title, new Object[]{PreferencesHelper.getInstance().getUser().getName()}));
                        message.setDate(Calendar.getInstance().getTimeInMillis());
                        message.setSenderUuid(PreferencesHelper.getInstance().getUuid());
                        // The recipient name and path come from the view model's location. Any
                        // exception while building or sending, such as a NullPointerException, is
                        // caught below and reported.
                        message.setTo(host5.viewModel.location.getName());
                        message.setMessage(host5.hintEdit.getText().toString());
                        message.setPath(host5.viewModel.location.getUuid());
                        // The third argument is true when the message's uuid is empty.
                        if (DatabaseHandler.getInstance().addUserMessage(host5, message, TextUtils.isEmpty(message.getUuid()))) {
                            // Success is also reported through showError, with the "sent" text.
                            // The input is cleared only on success, so a failed message stays
                            // editable for another try.
                            DialogHelper.showError(host5, host5.getString(R.string.message_sent));
                            host5.hintEdit.setText("");
                        } else {
                            DialogHelper.showError(host5, host5.getString(R.string.msg_sendError));
                        }
                        return;
                    } catch (Exception ex) {
                        // The error dialog shows the send-error text followed directly by the
                        // exception's toString.
                        DialogHelper.showError(host5, host5.getString(R.string.msg_sendError) + ex);
                        return;
                    }
                }
                return;

            case 7:
                final SearchFieldController searchFieldController = (SearchFieldController) target;
                final EditText inputField = searchFieldController.inputField;
                // With no input field, nothing is cleared and onCleared is not called.
                if (inputField != null) {
                    final Editable text = inputField.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // onCleared runs after clearing, even when the field's Editable was null.
                    searchFieldController.onCleared();
                    break;
                }
                break;

            case 8:
                final DashboardListAdapter dashboardListAdapter = (DashboardListAdapter) target;
                final RecyclerView host6 = (RecyclerView) dashboardListAdapter.host;
                // When host is a RecyclerView, a toast sounds with offset 0.02 and the list is
                // hidden. INVISIBLE keeps its layout space.
                if (host6 != null) {
                    ToastHelper.getInstance().showOffsetToast(PreferencesHelper.getInstance().getContext(), R.raw.main_toast, 0.02f);
                    host6.setVisibility(View.INVISIBLE);
                    return;
                }
                break;

            case 9:
                ((ViewRefresher) target).refresh();
                break;

            case 10:
                // host7.activity must be a MainActivity. splash2 is shown and load_box is removed
                // from layout.
                final DocumentCache host7 = ((CalendarLoadTask) target).host;
                ((MainActivity) host7.activity).setVisibilityById(R.id.splash2, View.VISIBLE);
                ((MainActivity) host7.activity).setVisibilityById(R.id.load_box, View.GONE);
                break;

            case 11:
                MaterialDatePickerHost dateSelector = (MaterialDatePickerHost) target;
                // c0's enabled state follows whether l() reports a complete selection.
                dateSelector.c0.setEnabled(dateSelector.l().isSelectionComplete());
                dateSelector.a0.toggle();
                // T flips 1 to 0, and any other value becomes 1. This happens before p and o run,
                // so they see the new value.
                dateSelector.T = (dateSelector.T == 1) ? 0 : 1;
                dateSelector.p(dateSelector.a0);
                dateSelector.o();
                break;

            case 12:
                BaseActivity activity1 = ((MessageListAdapter) target).activity;
                // The device service is stopped before the activity finishes.
                activity1.stopDeviceService();

                activity1.finish();
                break;

            case 13:
                ((android.widget.ImageButton) target).callOnClick();

                break;

            case 14:
                PasswordToggleController delegate = (PasswordToggleController) target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    // The caret is read before the transformation changes so it can be put back
                    // afterwards.
                    int caretPosition = editText.getSelectionEnd();
                    // If a password mask is present it is removed to show plain text. Otherwise
                    // the mask is applied.
                    if (delegate.editText != null && (delegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        delegate.editText.setTransformationMethod(null);
                    } else {
                        delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, so the caret is
                    // restored only for non-negative positions.
                    if (caretPosition >= 0) {
                        delegate.editText.setSelection(caretPosition);
                    }
                    // togglePasswordVisibility runs after the field has already been updated.
                    delegate.togglePasswordVisibility();
                }
                break;

            case 15:

                SelectedPlanAdapter clickHandler = (SelectedPlanAdapter) target;

                try {
                    // Reads the name and id from the clicked row. Any failure, such as a missing
                    // view, is caught by the outer handler and the click does nothing.
                    TextView titleView = (TextView) view.findViewById(R.id.nameText);
                    final TextView textView = (TextView) view.findViewById(R.id.activityId);
                    // A non-numeric index falls back to 0.
                    Long index;
                    try {
                        index = Long.parseLong(textView.getText().toString());
                    } catch (Exception e) {
                        index = 0L;
                    }
                    // Opens the activities list for the parsed id and row title.
                    clickHandler.activity.openActivities(index, titleView.getText().toString());
                } catch (Exception e) {

                }
                break;

            case 16:
                final View host8 = (View) target;
                // Makes the target view visible.
                host8.setVisibility(View.VISIBLE);
                break;

            default:
                // The trace section covers only building and launching the link intent, and it
                // ends before the screen finishes.
                Trace.beginSection("goShop");

                final Activity_PremiumIntro premiumIntro = (Activity_PremiumIntro) target;
                // The premium link comes from a string resource and opens with ACTION_VIEW. The
                // intro screen then finishes.
                final Uri data = Uri.parse(premiumIntro.getString(R.string.premium_link));
                premiumIntro.startActivity(new Intent("android.intent.action.VIEW", data));

                Trace.endSection();
                premiumIntro.finish();
                break;
        }
    }
}

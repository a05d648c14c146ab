/*
 * Routes clicks from many screens and list adapters through one View.OnClickListener. The
 * constructor stores an action code, a target object and a payload, and onClick switches on the
 * code, casting target and payload to the types that branch expects. The branches save an
 * activity, delete a chat message, fill a plan filter query, toggle workout metrics, start a
 * device connection, confirm a plumbing action, open a workout screen, request a sync, copy an
 * order id, open a date picker or load a week range. Mismatched objects for a code fail with
 * ClassCastException only when the view is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_Chat;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_GpxMultiplayerFilter;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_VinCom_Gpx;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.model.ChatMessage;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; codes 0 to 13 have their own case, and every other value takes
     * the default branch.
     */
    public final int actionCode;
    /**
     * Object the action runs against, usually an adapter or a screen; its runtime type must match
     * the branch chosen by actionCode.
     */
    public final Object target;
    /**
     * Item the click refers to, such as a FitBean, ChatMessage, dialog, button or WeakReference;
     * it is cast per branch like target.
     */
    public final Object payload;

    public ActivityClickListener(int actionType, Object host, Object sourceData) {
        this.actionCode = actionType;
        this.target = host;
        this.payload = sourceData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionCode) {
            case 0:
                ActivityListAdapter adapter = (ActivityListAdapter) this.target;
                BaseActivity activityContext = adapter.activity;
                // Any host other than Activity_Activities ignores the click.
                if (activityContext instanceof Activity_Activities) {
                    Activity_Activities screen = (Activity_Activities) activityContext;
                    // A screen that is not ready shows a message and calls
                    // MainActivity.resumeInstance instead of saving the FitBean.
                    if (!screen.isReady()) {
                        DialogHelper.showMessage(screen, screen.getString(R.string.activity_click_listener_message));
                        MainActivity.resumeInstance();
                    } else {
                        TaggedValue3 voidCallback = new TaggedValue3(screen, 5);
                        // Progress is shown before the request is sent, so it is already on screen
                        // while the create-or-update runs.
                        voidCallback.showDefaultProgress();
                        FitBean fitBean = (FitBean) this.payload;
                        FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, voidCallback);
                    }
                }
                break;
            case 1:
                int unused = Activity_Chat.DEFAULT_KEY_FLAG;
                Activity_Chat chat = (Activity_Chat) this.target;
                chat.getClass();
                DatabaseHandler db = DatabaseHandler.getInstance();
                // The node path is the chat's uuid from the view model, then the message's key,
                // both under chats.
                String userUuid = chat.viewModel.chat.getUuid();
                ChatMessage msg = (ChatMessage) this.payload;
                String messageKey = msg.getKey();
                db.getClass();
                db.rootRef
                        .child("chats")
                        .child(userUuid)
                        .child(messageKey)
                        .setValue(null);
                break;
            case 2:
                int unused1 = Activity_PlanFilter.selectedFilter;

                Activity_PlanFilter planScreen = (Activity_PlanFilter) this.target;
                planScreen.getClass();
                ToastHelper.getInstance().getClass();
                // The click sound plays first, whatever view was pressed.
                ToastHelper.playClick(planScreen);
                // Each filter view writes its query into the search field; the PREMIUM+ and
                // CUSTOM+ entries have no type= prefix, and an unknown id leaves the field as it
                // was.
                switch (view.getId()) {
                    case R.id.plan_filter_view: {
                        String str = "type=BASE+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.plan_filter_view_128: {
                        String str = "type=BUILD+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.plan_filter_view_295: {
                        String str = "type=MAINTENANCE+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.plan_filter_view_45f: {
                        String str = "type=PETO+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.plan_filter_view_496: {
                        String str = "PREMIUM+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.plan_filter_view_680: {
                        String str = "type=TOTAL+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    case R.id.custom: {
                        String str = "CUSTOM+";
                        planScreen.searchText.setText(str);
                        break;
                    }
                    default:
                        break;
                }
                // The dialog is dismissed after every click, including one on an unmatched view.
                AlertDialog dialog = (AlertDialog) this.payload;
                dialog.dismiss();
                break;
            case 3:
                CadenceBean unused2 = Activity_Workout.currentCadenceBean;
                Activity_Workout workout = (Activity_Workout) this.target;
                // The controls are the screen's metrics panel (layout2), the one the screen shows while
                // running and hides in picture-in-picture.
                View controlsLayout = workout.findViewById(R.id.layout2);
                // Without the metrics panel in the layout, the click does nothing and the button
                // icon stays as it is.
                if (controlsLayout != null) {
                    int vis = controlsLayout.getVisibility();
                    FloatingActionButton fab = (FloatingActionButton) this.payload;
                    // Visible controls are hidden with INVISIBLE, so they
                    // keep their layout space. Otherwise they are shown again.
                    if (vis == View.VISIBLE) {
                        // The button icon is swapped on each toggle so it reflects the new state.
                        fab.setImageResource(R.drawable.partaker_adapter_image_resource_2aa);
                        controlsLayout.setVisibility(View.INVISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.metricLabel25), View.INVISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.powerView), View.INVISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.metricLabel24), View.INVISIBLE);
                    } else {
                        fab.setImageResource(R.drawable.partaker_adapter_image_resource);
                        controlsLayout.setVisibility(View.VISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.metricLabel25), View.VISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.metricLabel24), View.VISIBLE);
                        workout.setViewVisibility(workout.findViewById(R.id.powerView), View.VISIBLE);
                    }
                    // Runs after either branch, once the new visibility is applied.
                    workout.updateInfoText();
                }
                break;
            case 4:
                DashboardListAdapter adapter1  = (DashboardListAdapter) this.target;
                DeviceConnection conn = (DeviceConnection) this.payload;
                // Logs whether the state is DEVICES_DISCONNECTED and whether the connection timed
                // out, before deciding.
                ActivityBoxHelper.logDebug("DeviceConnsAdapter",
                        " holder.deviceIcon.setOnClickListener: disconnected " +
                                "DEVICES_DISCONNECTED".equals(conn.state) + " timeout " + conn.isTimedOut());
                // Only a disconnected connection is started; in any other state the click only
                // logs.
                if ("DEVICES_DISCONNECTED".equals(conn.state)) {
                    ActivityBoxHelper.logDebug("DeviceConnsAdapter", "LAUNCH");
                    // The view is disabled before the connection starts, then handed to a
                    // DeferredViewAction that a Handler runs 1000 ms later.
                    view.setEnabled(false);
                    ToastHelper.getInstance().getClass();
                    ToastHelper.playSoundAtVolume(PreferencesHelper.getInstance().getContext(), R.raw.plan_filter_load_task_show, 0.02f);
                    conn.startConnection(adapter1);

                    new Handler().postDelayed(new DeferredViewAction(view, 0), 1000);

                }
                break;
            case 5:
                PlumbingDeviceAdapter adapter2 = (PlumbingDeviceAdapter) this.target;
                Activity_Plumbing plumbing = adapter2.activity;

                // Nothing runs on this click itself: the action waits for the confirm dialog,
                // whose ClickHandler with code 7 holds the adapter and the device constant; null
                // is passed as the last handler.
                DialogHelper.showConfirmDialog(plumbing, plumbing.getString(R.string.activity_click_listener_confirm_dialog), new ClickHandler(7, adapter2, (DeviceConstant) this.payload), null);
                break;
            case 6:
                EntryListAdapter adapter3 = (EntryListAdapter) this.target;
                BaseActivity baseActivity = (BaseActivity) adapter3.host;
                AltimetryBox altimetry = (AltimetryBox)  this.payload;
                try {
                    Context context = baseActivity;
                    Intent intent;
                    // Multiplayer entries open the multiplayer filter screen with only the file
                    // name and caller code 3, and return right after finishing the host.
                    if (altimetry.isMultiplayer()){
                        intent = new Intent(baseActivity.getApplicationContext(), Activity_GpxMultiplayerFilter.class);
                        intent.putExtra("WORKOUT", altimetry.fileName);
                        intent.putExtra("CALLER_ACTIVITY",3);
                        baseActivity.startActivity(intent);
                        baseActivity.finish();
                        return;
                    }
                    // On the Activity_VinCom_Gpx screen, the entry's altimetry files are copied
                    // before the GPX screen opens.
                    if (context instanceof Activity_VinCom_Gpx) {
                        AltimetryBox altimetryBox2 = altimetry;
                        EntryListAdapter.copyAltimetryFiles(altimetryBox2);
                    }
                    intent = new Intent(baseActivity.getApplicationContext(), Activity_Gpx.class);
                    // With the TV workout-fields preference on and the entry flagged vinappTv, the
                    // YouTube player screen replaces the GPX screen and also gets the entry's link
                    // as TAG_URL.
                    if (PreferencesHelper.getInstance().isWorkoutFieldsTv() && altimetry.vinappTv) {
                        intent = new Intent(baseActivity, Activity_YoutubePlayer.class);
                        intent.putExtra("TAG_URL", altimetry.vinappTvLink);
                    }
                    intent.putExtra("WORKOUT", altimetry.fileName);
                    // FILTER is added only when the adapter label is non-empty.
                    if (!TextUtils.isEmpty(adapter3.label)) {
                        intent.putExtra("FILTER", adapter3.label);
                    }
                    intent.putExtra("CALLER_ACTIVITY",3);
                    baseActivity.startActivity(intent);
                    // The host finishes after starting the new screen, so back does not return to
                    // this list.
                    baseActivity.finish();
                } catch (Exception e) {
                    // Any exception while building or starting the intent shows the workout filter
                    // error with an empty argument and is passed to the error reporter.
                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.workout_filter_error, ""));
                    ErrorReporter2.getInstance().report(e);
                }
                break;

            case 7:
                KddList adapter4 = (KddList) this.target;
                adapter4.activity.openKddDetails((Kdd) this.payload);
                break;

            case 8:
                MessageListAdapter adapter6 = (MessageListAdapter) this.target;
                // Sync starts from the stored activities sync offset; the payload button is hidden
                // right after the request.
                StravaHelper.getSharedInstance().requestSync(adapter6.activity, PreferencesHelper.getInstance().getStravaActivitiesSyncOffset());
                ((Button) this.payload).setVisibility(View.GONE);
                break;

            case 9:
                MultiModeAdapter adapter5 = (MultiModeAdapter) this.target;
                Activity_Beer beer = (Activity_Beer) adapter5.activity;

                ToastHelper.getInstance().getClass();
                ToastHelper.playSound(beer, 2131886588);
                ((ClipboardManager) beer.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("Order Id", ((Beer) this.payload).getOrderId()));
                break;
            case 10:
                BaseActivity base = (BaseActivity) ((UserList) this.target).getContext();

                UserBox user = (UserBox) this.payload;
                // The user's googleName and email go to sendFeedbackEmail on the list context,
                // which must be a BaseActivity.
                base.sendFeedbackEmail(user.googleName, user.email);
                break;

            case 11:
                // Target is a view holding the push_notification_day field, and the payload is a
                // WeakReference to the BaseActivity whose fragment manager shows the picker for
                // that field.
                EditText weekInput = (EditText)((View) this.target).findViewById(R.id.push_notification_day);

                DatePickerFragment.newInstance(weekInput)
                        .show(((BaseActivity) ((WeakReference) this.payload).get()).getSupportFragmentManager(), "datePicker");
                break;
            
            case 12:
                StatsAdapter adapter7 = (StatsAdapter) this.target;
                WeekHistoryBeanBox bean = (WeekHistoryBeanBox) this.payload;

                Calendar calendar = DateUtils.toCalendar(bean.getDatetime());
                // The range ends one second before a week later. For example, Monday 00:00:00 gives Sunday 23:59:59.
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                calendar.add(Calendar.SECOND, -1);
                long updatedTime = calendar.getTimeInMillis();
                ((Activity_WeekHistory) adapter7.getContext()).loadHistoryRange(bean.getDatetime(), updatedTime, false);
                break;
            case 13:
                WorkoutList workoutAdapter = (WorkoutList) this.target;
                Workout workout2 = (Workout) payload;

                workoutAdapter.activity.openWorkout(workout2);
                break;
            default:
                // Every other code, 14 and up or negative, treats target as a
                // YoutubeWorkoutController and payload as the activity holding the toggleHighlight
                // view.
                YoutubeWorkoutController controller = (YoutubeWorkoutController) this.target;

                controller.toggleHighlightGraph(((WithDevicesBaseActivity) this.payload).findViewById(R.id.toggleHighlight));
                break;
        }
    }
}

/*
 * Performs the action behind a confirmation-dialog button or a workout-editor view click, chosen
 * by the mode fixed at construction. On the dialog path, mode 0 deletes a stored activity file and
 * its local and Firestore records, and modes 1 and 2 delete a message's JSON file and database
 * entry from the messages or notification screen. Modes 3 and 4 delete a document in the Firestore
 * "coaching" collection, from the athlete's or the coach's side, and notify the other user; any
 * other mode opens an options dialog. The target and payload types must match the mode, or the
 * casts throw ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.Activity_CoachSearch;
import es.zalreto.xproject.activity.Activity_Messages;
import es.zalreto.xproject.activity.Activity_Notification;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Coaching;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Captures everything an action needs at creation, so the listener can be handed to a dialog or
 * view and run later without further lookups.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
   public final Object target;
   public final Object payload;
   public final int mode;
   public final int position;

   /**
    * Fixes mode 0: the payload is the user id passed to the Firestore activity deletion, and
    * position indexes the activities adapter.
    */
   public ActionClickListener(Activity_Activities activities, int position, String userId) {
      this.mode = 0;
      this.target = activities;
      this.position = position;
      this.payload = userId;
   }

   /**
    * Payload type depends on mode: Message for 1 and 2, VinLocation for 3, User for 4, and
    * String[] options for any mode above 4.
    */
   public ActionClickListener(Object target, int position, int mode, Object payload) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Object payload = this.payload;
      Object target = this.target;
      int position = this.position;
      switch(mode) {
      case 0: {
         String userId = (String)payload;
         Activity_Activities activities = (Activity_Activities)target;
         try {
            // The file comes from the adapter, but the same position is then removed from
            // activities.files, so both must index the same entry.
            File file = activities.adapter.getItem(position);
            // Nothing changes and no message appears unless the file exists and File.delete()
            // returns true.
            if(file != null && file.delete()) {
               activities.files.remove(position);
               activities.adapter.notifyDataSetChanged();
               // Both the local record and the Firestore record are found by the file name, so
               // they follow the file just deleted.
               ActivityBoxHelper.removeActivityByNameAndUuid(file.getName(), AuthHelper.getCurrentUserUid());
               FirestoreDao.getActivitiesInstance().deleteActivity(file.getName(), userId);
               activities.applyFilter();
               DialogHelper.showMessage(activities, activities.getString(es.zalreto.xproject.R.string.action_click_listener_message));
               // The statistics task holds the activity only through a WeakReference, so it does
               // not keep a closed screen in memory.
               new UpdateStatisticsTask(new WeakReference(activities)).execute2(new String[0]);
            }
         } catch (Exception e) {
            // Any failure, including a bad cast, is only recorded; the user sees no error.
            ErrorReporter2.getInstance().recordException(e);
         }
         return;
      }
      case 1: {
         Activity_Messages messagesActivity = (Activity_Messages)target;
         FileHandler fileHandler = FileHandler.getInstance();
         Message message = (Message)payload;
         // The message's local JSON file is named by its uuid; the list and database entries go
         // only if that delete succeeds.
         if(fileHandler.getJsonFile(message.getUuid()).delete()) {
            // Position must be this message's index in messagesActivity.messages, or a different
            // row would be removed.
            messagesActivity.messages.remove(position);
            messagesActivity.messageAdapter.notifyDataSetChanged();
            DatabaseHandler.getInstance().removeMessage(AuthHelper.getCurrentUserUid(), message.getUuid());
            DialogHelper.showMessage(messagesActivity, messagesActivity.getString(es.zalreto.xproject.R.string.action_click_listener_message_125));
         }
         return;
      }
      case 2: {
         Activity_Notification notification = (Activity_Notification)target;
         Message message = (Message)payload;
         // Same steps as case 1, applied to the notification screen's list and adapter.
         if(FileHandler.getInstance().getJsonFile(message.getUuid()).delete()) {
            notification.messages.remove(position);
            notification.adapter.notifyDataSetChanged();
            DatabaseHandler.getInstance().removeMessage(AuthHelper.getCurrentUserUid(), message.getUuid());
            DialogHelper.showMessage(notification, notification.getString(es.zalreto.xproject.R.string.action_click_listener_message_125));
         }
         return;
      }
      case 3: {
         VinLocation location = (VinLocation)payload;
         DashboardListAdapter adapter = (DashboardListAdapter)target;
         FirestoreDao dao = FirestoreDao.getCoachInstance();
         ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "removeCoaching from user");

         try {
            FirebaseFirestore firestore = (FirebaseFirestore)dao.firestore;
            Coaching coaching = new Coaching();
            // Athlete side: the current user is the coached uuid and the location's uuid is the
            // coach, and generateKey turns the pair into the document id.
            coaching.setUuid(AuthHelper.getCurrentUserUid());
            coaching.setCoachUuid(location.getUuid());
            ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "key " + coaching);
            // The delete runs asynchronously and its outcome reaches only the listeners; the steps
            // below run at once without waiting for it.
            firestore.collection("coaching").document(coaching.generateKey()).delete().addOnSuccessListener(new SuccessHandler(8))
                  .addOnFailureListener(new FailureLogger(9));
         } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
         }

         // The notification text is formatted with the current user's name from preferences and
         // goes to the coach named by the location.
         Object[] args = new Object[]{PreferencesHelper.getInstance().getUser().getName()};
         // The adapter's host must be the coach search screen here, while case 4 needs the coach
         // dashboard.
         Activity_CoachSearch search = (Activity_CoachSearch)adapter.host;
         DialogHelper.sendNotification(search, search.getString(es.zalreto.xproject.R.string.action_click_listener_send_notification_56d, args), location.getUuid(), location.getName());
         // The coach row stays in the list; only its coaching flag is cleared and the row redrawn.
         location.setCoaching(false);
         adapter.notifyItemChanged(position);
         return;
      }
      case 4: {
         User user = (User)payload;
         DashboardListAdapter adapter = (DashboardListAdapter)target;
         FirestoreDao dao = FirestoreDao.getCoachInstance();
         ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "removeCoaching from coach");

         try {
            FirebaseFirestore firestore = (FirebaseFirestore)dao.firestore;
            Coaching coaching = new Coaching();
            // Coach side: the roles are swapped, with the listed user as coached uuid and the
            // current user as coach.
            coaching.setUuid(user.getUuid());
            coaching.setCoachUuid(AuthHelper.getCurrentUserUid());
            ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "key " + coaching);
            firestore.collection("coaching").document(coaching.generateKey()).delete().addOnSuccessListener(new SuccessHandler(7))
                  .addOnFailureListener(new FailureLogger(7));
         } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
         }

         Object[] args = new Object[]{PreferencesHelper.getInstance().getUser().getName()};
         Activity_CoachDashboard dashboard = (Activity_CoachDashboard)adapter.host;
         DialogHelper.sendNotification(dashboard, dashboard.getString(es.zalreto.xproject.R.string.action_click_listener_send_notification, args), user.getUuid(), user.getName());
         // Unlike case 3, the row is removed and the adapter told of that exact index.
         adapter.items.remove(position);
         adapter.notifyItemRemoved(position);
         // The follow-up confirmation is skipped when the removed user is the current user.
         if(!user.getUuid().equals(AuthHelper.getCurrentUserUid())) {
            DialogHelper.showConfirmDialog(dashboard, dashboard.getString(es.zalreto.xproject.R.string.action_click_listener_confirm_dialog), new DialogClickListener2(user, 14), null);
         }
         return;
      }
      default:
         // Position is shifted by one before it is passed on, so a listener built with position 0
         // passes 1.
         DialogHelper.showOptionsDialog((BaseActivity)target, (String[])payload, position + 1);
      }
   }

   /**
    * A button of the workout editor (a view click, not a dialog button): mode 0 clears the name
    * field, mode 1 (the editor's floating button) opens the insert-step dialog as the "append" item
    * does, mode 2 adds a default sub-step to the multiple step open in the step dialog.
    */
   public ActionClickListener(Activity_WorkoutEditor editor, int mode) {
      this.mode = mode;
      this.target = editor;
      this.position = -1;
      this.payload = null;
   }

   @Override
   public final void onClick(View view) {
      // Only listeners built with the editor constructor have an editor as target; any other
      // target would fail this cast.
      Activity_WorkoutEditor editor = (Activity_WorkoutEditor) this.target;
      switch (mode) {
      case 0:
         // The name starts with the placeholder text for workouts that are not shared.
         editor.nameField.setText("");
         // Focus moves to the cleared field so typing starts there at once.
         editor.nameField.requestFocus();
         return;
      case 1: {
         // If the toolbar menu has no append item, the click does nothing.
         MenuItem append = editor.toolbar.getMenu().findItem(es.zalreto.xproject.R.id.append);
         if (append != null) {
            editor.onNavigationItemSelected(append);
         }
         return;
      }
      case 2:
         // The settings list of the step dialog edits the open step's own sub-steps.
         editor.opponentState.currentSample.add(Activity_WorkoutEditor.createDefaultStep());
         // The settings list shows currentSample, so it must be notified after the new sub-step is
         // added.
         editor.opponentState.settings.notifyDataSetChanged();
         return;
      default:
      }
   }
}

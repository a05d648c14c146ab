/*
 * Click listener for dialog buttons that runs one of three actions, chosen by kind. Kind 0 writes
 * a coaching request to Firestore, sends a location through the dialog helper and marks the row as
 * coached. Kind 1 copies a message and rating onto an Appreciation and asks the host activity to
 * insert it when both are set. Any other kind checks a YouTube title and URL, saves the new or
 * edited video in ObjectBox and in the user's Firestore playlist, refreshes the list and closes
 * the dialog. The generic fields owner, data, input and target take a different type in each
 * branch.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.emoji2.widget.EmojiEditText;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachSearch;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.Appreciation;
import es.zalreto.xproject.model.Coaching;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Cursor;

import java.util.List;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0, 1, or any other value for the video branch.
     */
    public final int kind;
    public final Object owner;
    public final Object data;
    public final EditText input;
    public final KeyEvent.Callback target;
    /**
     * Adapter position of the row. In the video branch a negative value means a new video rather
     * than an edit.
     */
    public final int position;

    /**
     * Fixes kind 2. titleInput holds the title, urlInput the URL, and the dialog is dismissed after
     * the click.
     */
    public ClickHandler2(YoutubeWorkoutController ytWorkoutController, EditText titleInput, EditText urlInput, int index, AlertDialog alertDialog) {
        kind = 2;
        this.owner = ytWorkoutController;
        this.input = titleInput;
        this.data = urlInput;
        this.position = index;
        this.target = alertDialog;
    }

    /**
     * Each argument must be the type that onClick casts it to for the given kind, or the click
     * throws ClassCastException. Kind 0 needs a DashboardListAdapter, a VinLocation and an
     * AlertDialog. Kind 1 needs a RecordsAdapter, an Appreciation, an EmojiEditText and a
     * RatingBar. Other kinds need a YoutubeWorkoutController, a URL EditText and an AlertDialog.
     */
    public ClickHandler2(Object owner, Object data, EditText input, KeyEvent.Callback target, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.input = input;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback alertDialog;
        int index;
        Object vlObj;
        Object dasboardObj;
        EditText editText;
        Object javaCompatibleAdapter;
        switch (kind) {
            case 0:
                alertDialog = this.target;
                index = position;
                vlObj = this.data;
                editText = this.input;
                dasboardObj = this.owner;
                AlertDialog cs = (AlertDialog) alertDialog;
                DashboardListAdapter da = (DashboardListAdapter) dasboardObj;
                VinLocation vl = (VinLocation) vlObj;
                FirestoreDao fs = FirestoreDao.getCoachInstance();

                ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "addCoaching");
                // An exception while building or starting the write is reported and does not stop
                // the steps below. The write completes asynchronously, so the location is sent and
                // the row marked without waiting for it.
                try {
                    CollectionReference coach = ((FirebaseFirestore) fs.firestore).collection("coaching");
                    Coaching coaching = new Coaching();
                    coaching.setUuid(AuthHelper.getCurrentUserUid());
                    coaching.setCoachUuid(vl.getUuid());
                    coaching.setTimestamp(System.currentTimeMillis());
                    ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "key " + coaching);
                    coach.document(coaching.generateKey()).set(coaching)
                            .addOnSuccessListener(new SuccessHandler(9)).addOnFailureListener(new FailureLogger(6));

                } catch (Exception ex) {
                    ErrorReporter2.getInstance().report(ex);
                }
                DialogHelper.sendVinLocation((Activity_CoachSearch) da.host, editText, vl, cs);

                // The local flag is set and the row redrawn whether or not the Firestore write
                // succeeds.
                vl.setCoaching(true);
                da.notifyItemChanged(index);
                return;
            case 1:
                alertDialog = this.target;
                index = position;
                vlObj = this.data;
                editText = this.input;
                javaCompatibleAdapter = this.owner;
                RecordsAdapter ra = (RecordsAdapter) javaCompatibleAdapter;
                // In this branch input is the message box and target is the RatingBar, not a
                // dialog.
                String message = ((EmojiEditText) editText).getText().toString();
                Appreciation appreciation = (Appreciation) vlObj;
                appreciation.setMessage(message);
                appreciation.setRating(((RatingBar) alertDialog).getRating());

                // Insertion needs a rating above zero and a non-empty message. Otherwise the
                // values stay on the Appreciation but nothing is inserted. Example: rating 0 with
                // text "great" is not inserted. This branch never dismisses a dialog.
                if (appreciation.getRating() > 0 && !TextUtils.isEmpty(appreciation.getMessage())) {
                    ((AppreciationListener) (BaseActivity) ra.owner).insertAppreciation(index);
                }
                return;
            default:
                alertDialog = this.target;
                index = position;
                vlObj = this.data;
                editText = this.input;
                javaCompatibleAdapter = this.owner;
                boolean premium;
                YoutubeWorkoutController controller = (YoutubeWorkoutController) javaCompatibleAdapter;
                PreferencesHelper helper = PreferencesHelper.getInstance();
                premium = helper.isPremiumOrBeer();
                WithDevicesBaseActivity activity = controller.activity;
                // Checks run in order: premium, then both fields filled, then a "v" entry in the
                // URL's parsed query. The first failing check shows its message and nothing is
                // saved, but the dialog still closes below.
                if (!premium) {
                    DialogHelper.showPremiumRequired(activity, 25);
                } else if (TextUtils.isEmpty(editText.getText().toString())
                        || TextUtils.isEmpty(((EditText) vlObj).getText().toString())) {
                    String s = activity.getString(R.string.plan_filter_error);
                    DialogHelper.showMessage(activity, s + ": " + activity.getString(R.string.click_handler2_message));
                } else if (TextUtils.isEmpty((CharSequence) YoutubeVideoUtils.parseQueryParams(((EditText) vlObj).getText().toString()).get("v"))) {
                    String s = activity.getString(R.string.plan_filter_error);
                    DialogHelper.showMessage(activity, s + ": " + ((EditText) vlObj).getText().toString());
                } else {
                    Object video;
                    // A non-negative index edits the stored video for that row, loaded from
                    // ObjectBox by the adapter's item id, with the new URL and title.
                    if (index >= 0) {
                        long id = controller.adapterKarts.getItemId(index);
                        io.objectbox.Box storeHandler = ObjectBoxManager.database.boxFor(YoutubeVideoBox.class);
                        YoutubeVideoBox ytVideo = (YoutubeVideoBox) storeHandler.get(id);
                        ytVideo.url = ((EditText) vlObj).getText().toString();
                        ytVideo.title = editText.getText().toString();

                        video = ytVideo;
                    } else if (YoutubeVideoUtils.findBoxByUrl(((EditText) vlObj).getText().toString()) != null) {
                        String temp = activity.getString(R.string.click_handler2_temp, ((EditText) vlObj).getText().toString());
                        DialogHelper.showNotice(activity, temp);
                        video = null;
                    } else {
                        video = new YoutubeVideoBox(editText.getText().toString(), ((EditText) vlObj).getText().toString());
                    }

                    // The video is saved locally first, then written to the user's
                    // youtube_playlist collection under its video id. A Firestore exception is
                    // reported, and the list is still updated afterwards.
                    if (video != null) {
                        YoutubeVideoUtils.saveBox((YoutubeVideoBox) video);
                        FirestorePlayListDao playListDao = FirestorePlayListDao.getInstance();
                        ActivityBoxHelper.logDebug("FirestorePlayListDAO", "createOrUpdate " + DateUtils.format("yyyyMMddHHmmss", ((YoutubeVideoBox) video).timeCreated));
                        try {
                            ((FirebaseFirestore) playListDao.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("youtube_playlist")
                                    .document(((YoutubeVideoBox) video).getVideoId()).set(video).addOnSuccessListener(new PlayListWriteListener(playListDao, 0)).addOnFailureListener(new FailureLogger(19));

                        } catch (Exception ex) {
                            ErrorReporter2.getInstance().report(ex);
                        }
                        // A new video goes to the top of the backing list. The filter is then
                        // reapplied with the current label, and the view scrolls to the top.
                        if (index < 0) {
                            EntryListAdapter ec = controller.adapterKarts;
                            ((List) ec.host).add(0, video);
                            new ListFilter(ec, 9).filter(ec.label);
                            controller.recyclerView.scrollToPosition(0);
                        } else {
                            EntryListAdapter actPlayList = controller.adapterKarts;
                            // The title and the URL are copied onto the list item with the saved
                            // video's id (equals compares URLs, and the URL may have changed).
                            for (YoutubeVideoBox ytVideo : (List<YoutubeVideoBox>) actPlayList.host) {
                                if (((YoutubeVideoBox) video).id == ytVideo.id) {
                                    ytVideo.title = ((YoutubeVideoBox) video).title;
                                    ytVideo.url = ((YoutubeVideoBox) video).url;
                                    break;
                                }
                            }
                            // Reapplying the filter refreshes the shown rows with the edited title
                            // and URL.
                            new ListFilter(actPlayList, 9).filter(actPlayList.label);
                        }
                    }
                }
                ((AlertDialog) alertDialog).dismiss();
                return;
        }
    }
}

/*
 * One OnClickListener class serves many list and screen actions, chosen by type. Three untyped
 * slots, key, value and paylaod, carry the objects each action needs, and onClick casts them by
 * case. The objects passed in must therefore match the chosen type, or the cast throws
 * ClassCastException on click. The three-argument constructor fixes type 3 for the YouTube player
 * action.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.fit.Sport;
import com.google.firebase.auth.FirebaseUser;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;

// Click listener shared by several screens; the type selects the action.
public final class ClickHandler3 implements View.OnClickListener {
    /**
     * Types 0 to 7 have their own cases; any other value falls through to the YouTube entry delete
     * in the default case.
     */
    public final int type;

    /**
     * In every case key holds the owner, meaning the adapter, activity or player controller that
     * performs the action.
     */
    public final Object key;
    public final Object value;
    public final Object paylaod;

    /**
     * The arguments map in order to key, value and paylaod.
     */
    public ClickHandler3(Object v, Object n, Object uri, int type) {
        this.type = type;
        this.key = v;
        this.value = n;
        this.paylaod = uri;
    }

    /**
     * Here the argument order differs: the String goes to value, the controller to key and the
     * listener to paylaod.
     */
    public ClickHandler3(String n, DefaultPlayerUiController uri, DefaultPlayerUiController.YouTubePlayerStateListener v) {
        this.type = 3;
        this.value = n;
        this.key = uri;
        this.paylaod = v;
    }

    @Override
    public void onClick(View view) {
        Object param = this.paylaod;
        Object param2 = this.value;
        Object param3 = this.key;

        switch (this.type) {
            case 0: {
                ActivityListAdapter ar = (ActivityListAdapter) param3;
                Sport sport = ar.currentSport;
                boolean isTrainer = ar.isTrainer;
                boolean isGps = ar.isGps;
                BaseActivity ac = ar.activity;
                // The upload runs only when the adapter's activity is an Activity_Activities;
                // otherwise the click does nothing.
                if ((ac) instanceof Activity_Activities) {
                    ((Activity_Activities) ac).uploadStravaFile((String) param2, (String) param, sport, isTrainer, isGps);
                }
            }
            break;

            case 1: {
                Activity_Activities activities = (Activity_Activities) param3;
                // The activity is shown first, then the dialog held in paylaod is dismissed.
                ActivityRepository.getInstance().showActivity(activities, null, (Long) param2);
                ((AlertDialog) param).dismiss();
            }
            break;

            case 2: {
                DashboardListAdapter da1 = (DashboardListAdapter) param3;
                String value = (String) param2;

                // Null or empty feedback text sends nothing.
                if (!TextUtils.isEmpty(value)) {
                    ((Activity_CoachDashboard) da1.host).sendFeedbackEmail((String) param, value);
                }
            }
            break;

            case 3: {
                DefaultPlayerUiController.YouTubePlayerStateListener listener = (DefaultPlayerUiController.YouTubePlayerStateListener) param;
                DefaultPlayerUiController.YouTubePlayerStateListener.openInYouTube((String) param2, (DefaultPlayerUiController) param3, listener, view);
            }
            break;

            case 4: {
                MainActivity mainActivity = (MainActivity) param3;
                ((Button) param2).setEnabled(false);
                AuthHelper.refreshUserToken(mainActivity, (FirebaseUser) param);
            }
            break;

            case 5: {
                MultiplayerPartaker et = (MultiplayerPartaker) param2;
                ImageView im = (ImageView) param;

                PartakerAdapter ad = (PartakerAdapter) param3;

                // Any exception while loading or drawing is swallowed. The image then keeps its
                // state, and showWorkout is not set.
                try {
                    WorkoutChart crt = new WorkoutChart(et.fileName);
                    crt.loadScaledWorkout(ad.activity);

                    // The chart is drawn and revealed only when the loaded workout has points.
                    if (!crt.workout.isEmpty()) {
                        crt.prepareAndDraw(im);
                        im.setVisibility(View.VISIBLE);
                        et.showWorkout = true;
                    }
                } catch (Exception e) {
                }
            }
            break;

            case 6: {
                PartakerAdapter pr = (PartakerAdapter) param3;
                // The toast appears on every click, whichever way the flag flips.
                ToastHelper.getInstance().showToast(pr.activity, R.string.info_multiplayer_profile_undefined);

                MultiplayerPartaker partaker = (MultiplayerPartaker) param2;
                boolean viewProfile = partaker.viewProfile;
                partaker.viewProfile = !viewProfile;

                ImageView button = (ImageButton) param;
                // The icon follows the old flag value. If viewProfile was false, it is now true
                // and shows the stop icon; if it was true, it reverts to the user icon.
                if (!(viewProfile)) {
                    button.setImageResource(R.drawable.ic_stop_black);
                } else
                    button.setImageResource(R.drawable.ic_user);
            }
            break;

            case 7: {
                MultiplayerSessionAdapter md = (MultiplayerSessionAdapter) param3;
                BaseActivity base = (BaseActivity) md.context;
                base.onSessionBound((MultiplayerSession) param2, (TextView) param);
            }
            break;

            default: {  // delete the youtube video entry
                EntryListAdapter em = (EntryListAdapter) param3;
                YoutubeVideoBox vd = (YoutubeVideoBox) param2;

                WithDevicesBaseActivity ac = ((WithDevicesBaseActivity) em.context);

                Object obj = vd.title;
                Object[] ojs = new Object[]{obj};
                // The video title fills the format argument of the confirmation text.
                String message = ac.getString(R.string.confirm_youtube_video_delete, ojs);

                // Nothing is deleted here; the deletion is left to the listener, which runs only
                // if the dialog is confirmed.
                DeleteConfirmListener2 delConfirm = new DeleteConfirmListener2(em, param, vd, 19);
                DialogHelper.showDialog(ac, message, delConfirm, null);
            }
        }
    }
}

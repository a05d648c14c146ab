package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The app's sound signals: every method plays the raw sound resource it is given (the screens
 * pass ids of res/raw), at full volume unless a volume is given. Players are released when they
 * finish; a sound that cannot be played is only logged.
 */
public class ToastHelper {

    private static final String TAG = "ToastHelper";
    public static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (instance == null)
            instance = new ToastHelper();
        return instance;
    }

    public void playSoundAtVolume(Context context, int rawRes, float volume) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            if (player == null)
                return;
            player.setVolume(volume, volume);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            ActivityBoxHelper.logDebug(TAG, "playSound " + rawRes + " " + e);
        }
    }

    public void playSound(Context context, int rawRes) {
        playSoundAtVolume(context, rawRes, 1.0f);
    }

    /**
     * Sounds follow the media volume keys of the screen.
     */
    public void setup(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void playClick(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public void show(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showToast(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showInfo(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showSuccess(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showWarning(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showMessage(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showProgress(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void notifyUser(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void signal(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void playNotification(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void playAppSound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void playSoundOnce(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void playStepSound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void replaySound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void applyTheme(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public void showScaled(Context context, int rawRes, float volume) {
        playSoundAtVolume(context, rawRes, volume);
    }

    public void showOffsetToast(Context context, int rawRes, float volume) {
        playSoundAtVolume(context, rawRes, volume);
    }
}

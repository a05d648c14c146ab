package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The app's sound signals (static; the singleton is kept for the callers that go through it):
 * every method plays the raw sound resource it is given (the screens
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

    public static void playSoundAtVolume(Context context, int rawRes, float volume) {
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

    public static void playSound(Context context, int rawRes) {
        playSoundAtVolume(context, rawRes, 1.0f);
    }

    /**
     * Sounds follow the media volume keys of the screen.
     */
    public static void setup(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static void playClick(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public static void show(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showToast(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showInfo(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showSuccess(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showWarning(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showMessage(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showProgress(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void notifyUser(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void signal(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void playNotification(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void playAppSound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void playSoundOnce(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void playStepSound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void replaySound(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void applyTheme(Context context, int rawRes) {
        playSound(context, rawRes);
    }

    public static void showScaled(Context context, int rawRes, float volume) {
        playSoundAtVolume(context, rawRes, volume);
    }

    public static void showOffsetToast(Context context, int rawRes, float volume) {
        playSoundAtVolume(context, rawRes, volume);
    }

    /** A toast whose text carries simple HTML (font, bold). */
    public static void showHtml(Context context, String html, int duration) {
        android.widget.Toast.makeText(context, android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY), duration).show();
    }
}

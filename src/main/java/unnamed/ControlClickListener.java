package unnamed;

import android.view.View;

import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;

import ir.mahdi.mzip.R;

/**
 * Clicks on the video screens' player controls, by kind: 0 (rewind) and 2 (forward) move the
 * video and its offset 10 s back or ahead, 1 (back) asks before leaving for the matching workout
 * screen, 3 (togglePrev) and 4 (toggleNext) load the previous or next video of the list, 5
 * (toggleMusic) flips mute, 6 (add) opens the new video dialog and 7 (toggleVideos) shows or hides
 * the video list.
 */
public final class ControlClickListener implements View.OnClickListener {
    /** Seconds moved by one rewind or forward press. */
    public static final float SEEK_STEP = 10.0F;

    public final YoutubeWorkoutController controller;
    public final int kind;

    public ControlClickListener(YoutubeWorkoutController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                seekBy(-SEEK_STEP);
                break;
            case 1:
                // DialogClickListener2's YoutubeWorkoutController branch opens the workout screen.
                DialogHelper.showConfirmation(controller.activity, controller.activity.getString(R.string.workout_test20_confirm_dialog),
                        new DialogClickListener2(controller, 17), null);
                break;
            case 2:
                seekBy(SEEK_STEP);
                break;
            case 3:
                stepVideo(-1);
                break;
            case 4:
                stepVideo(1);
                break;
            case 5:
                // toggleMute applies the state hasSportData implies, so the flag is flipped first.
                controller.settings.hasSportData = !controller.settings.hasSportData;
                controller.toggleMute();
                break;
            case 6:
                controller.showVideoDialog(-1);
                break;
            default:
                controller.toggleVideoList();
                break;
        }
    }

    /**
     * The video offset (hrvValue) moves with the video, so the drift check of the player listener
     * does not seek it back. Positions below 0 are clamped to 0.
     */
    private void seekBy(float seconds) {
        if (controller.player == null) {
            return;
        }
        float position = Math.max(0.0F, controller.touchY + seconds);
        controller.settings.hrvValue = controller.settings.hrvValue + (position - controller.touchY);
        controller.touchY = position;
        controller.player.seekTo(position);
    }

    /**
     * Loads the video before (-1) or after (+1) the current one in the controller's list, wrapping
     * at both ends, from second 0. A current video not in the list counts as position -1.
     */
    private void stepVideo(int direction) {
        try {
            if (controller.videos == null || controller.videos.isEmpty() || controller.player == null) {
                return;
            }
            int size = controller.videos.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                YoutubeVideoBox box = (YoutubeVideoBox) controller.videos.get(i);
                if (box != null && box.getVideoId() != null && box.getVideoId().equals(controller.settings.workoutTitle)) {
                    index = i;
                    break;
                }
            }
            int next = ((index + direction) % size + size) % size;
            YoutubeVideoBox box = (YoutubeVideoBox) controller.videos.get(next);
            controller.currentTime = 0.0F;
            controller.settings.workoutTitle = box.getVideoId();
            controller.settings.hrvValue = 0.0F;
            controller.player.loadVideo(controller.settings.workoutTitle, 0.0F);
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }
}

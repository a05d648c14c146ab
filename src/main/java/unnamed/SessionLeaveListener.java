package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_MisterVin;

/**
 * Buttons of the leave question of Activity_MisterVin (confirm_disconnect_from_session): kind 0
 * (confirm) disconnects from the multiplayer session, releases it and closes the screen; kind 1
 * (no) closes the screen and stays in the session. Cancel keeps the screen (CancelClickListener).
 */
public final class SessionLeaveListener implements DialogInterface.OnClickListener {
    public final Activity_MisterVin activity;
    public final int kind;

    public SessionLeaveListener(Activity_MisterVin activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 0) {
            activity.disconnectMultiplayerSession(null);
        } else {
            activity.navigateBack(false);
        }
    }
}

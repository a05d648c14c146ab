package unnamed;

import android.view.View;

import es.zalreto.xproject.model.MultiplayerEvent;
import es.zalreto.xproject.model.MultiplayerPartaker;

/**
 * Row buttons of a partaker in the MisterVin list (PartakerAdapter), by code: 0 powers the
 * partaker up and 2 down, 1 starts the session for everyone, 3 removes the partaker from the
 * session, 4 shows the partaker's profile.
 */
public final class PartakerButtonClickListener implements View.OnClickListener {
    public final PartakerAdapter adapter;
    public final MultiplayerPartaker partaker;
    public final int code;

    public PartakerButtonClickListener(PartakerAdapter adapter, MultiplayerPartaker partaker, int code) {
        this.adapter = adapter;
        this.partaker = partaker;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        MultiplayerCtrl ctrl = MultiplayerCtrl.getMisterVinInstance();
        switch (code) {
            case 0:
                ctrl.sendPowerUp(partaker, true);
                return;
            case 1:
                if (ctrl.session != null) {
                    ctrl.getFirebaseCtrl().writeEvent(MultiplayerEvent.start(ctrl.session.sessionId));
                }
                return;
            case 2:
                ctrl.sendPowerUp(partaker, false);
                return;
            case 3:
                ctrl.removePartakerRemote(partaker, true);
                adapter.notifyDataSetChanged();
                return;
            default:
                DialogHelper.showMessage(adapter.activity, partaker.name + "\nFTP " + partaker.ftp + " W\n"
                        + partaker.weight + " kg\nHR " + partaker.hrThreshold);
        }
    }
}

package unnamed;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.LatLng;

import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * State of a kdd's screens, kept across configuration changes: the kdd shown and edited
 * (Activity_Kdd), the kdd whose chat is open (Activity_Chat), whether the kdd was changed, and the
 * location that a location update writes.
 */
public final class ChatViewModel extends ViewModel {
    public Kdd kdd;
    public Kdd chat;
    public boolean changed;
    public boolean locationUpdated;
    public final VinLocation location = new VinLocation();

    /**
     * Activity_Kdd: the kdd comes with the intent ("TAG_KDD"); from a map point ("TAG_POSITION")
     * a new one of the signed-in user's there; else an empty one.
     */
    public final void loadFromIntent(Intent intent) {
        if (this.kdd == null) {
            Kdd extra = intent.getParcelableExtra("TAG_KDD");
            LatLng position = intent.getParcelableExtra("TAG_POSITION");
            this.kdd = extra != null ? extra : position != null
                    ? Kdd.build(PreferencesHelper.getInstance().getUser(), position) : new Kdd();
        }
    }

    /**
     * Activity_Chat: the chat is the kdd's ("TAG_KDD").
     */
    public final void init(Intent intent) {
        if (this.chat == null) {
            this.chat = intent.getParcelableExtra("TAG_KDD");
        }
    }
}

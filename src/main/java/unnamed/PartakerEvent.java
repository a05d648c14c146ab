package unnamed;

import androidx.lifecycle.MutableLiveData;

import es.zalreto.xproject.model.MultiplayerPartaker;

/**
 * A change of the multiplayer partaker list: code 0 a partaker was added or updated, 1 one was
 * removed. The latest change is published on events, for screens that observe it.
 */
public final class PartakerEvent {
    public static final MutableLiveData<PartakerEvent> events = new MutableLiveData<>();

    public final int code;
    public final MultiplayerPartaker partaker;

    public PartakerEvent(int code, MultiplayerPartaker partaker) {
        this.code = code;
        this.partaker = partaker;
    }
}

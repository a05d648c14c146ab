package unnamed;

import es.zalreto.xproject.model.MultiplayerPartaker;

import java.util.ArrayList;

/**
 * The partakers of a multiplayer session, at most one entry per partaker: MultiplayerPartaker's
 * equals (sessionId, ownerUuid) tells two reports of the same rider apart from a new one.
 */
public class PartakerList extends ArrayList<MultiplayerPartaker> {

    /**
     * A partaker already in the list is replaced at its place by the newer report, any other is
     * appended. Returns the entry now held.
     */
    public MultiplayerPartaker addOrUpdate(MultiplayerPartaker partaker) {
        int index = indexOf(partaker);
        if (index >= 0) {
            set(index, partaker);
        } else {
            add(partaker);
        }
        return partaker;
    }
}

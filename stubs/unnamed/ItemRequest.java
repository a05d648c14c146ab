// Stand-in for play-services-measurement's log-event runnable (play-services-measurement is not served; analytics is a plain stand-in here): the event is dropped.
package unnamed;

import android.os.Bundle;

public class ItemRequest implements Runnable {
    public final Object owner;
    public final String origin;
    public final String name;
    public final Bundle params;

    public ItemRequest(Object owner, String origin, String name, Bundle params) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
    }
}

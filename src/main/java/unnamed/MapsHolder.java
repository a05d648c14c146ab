/*
 * Holds a final reference to an Activity_Maps instance.
 */
package unnamed;

import es.zalreto.xproject.activity.Activity_Maps;

public final class MapsHolder {
    public final Activity_Maps activity;

    public MapsHolder(Activity_Maps activity) {
        this.activity = activity;
    }
}

/*
 * Adapts a MediaBrowserServiceCompat to BaseServiceAdapter by passing it unchanged to the
 * superclass constructor.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class CompatServiceAdapter extends BaseServiceAdapter {
    public CompatServiceAdapter(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        super(mediaBrowserServiceCompat);
    }
}

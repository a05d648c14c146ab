/*
 * Adds no behavior of its own; it passes the context and session token to MediaControllerBase.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionTokenHolder extends MediaControllerBase {
    public MediaSessionTokenHolder(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}

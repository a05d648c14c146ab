// Stand-in for karoo-ext's binder of an extension service (Hammerhead karoo-ext 1.1.6, served by no registry; the
// extension stand-in in stubs/io/hammerhead/karooext builds its own binder): the extension it serves, and the
// errors it reports to the host, which are logged here as there is no host.
package unnamed;

import android.util.Log;

import io.hammerhead.karooext.extension.KarooExtension;

public class KarooCallback {
    public final KarooExtension extension;

    public KarooCallback(KarooExtension extension) {
        this.extension = extension;
    }

    public void reportError(String message) {
        Log.e("KarooExtension", "error reported to the host: " + message);
    }
}

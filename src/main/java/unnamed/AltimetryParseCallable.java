package unnamed;

import es.zalreto.xproject.objectbox.model.AltimetryBox;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Parses an altimetry file off the main thread for EntryListAdapter. The stats are kept in the
 * entry's cache, so the row binds at once the next time it is shown.
 */
public final class AltimetryParseCallable implements Callable<ActivityStats> {
    public final EntryListAdapter adapter;
    public final File file;
    public final int position;

    public AltimetryParseCallable(EntryListAdapter adapter, File file, int position) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }

    @Override
    public ActivityStats call() {
        // The adapter's context is its ProfileFormatter in altimetry mode.
        ActivityStats stats = ((ProfileFormatter) adapter.context).parse(file);
        ArrayList entries = (ArrayList) adapter.altimetryEntries;
        if (stats != null && entries != null && position < entries.size()) {
            ((AltimetryBox) entries.get(position)).cache = stats;
        }
        return stats;
    }
}

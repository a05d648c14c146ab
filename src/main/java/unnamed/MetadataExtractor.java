/*
 * Applies a value to an Android MediaExtractor or MediaMetadataRetriever; only the extractor
 * variant may throw IOException.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public abstract interface MetadataExtractor
{
	void applyExtractor(MediaExtractor extractor, Object value) throws IOException;
	void applyRetriever(MediaMetadataRetriever retriever, Object value);
}

// Stand-in for emoji2's FontRequestEmojiCompatConfig$FontRequestMetadataLoader (emoji2 is served, but the loader is package-private): the font request fails, so no emoji font is loaded.
package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

public class BackendImpl {
    public final Object lock = new Object();
    public final Context context;
    public EmojiCompat.MetadataRepoLoaderCallback registry;

    public BackendImpl(Context context) {
        this.context = context;
    }

    public FontsContractCompat.FontInfo fetchFonts() {
        throw new RuntimeException("fetchFonts failed (no font provider)");
    }

    public void notifyDone() {
    }
}

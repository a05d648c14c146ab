/*
 * Loads a Worker2 from an AssetManager, given a string argument.
 */
package unnamed;

import android.content.res.AssetManager;

public interface AssetLoader {
    Worker2 load(AssetManager assetManager, String str);
}

// Stand-in for firebase-storage's network endpoint as its URL parsing reads it (firebase-storage is not served; the stand-in in stubs/com/google/firebase/storage keeps files locally): the default storage address, used only to tell storage URLs apart.
package unnamed;

import android.net.Uri;

public final class StorageEndpoints {
    public static final Uri baseUri = Uri.parse("https://firebasestorage.googleapis.com/v0");
}

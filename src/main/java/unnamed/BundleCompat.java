package unnamed;

import android.os.Bundle;

public abstract class BundleCompat {

    public static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
        // Calls the class-typed getParcelable overload, which exists only from API 33.
        return bundle.getParcelable(str, cls);
    }
}

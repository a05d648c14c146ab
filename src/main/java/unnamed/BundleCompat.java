package unnamed;

import android.os.Build;
import android.os.Bundle;

public abstract class BundleCompat {

    public static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
        // Calls the class-typed getParcelable overload, which exists only from API 33;
        // earlier releases use the untyped overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelable(str, cls);
        }
        return cls.cast(bundle.getParcelable(str));
    }
}

/*
 * Holds one Uri that a KarooConstantFactory of kind 22 creates on the first getUri call, and
 * reuses it afterwards. getUri checks that the value is non-null before casting it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public abstract class UriHolder {

    public static final Lazy lazyUri = LazyKt.lazy(new KarooConstantFactory(22));

    public static Uri getUri() {
        Object value = lazyUri.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Uri) value;
    }
}

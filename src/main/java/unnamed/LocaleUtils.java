/*
 * Compares a LocaleList with any object through LocaleList.equals, taking the arguments in reverse
 * order.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleUtils {
    public static final boolean equalsLocale(Object other, LocaleList o) {
        return o.equals(other);
    }
}

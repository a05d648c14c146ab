/*
 * Sets a zero constant; the static block also builds two Locale objects without keeping them.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;

        new Locale("en", "XA");

        new Locale("ar", "XB");
    }

}

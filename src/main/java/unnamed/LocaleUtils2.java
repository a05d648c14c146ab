/*
 * Turns a BCP 47 language tag string into a Locale.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils2
{

    public static Locale toLocale(String s)
    {
        return Locale.forLanguageTag(s);
    }
}

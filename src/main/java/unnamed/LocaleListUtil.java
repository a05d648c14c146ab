/*
 * Passes a comma-separated list of language tags straight to LocaleList.forLanguageTags.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleListUtil {
    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }
}

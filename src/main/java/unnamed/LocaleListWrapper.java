/*
 * Adapts an android.os.LocaleList to the LocaleListDelegate interface by holding the list and
 * forwarding size, element lookup, language tags, hashing and text form to it.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListDelegate {
    public final LocaleList localeList;

    public LocaleListWrapper(Object obj) {
        // The argument must be a LocaleList, because the cast happens here and every later call
        // goes through this field.
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final String languageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object localeList() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is decided by the wrapped lists, and hashCode also uses the wrapped list, so
        // two wrappers around equal LocaleLists are equal and hash alike.
        return ObjectHelper.areEqual(((LocaleListDelegate) obj).localeList(), this.localeList);
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}

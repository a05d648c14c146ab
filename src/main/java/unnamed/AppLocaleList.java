/*
 * Wraps a list of locales behind a delegate chosen by platform level: a wrapper around the
 * platform list on API 24 and above, and an array-based implementation below that. Equality,
 * hashing and text all defer to that delegate, so two lists compare by their delegates' contents
 * rather than by identity.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class AppLocaleList {
    public static final AppLocaleList EMPTY;
    public final LocaleListDelegate impl;

    /**
     * Chooses the delegate by SDK_INT. API level 24 is where the platform LocaleList class exists.
     */
    public static AppLocaleList create(Locale... localeArr) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new AppLocaleList(new LocaleListWrapper(LocaleListHelper.create(localeArr)));
        }
        return new AppLocaleList(new LocaleListLegacy(localeArr));
    }

    /**
     * Null or empty input returns the shared EMPTY instance. Otherwise the tags are split on
     * commas with limit -1, which keeps trailing empty pieces, so "en,fr," yields three entries.
     */
    public static AppLocaleList forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            String str2 = split[i];
            int i2 = LocaleConstants.FLAGS;
            localeArr[i] = Locale.forLanguageTag(str2);
        }
        return create(localeArr);
    }

    public AppLocaleList(LocaleListDelegate localeListDelegate) {
        this.impl = localeListDelegate;
    }

    static {
        // EMPTY is built through create from a zero-length array, so its delegate also follows
        // SDK_INT.
        EMPTY = create(new Locale[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof AppLocaleList)) {
            return false;
        }
        // Lists are equal only when their delegates are equal.
        if (this.impl.equals(((AppLocaleList) obj).impl)) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}

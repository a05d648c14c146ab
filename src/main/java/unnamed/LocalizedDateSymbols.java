/*
 * Builds, per locale, names from DateFormatSymbols: weekday and month names re-indexed to start at
 * 1, era and AM/PM strings, case-insensitive maps from each name to its number, and the longest
 * name of each kind. getInstance caches one instance per locale in a concurrent map, so later
 * calls reuse the built arrays and maps.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.TreeMap;

public final class LocalizedDateSymbols {
    /**
     * Keyed by Locale and filled lazily by getInstance.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final String[] amPmStrings;
    public final String[] eras;
    public final TreeMap eraLookup;
    public final int maxAmPmLength;
    public final int maxEraLength;
    public final int maxMonthLength;
    public final int maxWeekdayLength;
    public final String[] months;
    public final TreeMap monthLookup;
    public final String[] shortMonths;
    public final String[] shortWeekdays;
    public final TreeMap weekdayLookup;
    public final String[] weekdays;

    /**
     * Walks from the last index down, skipping null slots such as index 0 of the re-indexed
     * arrays; when two slots hold the same name, ignoring case in these maps, the lower index is
     * written last and wins.
     */
    public static void putNames(TreeMap treeMap, String[] strArr, Integer[] numArr) {
        int length = strArr.length;
        while (true) {
            length--;
            if (length >= 0) {
                String str = strArr[length];
                if (str != null) {
                    treeMap.put(str, numArr[length]);
                }
            } else {
                return;
            }
        }
    }

    public static LocalizedDateSymbols getInstance(Locale locale) {
        if (locale == null) {
            // A null locale means the JVM default locale.
            locale = Locale.getDefault();
        }
        ConcurrentHashMap concurrentHashMap = cache;
        LocalizedDateSymbols symbolsVar = (LocalizedDateSymbols) concurrentHashMap.get(locale);
        if (symbolsVar == null) {
            symbolsVar = new LocalizedDateSymbols(locale);
            // Two threads may both build an instance; putIfAbsent keeps the first one stored and
            // the other caller returns it, so all callers for a locale get the same object.
            LocalizedDateSymbols symbolsVar2 = (LocalizedDateSymbols) concurrentHashMap.putIfAbsent(locale, symbolsVar);
            if (symbolsVar2 != null) {
                return symbolsVar2;
            }
        }
        return symbolsVar;
    }

    /**
     * Returns the longest non-null string length, or 0 for an empty or all-null array.
     */
    public static int maxLength(String[] strArr) {
        int i = 0;
        int length = strArr.length;
        while (true) {
            length--;
            if (length < 0) {
                return i;
            }
            String str = strArr[length];
            if (str != null) {
                int length2 = str.length();
                if (length2 > i) {
                    i = length2;
                }
            }
        }
    }

    public LocalizedDateSymbols(Locale locale) {
        int i;
        int i2;
        DateFormatSymbols symbols = DateSymbolsCompat.getDateFormatSymbols(locale);
        String[] eras = symbols.getEras();
        this.eras = eras;
        // DateFormatSymbols starts the week on Sunday at index 1; shift so index 1 is Monday and 7 is Sunday
        String[] weekdays = symbols.getWeekdays();
        // For example, slot 1 takes weekdays[2] (Monday), slot 6 takes weekdays[7] (Saturday) and
        // slot 7 wraps to weekdays[1] (Sunday); slot 0 stays null.
        String[] strArr = new String[8];
        for (i = 1; i < 8; i++) {
            strArr[i] = weekdays[i < 7 ? i + 1 : 1];
        }
        this.weekdays = strArr;
        weekdays = symbols.getShortWeekdays();
        strArr = new String[8];
        for (i = 1; i < 8; i++) {
            strArr[i] = weekdays[i < 7 ? i + 1 : 1];
        }
        this.shortWeekdays = strArr;
        weekdays = symbols.getMonths();
        // Months become 1-based: slot 1 holds getMonths()[0], any 13th entry from
        // DateFormatSymbols is dropped, and slot 0 stays null.
        strArr = new String[13];
        for (i = 1; i < 13; i++) {
            strArr[i] = weekdays[i - 1];
        }
        this.months = strArr;
        weekdays = symbols.getShortMonths();
        strArr = new String[13];
        for (i = 1; i < 13; i++) {
            strArr[i] = weekdays[i - 1];
        }
        this.shortMonths = strArr;
        this.amPmStrings = symbols.getAmPmStrings();
        // Boxed numbers 0 to 12, indexed by their own value, serve as the values of every lookup
        // map.
        Integer[] numArr = new Integer[13];
        for (i = 0; i < 13; i++) {
            numArr[i] = Integer.valueOf(i);
        }
        this.eraLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        putNames(this.eraLookup, eras, numArr);
        // English also accepts BCE and CE as spellings for era 0 and era 1.
        if ("en".equals(locale.getLanguage())) {
            this.eraLookup.put("BCE", numArr[0]);
            this.eraLookup.put("CE", numArr[1]);
        }
        this.weekdayLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        putNames(this.weekdayLookup, this.weekdays, numArr);
        putNames(this.weekdayLookup, this.shortWeekdays, numArr);
        // Digit strings map to their own number, so "3" finds weekday 3 (Wednesday) just as its
        // name does.
        for (i2 = 1; i2 <= 7; i2++) {
            this.weekdayLookup.put(String.valueOf(i2).intern(), numArr[i2]);
        }
        this.monthLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        putNames(this.monthLookup, this.months, numArr);
        putNames(this.monthLookup, this.shortMonths, numArr);
        for (i = 1; i <= 12; i++) {
            this.monthLookup.put(String.valueOf(i).intern(), numArr[i]);
        }
        this.maxEraLength = maxLength(eras);
        this.maxWeekdayLength = maxLength(this.weekdays);
        maxLength(this.shortWeekdays);
        this.maxMonthLength = maxLength(this.months);
        maxLength(this.shortMonths);
        this.maxAmPmLength = maxLength(this.amPmStrings);
    }
}

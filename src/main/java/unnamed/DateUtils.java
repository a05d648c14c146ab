/*
 * Converts between epoch milliseconds, Date and Calendar, and builds day and week starts, yyyyMMdd
 * day keys and formatted text from a few core methods. Most public methods are thin aliases: they
 * forward to toCalendar, startOfDay, toDayNumber, parse or one of the format overloads. Those core
 * methods create a new SimpleDateFormat on every call, so no formatter is shared between threads
 * and the class holds no mutable state. Times are read in the device's default time zone, so the
 * same millis can fall on different days on different devices.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The app's date helpers: Calendar conversions, day and week starts, day keys (yyyyMMdd) and
 * formatting with SimpleDateFormat patterns in the default locale and time zone. A null time
 * formats as "".
 */
public class DateUtils {

    public static final long SECOND_IN_MILLIS = 1000L;

    private static final String DATE = "yyyy/MM/dd";
    private static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";
    /**
     * Same pattern as DatePickerFragment.FORMAT, so text from formatCalendar(Calendar) or
     * formatLocalDate can be opened again in that picker.
     */
    private static final String SHORT_DATE = "dd/MM/yy";
    /**
     * The fields are fixed width and zero padded, so these keys sort in day order both as strings
     * and as numbers.
     */
    private static final String DAY_KEY = "yyyyMMdd";

    // ---- now

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Long currentTime() {
        return System.currentTimeMillis();
    }

    public static long currentSeconds() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000L;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The current time as yyyyMMddHHmmss, for file names.
     */
    public static String timestamp() {
        return format("yyyyMMddHHmmss", Calendar.getInstance());
    }

    public static Calendar todayCalendar() {
        return startOfDay(Calendar.getInstance());
    }

    // ---- conversions

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Calendar toCalendar(Long millis) {
        // A null time becomes 0, the epoch instant, rather than a null calendar.
        return toCalendar(millis != null ? millis : 0L);
    }

    public static Calendar fromMillis(long millis) {
        return toCalendar(millis);
    }

    public static Calendar toDate(long millis) {
        return toCalendar(millis);
    }

    /**
     * A time cut to whole seconds, so times read back from files compare equal.
     */
    public static Long normalizeTimestamp(long millis) {
        // Integer division followed by multiplication drops the last three digits, so 1234567
        // becomes 1234000. Negative values truncate toward zero: -1500 becomes -1000, which is a
        // later instant.
        return (millis / 1000L) * 1000L;
    }

    public static Long toTimestampKey(Long millis) {
        // Unlike toCalendar(Long), a null time stays null here.
        return millis != null ? normalizeTimestamp(millis) : null;
    }

    // ---- day and week starts

    /**
     * The same calendar, set to 00:00:00.000 of its day.
     */
    public static Calendar clearTime(Calendar calendar) {
        // The argument itself is changed and then returned. HOUR_OF_DAY clears the 24-hour field,
        // so afternoon times also go to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * A new calendar at the start of the given one's day; the argument is not changed.
     */
    public static Calendar startOfDay(Calendar calendar) {
        // The clone is needed because clearTime changes the calendar it is given.
        return clearTime((Calendar) calendar.clone());
    }

    public static Calendar toDayStart(Calendar calendar) {
        return startOfDay(calendar);
    }

    public static Calendar normalize(Calendar calendar) {
        return startOfDay(calendar);
    }

    public static long startOfDayMillis(long millis) {
        // toCalendar returns a new calendar, so clearing it in place touches nothing the caller
        // holds.
        return clearTime(toCalendar(millis)).getTimeInMillis();
    }

    public static long dayStartMillis(long millis) {
        return startOfDayMillis(millis);
    }

    /**
     * Monday 00:00 of the week of millis.
     */
    public static long startOfWeek(long millis) {
        Calendar calendar = clearTime(toCalendar(millis));
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so (d + 5) % 7 gives days since
        // Monday. Monday is 2 and gives 0, Saturday is 7 and gives 5, Sunday is 1 and gives 6. The
        // result does not depend on the locale's first day of week.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Adding to DAY_OF_MONTH rolls back into the previous month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar.getTimeInMillis();
    }

    public static long weekStart(long millis) {
        return startOfWeek(millis);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Each calendar's fields are read in its own time zone, and the time of day is ignored.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole days from the day of from to the day of to (negative when to is earlier).
     */
    public static int daysBetween(Calendar from, Calendar to) {
        long diff = startOfDay(to).getTimeInMillis() - startOfDay(from).getTimeInMillis();
        // Rounding absorbs daylight-saving days. A 23-hour gap divided by 24 hours is about 0.96
        // and rounds to 1. Truncating it would give 0.
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    // ---- day keys

    public static String toDayKey(Calendar calendar) {
        return format(DAY_KEY, calendar);
    }

    public static String toKey(Calendar calendar) {
        return toDayKey(calendar);
    }

    /**
     * The day as the number yyyyMMdd.
     */
    public static int toDayNumber(long millis) {
        // The key holds digits only, so parseInt does not fail on it.
        return Integer.parseInt(toDayKey(toCalendar(millis)));
    }

    public static int toDayNumber(Long millis) {
        return toDayNumber(millis != null ? millis : 0L);
    }

    public static int dateKey(long millis) {
        return toDayNumber(millis);
    }

    // ---- parsing

    /**
     * Parses text with pattern; null when it does not parse.
     */
    public static Calendar parse(String text, String pattern) {
        try {
            // A missing or unparseable text ends in the catch, and parse then returns null.
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month instead of failing. Trailing text after a match is ignored.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception e) {
            ActivityBoxHelper.logDebug("DateUtils", "parse " + text + " " + e);
            // Callers such as DatePickerFragment test for null and fall back to today.
            return null;
        }
    }

    public static Calendar parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    // ---- formatting

    public static String format(String pattern, Calendar calendar) {
        return calendar == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static String format(String pattern, Long millis) {
        // A null time formats as an empty string, not as the epoch.
        return millis == null ? "" : format(pattern, millis.longValue());
    }

    public static String format(long millis, String pattern) {
        return format(pattern, millis);
    }

    public static String formatWithPattern(String pattern, Long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(String pattern, Calendar calendar) {
        return format(pattern, calendar);
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(String pattern, Long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(long millis, String pattern) {
        return format(pattern, millis);
    }

    public static String formatDate(Long millis, String pattern) {
        return format(pattern, millis);
    }

    public static String formatDate(long millis) {
        // Unlike the Calendar and Date overloads of formatDate, which use DATE, this one includes
        // the time of day.
        return format(DATE_TIME, millis);
    }

    public static String formatDate(Calendar calendar) {
        return format(DATE, calendar);
    }

    public static String formatDate(Date date) {
        return format(DATE, date);
    }

    public static String formatMillis(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatMillis(String pattern, Long millis) {
        return format(pattern, millis);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(pattern, millis);
    }

    public static String formatCalendar(String pattern, Calendar calendar) {
        return format(pattern, calendar);
    }

    public static String formatCalendar(Calendar calendar) {
        return format(SHORT_DATE, calendar);
    }

    /**
     * Month and year in the words of the locale, for calendar headers.
     */
    public static String formatCalendar(Context context, Calendar calendar) {
        // MMMM gives the month's full name in the default locale. The context does not change the
        // result.
        return format("MMMM yyyy", calendar);
    }

    public static String formatDateTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatTimestamp(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatTimestamp(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatTime(long millis, String pattern) {
        return format(pattern, millis);
    }

    public static String formatTime(Date date) {
        // The Date overload gives only the time of day, while formatTime(long) gives the date and
        // the time.
        return format("HH:mm:ss", date);
    }

    public static String formatDay(Calendar calendar) {
        return format("dd/MM", calendar);
    }

    public static String formatLocalDate(Calendar calendar) {
        return format(SHORT_DATE, calendar);
    }

    /**
     * A debug line for tag, from format and args (String.format); level 1 is debug, higher levels
     * warnings.
     */
    public static void log(int level, String tag, String format, Object... args) {
        // String.format uses the default locale and throws if format does not match args.
        String message = String.format(format, args);
        // Level 0 and negative levels also go to debug.
        if (level <= 1) {
            android.util.Log.d(tag, message);
        } else {
            android.util.Log.w(tag, message);
        }
    }
}

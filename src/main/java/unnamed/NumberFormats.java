package unnamed;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

/**
 * The app's number formats and parsers. Durations are in seconds and shown as H:mm:ss (mm:ss
 * under an hour). Parsers accept a comma as the decimal separator and fall back to a default (0
 * when none is given) on bad input. The shared formats are not thread-safe, as DecimalFormat.
 */
public class NumberFormats {

    public static final DecimalFormat DECIMAL = new DecimalFormat("0.0");
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    public static final DecimalFormat DISTANCE = new DecimalFormat("0.00");
    public static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();
    /** Written with a point whatever the device's language: the fields it fills are parsed back with Double.parseDouble. */
    public static final DecimalFormat coordinateFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
    public static final DecimalFormat decimal = new DecimalFormat("0.00");
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    public static final DecimalFormat distanceFormat = new DecimalFormat("0.00");
    public static final DecimalFormat factorFormat = new DecimalFormat("0.00");
    public static final DecimalFormat formatter = new DecimalFormat("0.00");
    public static final DecimalFormat fractionFormat = new DecimalFormat("0.0");
    public static final DecimalFormat g = new DecimalFormat("0.0");
    public static final DecimalFormat h = new DecimalFormat("0.00");
    public static final DecimalFormat numberFormat = new DecimalFormat("0.0");
    public static final NumberFormat percent = NumberFormat.getPercentInstance();
    public static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    public static final DecimalFormat wattsPerKgFormat = new DecimalFormat("0.00");

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new SecureRandom();

    // ---- numbers

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static String format(float value) {
        return DECIMAL.format(value);
    }

    public static String format(Float value) {
        return value == null ? "" : format(value.floatValue());
    }

    public static String formatDecimal(float value) {
        return DECIMAL.format(value);
    }

    public static String formatDecimal(int value) {
        return DECIMAL.format(value);
    }

    public static String formatNumber(float value) {
        return DECIMAL.format(value);
    }

    public static String formatSpeed(float value) {
        return DECIMAL.format(value);
    }

    public static String formatStat(float value) {
        return DECIMAL.format(value);
    }

    public static String formatTorque(double value) {
        return DECIMAL.format(value);
    }

    public static String formatFloat(float value) {
        return DECIMAL_FORMAT.format(value);
    }

    public static String formatIntensity(float value) {
        return DECIMAL_FORMAT.format(value);
    }

    public static String formatRatio(float value) {
        return DECIMAL_FORMAT.format(value);
    }

    public static String formatShort(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    public static String formatValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    public static String formatTss(int value) {
        return String.valueOf(value);
    }

    public static String formatMeters(int value) {
        return String.valueOf(value);
    }

    public static String formatCount(int value) {
        return String.valueOf(value);
    }

    public static String formatCadence(double value) {
        return String.valueOf(Math.round(value));
    }

    public static String formatWhole(float value) {
        return String.valueOf(Math.round(value));
    }

    public static String formatWhole(int value) {
        return String.valueOf(value);
    }

    /**
     * A fraction as a percentage: 0.25 gives "25%".
     */
    public static String formatPercent(float fraction) {
        return percentFormat.format(fraction);
    }

    // ---- durations (seconds)

    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(Long seconds) {
        return seconds == null ? "" : formatDuration(seconds.longValue());
    }

    public static String formatTime(long seconds) {
        return formatDuration(seconds);
    }

    public static String formatElapsed(long seconds) {
        return formatDuration(seconds);
    }

    public static String formatMovingTime(float seconds) {
        return formatDuration((long) seconds);
    }

    /**
     * Hours and minutes: 5400 gives "1:30".
     */
    public static String formatHours(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    // ---- parsing

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    /**
     * Null when text is not a number.
     */
    public static Integer parseInteger(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0f;
        }
    }

    public static float parseFloatValue(String text) {
        return parseFloat(text);
    }

    public static float parse(String text) {
        return parseFloat(text);
    }

    // ---- text

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(random.nextInt(10));
        return sb.toString();
    }

    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }

    /**
     * At most max characters of text.
     */
    public static String truncate(int max, String text) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    public static String abbreviate(int max, String text) {
        return truncate(max, text);
    }

    /**
     * Plain ASCII letters and digits, other characters as '_', for file names.
     */
    public static String normalize(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * Drops the characters that file names cannot hold.
     */
    public static String sanitize(String text) {
        return text.replaceAll("[\\\\/:*?\"<>|]", "");
    }

    /** A speed-based series: the power to hold and its seconds, e.g. "210 W 30". */
    public static String formatSpeedPair(android.content.Context context, int power, int seconds) {
        return power + " W " + formatCount(seconds);
    }

    /** A cadence series: the rpm to hold and its seconds. */
    public static String formatCadence(android.content.Context context, int rpm, int seconds) {
        return rpm + " rpm " + formatCount(seconds);
    }

    /** Text made safe inside an XML element: &, <, >, quotes and apostrophes as entities. */
    public static String escapeXml(String text) {
        return android.text.TextUtils.htmlEncode(text);
    }

    /**
     * A random number of the given count of decimal digits (leading zeros allowed), e.g. a 5-digit
     * session password or a 10-digit timer id.
     */
    public static Long of(int digits) {
        return Long.valueOf(randomDigits(digits));
    }
}

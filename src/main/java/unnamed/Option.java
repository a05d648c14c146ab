/*
 * Immutable option whose identity is its key alone: equals and hashCode compare only key, so two
 * options with the same key but different values are equal and collide in sets and maps.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {

    public final String key;
    public final Object value;
    public final OptionUpdater updater;

    public static final DefaultUpdater DEFAULT_UPDATER = new DefaultUpdater(2);

    public volatile byte[] keyBytes;

    /**
     * Rejects a null or empty key; value and updater are stored as given.
     */
    public Option(String key, Object value, OptionUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * The argument order is value before key; the new option uses DEFAULT_UPDATER.
     */
    public static Option create(Object value, String key) {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option option = (Option) o;
            return key.equals(option.key);
        }
        return false;
    }

    @Override
    public final String toString() {
        return ErrorReporter.joinParts(new StringBuilder("Option{key='"), key, "'}");
    }
}

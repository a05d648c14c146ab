/*
 * Holds a Double for a DataStore as a Primitive, ordered against other DoubleValues, equal only
 * when value and store both match, and described as a formatted number.
 */
package unnamed;

public final class DoubleValue extends Primitive {
    public final Double value;

    public DoubleValue(Double value2, DataStore dataStore) {
        super(dataStore);
        value = value2;
    }

    @Override
    public final int compareValues(Primitive h) {
        // h must be a DoubleValue or the cast throws; Double.compareTo puts NaN above all values
        // and -0.0 below 0.0.
        return value.compareTo(((DoubleValue) h).value);
    }

    @Override
    public final int getTypeOrder() {
        return 3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DoubleValue)) {
            return false;
        }
        DoubleValue other = (DoubleValue) obj;
        // Double.equals counts NaN as equal to NaN and 0.0 as unequal to -0.0.
        return value.equals(other.value) && dataStore.equals(other.dataStore);
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return dataStore.hashCode() + value.hashCode();
    }

    @Override
    public final DataStore withDataStore(DataStore dataStore) {
        NumberFormatter.check(InsetsTypes.isValid(dataStore));
        return new DoubleValue(value, dataStore);
    }

    @Override
    public final String describe(int i) {
        return ErrorReporter.newBuilder(ErrorReporter.concat(describePrefix(i), "number:")).append(NumberFormatter.format(value.doubleValue())).toString();
    }
}

/*
 * Wraps one string whose equals and hashCode decide those of the wrapper; equals accepts only
 * other instances of this class, and a null value makes both throw NullPointerException.
 */
package unnamed;

public final class StringHeaderFactory {
    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StringHeaderFactory) {
            StringHeaderFactory other = (StringHeaderFactory) o;
            return this.value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "StringHeaderFactory{value='" + this.value + "'}";
    }
}

/*
 * Stateless result meaning retry. Any two instances are equal, every instance hashes to the class
 * name's hash, and each prints as "Retry".
 */
package unnamed;

public final class RetryState extends Result {

    @Override
    public final boolean equals(Object other) {
        boolean flag = true;
        if (this == other) {
            return flag;
        }
        if (other == null || RetryState.class != other.getClass()) {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        return RetryState.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}

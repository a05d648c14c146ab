/*
 * Result whose output data is always Data.EMPTY. Two instances are equal when their output data
 * are equal, and the hash mixes the class name with that data, so equal instances hash alike.
 */
package unnamed;

/**
 * A {@link Result} that signifies work has completed successfully.
 */
public final class SuccessResult extends Result {
    public final Data outputData;

    public SuccessResult() {
        super();
        this.outputData = Data.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any object of another class, even one with equal data.
        if (o == null || SuccessResult.class != o.getClass()) {
            return false;
        }

        SuccessResult that = (SuccessResult) o;
        return this.outputData.equals(that.outputData);
    }

    @Override
    public int hashCode() {
        int result = SuccessResult.class.getName().hashCode();
        result = 31 * result + outputData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Success {" +
                "mOutputData=" + this.outputData +
                '}';
    }
}

/*
 * Value object for a failed result whose output data is always Data.DEFAULT; equals and hashCode
 * compare the exact runtime class and that data.
 */
package unnamed;

public final class FailureResult extends Result {

    public final Data outputData;

    public FailureResult() {
        outputData = Data.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FailureResult.class != o.getClass()) return false;
        return outputData.equals(((FailureResult) o).outputData);
    }

    @Override
    public int hashCode() {
        return 31 * FailureResult.class.getName().hashCode() + outputData.hashCode();
    }

    @Override
    public String toString() {
        return "Failure {mOutputData=" + outputData + '}';
    }
}

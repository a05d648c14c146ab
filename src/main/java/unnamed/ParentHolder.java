package unnamed;

/**
 * Holds the r30 given at construction; the field is final.
 */
public final class ParentHolder extends WorkResult {
    public final r30 parent;

    public ParentHolder(r30 result) {
        this.parent = result;
    }
}

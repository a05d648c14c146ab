package unnamed;

/**
 * Predicate over integer ratings with three preset modes. Kind 0 rejects everything, kind 1
 * accepts every value except 3 and 5, and any other kind accepts only 2.
 */
public final class FilterMode {
    public static final FilterMode NO_MATCH = new FilterMode(0);
    public static final FilterMode EXCEPT_3_5 = new FilterMode(1);
    public static final FilterMode ONLY_2 = new FilterMode(2);
    public final int kind;

    public FilterMode(int kind) {
        this.kind = kind;
    }

    public final boolean accepts(int rating) {
        switch (this.kind) {
            case 0:
                return false;
            case 1:
                return (rating == 3 || rating == 5) ? false : true;
            // The default branch covers ONLY_2 and any other kind given to the public constructor.
            // For example, accepts(4) is true under EXCEPT_3_5 and false under ONLY_2.
            default:
                return rating == 2;
        }
    }
}

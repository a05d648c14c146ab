/*
 * Immutable holder of four boxed integers, built either from four values directly or by casting
 * the four same-named fields of an EmailComposer.
 */
package unnamed;

public final class IntQuadruple {
    public final Integer first;
    public final Integer second;
    public final Integer third;
    public final Integer fourth;

    public IntQuadruple(Integer first, Integer second, Integer third, Integer fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Each cast throws ClassCastException if the source field holds a non-null value that is not
     * an Integer; a null field passes through as null.
     */
    public IntQuadruple(EmailComposer intRectF) {
        Object emailComposer = intRectF.emailBackground;
        this.fourth = (Integer) intRectF.fourth;
        this.second = (Integer) intRectF.second;
        this.third = (Integer) intRectF.third;
        this.first = (Integer) intRectF.first;
    }
}

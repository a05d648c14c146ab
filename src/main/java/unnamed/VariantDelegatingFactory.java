/*
 * Factory that picks a ConstraintTracker by the variant fixed at construction: 0 and 1 get their
 * own classes, any other value the default, each given this factory.
 */
package unnamed;

public final class VariantDelegatingFactory extends ConstraintTracker {

    public final int variant;

    public VariantDelegatingFactory(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final ConstraintTracker create() {
        switch (this.variant) {
            case 0:
                return new VariantZero(this);

            case 1:
                return new VariantOne(this);

            default:
                return new VariantDefault(this);
        }
    }
}

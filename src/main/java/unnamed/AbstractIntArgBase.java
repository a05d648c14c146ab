package unnamed;

public abstract class AbstractIntArgBase extends Lazy {

    /**
     * Passes position to Lazy unchanged.
     */
    public AbstractIntArgBase(int position) {
        super(position);
    }

}

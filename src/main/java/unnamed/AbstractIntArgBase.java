package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class AbstractIntArgBase extends Lambda {

    /**
     * Passes position to Lambda (the arity) unchanged.
     */
    public AbstractIntArgBase(int position) {
        super(position);
    }

}

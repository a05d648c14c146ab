package unnamed;

import java.io.Serializable;

/**
 * A value that may or may not be present.
 */
public abstract class MaybeValue implements Serializable {
    /**
     * A fixed UID means the serialized form does not depend on a computed default.
     */
    private static final long serialVersionUID = 0L;

    public abstract boolean isPresent();
    public abstract Object getValue();
}

/*
 * Abstract base for cloneable, serializable objects that report themselves through describe().
 */
package unnamed;

import java.io.Serializable;

public abstract class Describable implements Cloneable, Serializable  {
    private static final long serialVersionUID = -7529410654042457626L;
    public abstract String describe();
}

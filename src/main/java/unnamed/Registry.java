/*
 * Static holder for a shared Logger3, a listener list and a LogTree array that starts empty; the
 * array is volatile, so a replaced array is seen by every thread.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Registry {

    public static final Logger3 defaults = new Logger3();
    public static final ArrayList listeners = new ArrayList<>();
    public static volatile LogTree[] items = new LogTree[0];
}

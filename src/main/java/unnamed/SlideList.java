package unnamed;

import java.util.ArrayList;

/**
 * The pages of the chalkboard screen, in order (fragments).
 */
public final class SlideList {
    public final ArrayList items = new ArrayList();
}

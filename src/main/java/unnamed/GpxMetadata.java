package unnamed;

import org.joda.time.DateTime;

/**
 * The metadata element of a GPX file: route name, time and link.
 */
public class GpxMetadata {
    public String name;
    public DateTime time;
    public Link link;

    /** A link element: its href attribute. */
    public static class Link {
        public String href;
    }
}

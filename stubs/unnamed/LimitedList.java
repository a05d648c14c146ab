// Stand-in for firebase-crashlytics' bounded rollouts list (firebase-crashlytics is not served): the items and the cap.
package unnamed;

import java.util.List;

public class LimitedList {
    public List items;
    public int maxSize;
}

// Stand-in for a list in a role of DispatchHolder that no caller constructs and whose library is unidentified (kind 27).
package unnamed;

import java.util.ArrayList;

public final class ItemList extends ArrayList<Object> {
    public ItemList(int kind) {
    }
}

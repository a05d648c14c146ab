// Stand-in for an unidentified library's wrapper of a RangeItem, built by MultiTypeHolder.dispatch: plain data.
package unnamed;

public class RangeItemWrapper {
    public final RangeItem item;

    public RangeItemWrapper(RangeItem item) {
        this.item = item;
    }
}

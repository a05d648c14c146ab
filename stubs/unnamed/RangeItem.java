// Stand-in for an unidentified library's range item that MultiTypeHolder.dispatch wraps (no caller builds that kind).
package unnamed;

public interface RangeItem {
}

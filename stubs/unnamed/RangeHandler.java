// Stand-in for an unidentified library's range callback that MultiTypeHolder's kind 11 forwards to (no caller builds that kind).
package unnamed;

public interface RangeHandler {
    void handle(RangeItemWrapper wrapper, int first, int second);
}

/*
 * A KeyBase that carries one int position, fixed at construction.
 */
package unnamed;

public final class PositionKey extends KeyBase {

    public final int position;

    public PositionKey(int i) {
        this.position = i;
    }
}

// Stand-in for the R8-merged library holder of which AuthHelper keeps an empty instance (next to
// play-services-measurement's event-name tables; not served): no member of it is called.
package unnamed;

public class ConstantHolder {
    public final int kind;

    public ConstantHolder(int kind) {
        this.kind = kind;
    }
}

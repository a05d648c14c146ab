/*
 * Final PathHolder subclass whose constructors only forward to PathHolder's.
 */
package unnamed;

public final class WrapperDelegate extends PathHolder {
    public WrapperDelegate() {
    }

    public WrapperDelegate(PathHolder aWrapperDelegate) {
        super(aWrapperDelegate);
    }
}

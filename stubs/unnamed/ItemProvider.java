// Stand-in for a library provider interface whose first element TaskSupplier kind 13 asks (a library role, not used by the app).
package unnamed;

public interface ItemProvider {
    Object provide();
}

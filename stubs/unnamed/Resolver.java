// Stand-in for the library resolver that TaskSupplier kind 10 calls (a library role, not used by the app): resolves nothing.
package unnamed;

public class Resolver {
    public static Object resolve(ResolveRequest request) {
        return null;
    }
}

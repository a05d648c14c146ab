// Stand-in for the request a library resolver takes in TaskSupplier kind 10 (a library role, not used by the app); plain.
package unnamed;

public class ResolveRequest {
}

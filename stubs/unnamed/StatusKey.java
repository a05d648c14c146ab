// Stand-in for a proto enum or key of the library message sender that TaskResultHandler kinds 10 and 11 use (a library role, not used by the app); plain.
package unnamed;

public class StatusKey {
}

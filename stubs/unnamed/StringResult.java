// Stand-in for a library's string result (library not identified: R8-merged into DispatchRunnable kind 7): its value.
package unnamed;

public class StringResult {
    public String value;
}

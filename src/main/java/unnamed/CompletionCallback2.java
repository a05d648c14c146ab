/*
 * Callback interface with a single no-argument method, onDone, that callers invoke.
 */
package unnamed;

public interface CompletionCallback2 {
    void onDone();
}

/*
 * Single-method callback that receives a LogEvent.
 */
package unnamed;

public interface ResultCallback5 {

    void onEvent(LogEvent event);
}

// Stand-in for WorkManager's work launcher as TaskDispatcher's kind 16 reads it (its processor field is private):
// the processor that starts the work.
package unnamed;

public class QueryContext {
    public Object processor;
}

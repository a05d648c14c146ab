// Stand-in for androidx.activity's ComponentActivity$ReportFullyDrawnExecutorImpl (androidx.activity is served, but the executor is private): the runnable to run once.
package unnamed;

public class FullyDrawnSlot {
    public Runnable runnable;
}

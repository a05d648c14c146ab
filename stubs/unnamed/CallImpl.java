// Stand-in for grpc-core's ClientCallImpl as its call listener reads it (grpc-core is not in the build, only grpc-api; ImportWorkoutHandler kind 4): plain data.
package unnamed;

import io.grpc.Deadline;

import java.util.concurrent.Executor;

public class CallImpl {
    public TraceTag tag;
    public Executor callExecutor;
    public Method method = new Method();
    public Options callOptions = new Options();
    public Object context;
    public Stream stream = new Stream();

    public static class Method {
        public Object type;
    }

    public static class Options {
        public Deadline deadline;
    }

    public static class Stream {
        public void appendTimeoutInsight(TimeoutInsight insight) {
        }
    }
}

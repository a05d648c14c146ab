// Stand-in for grpc-core's InsightBuilder, the timeout note of a cancelled call (grpc-core is not in the build, only grpc-api): an empty note.
package unnamed;

public class TimeoutInsight {
    public final int kind;

    public TimeoutInsight(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "[]";
    }
}

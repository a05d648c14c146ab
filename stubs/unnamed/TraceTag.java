// Stand-in for perfmark's Tag that grpc-core's ClientCallImpl carries (perfmark and grpc-core are not in the build): plain data.
package unnamed;

public class TraceTag {
}

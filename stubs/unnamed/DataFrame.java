// Stand-in for a grpc-okhttp data frame (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

public class DataFrame {
}

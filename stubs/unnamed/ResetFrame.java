// Stand-in for a grpc-okhttp ping/reset frame (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

public class ResetFrame {
}

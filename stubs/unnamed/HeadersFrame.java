// Stand-in for a grpc-okhttp headers frame (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

public class HeadersFrame {
}

// Stand-in for a response message of an unserved transport (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

public class ResponseMessage {
}

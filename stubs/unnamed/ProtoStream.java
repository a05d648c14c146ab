// Stand-in for a protobuf message stream of an unserved transport (grpc-core/grpc-okhttp are not served here (only grpc-api)): its writer.
package unnamed;

public class ProtoStream {
    public MessageSink writer = new MessageSink();
}

// Stand-in for the protobuf message that TaskResultHandler kinds 10 and 11 build and send (a library role, not used by the app).
package unnamed;

public interface ProtoMessage {
    byte[] toByteArray();
}

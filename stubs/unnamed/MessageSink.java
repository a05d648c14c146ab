// Stand-in for a message writer of an unserved transport (grpc-core/grpc-okhttp are not served here (only grpc-api)): messages go nowhere.
package unnamed;

import com.google.protobuf.MessageLite;

public class MessageSink {
    public void writeResponse(Object response) {
    }

    public void writeMessage(MessageLite message) {
    }

    public void writeTyped(Object message) {
    }
}

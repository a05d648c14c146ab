// Stand-in for grpc-okhttp's stream handler (grpc-core/grpc-okhttp are not served here (only grpc-api)): the frame writer of one stream.
package unnamed;

import io.grpc.Status;

public class StreamHandler {
    public FrameSource frameSource = new FrameSource();

    /** Writes frames of the stream; nothing is sent here. */
    public static class FrameSource {
        public void encodeHeaders(HeadersFrame frame) {
        }

        public void encodeData(DataFrame frame) {
        }

        public void encodePing(ResetFrame frame) {
        }

        public void writeResponse(ByteSource source) {
        }

        public void streamFinished(Status status) {
        }
    }
}

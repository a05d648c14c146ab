// Stand-in for grpc-okhttp's AsyncSink (grpc-okhttp is not served): the okio sink, its buffer, the socket and the handler of
// write failures.
package unnamed;

import java.net.Socket;

import okio.Buffer;
import okio.Sink;

public class AsyncSink {
    public Sink sink;
    public final Buffer buffer = new Buffer();
    public TransportExceptionHandler exceptionHandler = e -> { };
    public Socket socket;
}

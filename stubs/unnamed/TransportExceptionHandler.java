// Stand-in for grpc-okhttp's transport exception handler (grpc-okhttp is not served).
package unnamed;

public interface TransportExceptionHandler {
    void onException(Throwable error);
}

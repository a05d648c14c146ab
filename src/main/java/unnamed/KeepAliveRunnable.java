/*
 * Runs one of two keepalive outcomes fixed by the constructor. Mode 0 (the time-based constructor)
 * does nothing, and mode 1 (the StatusException constructor) reports an UNAVAILABLE transport
 * failure to the transport handler's listener.
 */
package unnamed;

import io.grpc.StatusException;

public final class KeepAliveRunnable
		implements Runnable {
	public final int mode;
	public final ServerTransport transport;

	public KeepAliveRunnable(
			final ServerTransport transport,
			final long keepAliveTimeInNanos) {
		this.mode = 0;	
		this.transport = transport;
	}

	public KeepAliveRunnable(
		final ServerTransport transport,
		final StatusException status) {
		this.mode = 1;
		this.transport = transport;
	}	
	
	@Override
	public void run() {
		switch ( this.mode ) {
			case 0:
				// no action needed
				break;
			default:
				((ServerCall) this.transport.handler.listener)
					.onTransportFailure(
					GrpcStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
				break;
		}
	}
}

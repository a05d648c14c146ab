/*
 * Measurement task with two behaviors picked by type. Type 0 disconnects the held connection when
 * it is still connected and logs the inactivity. Any other type only logs a warning that tasks
 * have been queued a long time. Both branches reach the logger through the connection's owner,
 * cast to MeasurementContext.
 */
package unnamed;

import java.util.Objects;

public final class InactivityTask extends MeasurementTask {
	public final ConnectionHolder connection;

	public final int type;
	public InactivityTask(ConnectionHolder connectionHolder, MeasurementContext measurementContext, int type) {
		super(measurementContext);
		this.type = type;

		// Both branches store the same holder; a null holder throws here.
		switch (type) {
			case 1 -> this.connection = Objects.requireNonNull(connectionHolder);
			default -> this.connection = Objects.requireNonNull(connectionHolder);
		}
	}

	@Override
	public final void run() {
		switch (this.type) {

			case 0 -> {
				ConnectionHolder connectionHolder = this.connection;
				connectionHolder.ensureWorkerThread();

				// Disconnects only a live connection, so running the task again does nothing.
				if (connectionHolder.isConnected()) {
					LoggerHolder loggerHolder = ((MeasurementContext) connectionHolder.owner).logger;
					// Checked before each use of the logger.
					MeasurementContext.checkInitialized(loggerHolder);
					loggerHolder.verboseLog.log("Inactivity, disconnecting from the service");
					connectionHolder.disconnect();
				}
			}

			default -> {
				ConnectionHolder connectionHolder = this.connection;
				LoggerHolder loggerHolder = ((MeasurementContext) connectionHolder.owner).logger;
				MeasurementContext.checkInitialized(loggerHolder);
				loggerHolder.warningLog.log("Tasks have been queued for a long time");
			}
		}

	}
}

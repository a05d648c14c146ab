/*
 * Carries one of three deferred actions chosen by type, built by two constructors. Types 0 and 1
 * wrap a Runnable or a Callable with the consumer and schedule it on the scheduler's executor
 * after delay, in the given unit. Type 2, from the UploadJob constructor, acts as a value
 * supplier. It raises the attempt count of the given events, then records and deletes those with
 * 16 or more attempts. It then stores the next call time. The fields are shared across types, so
 * unit holds either a TimeUnit or a TransportContext.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask implements FutureScheduler, ValueSupplier {
	public final int type;

	public final Object owner;
	public final Object input;
	public final long delay;
	public final Object unit;

	public EventRetryTask(DelegatingScheduler owner, Object input, long delay, TimeUnit unit, int type) {
		this.type = type;

		this.owner = owner;
		this.input = input;
		this.delay = delay;
		this.unit = unit;
	}

	@Override
	public ScheduledFuture schedule(ActionDispatcher consumer) {
		// Type 0 wraps a Runnable; every other type wraps the input as a Callable.
		return switch (type) {
			case 0 -> {
				DelegatingScheduler scheduler = (DelegatingScheduler) owner;
				RunnableTask task = new RunnableTask(scheduler, (Runnable) input, consumer, 1);
				yield scheduler.executor.schedule(task, delay, (TimeUnit) unit);
			}
			default -> {
				DelegatingScheduler scheduler = (DelegatingScheduler) owner;
				CallableTask task = new CallableTask(scheduler, (Callable) input, consumer, 1);
				yield scheduler.executor.schedule(task, delay, (TimeUnit) unit);
			}
		};
	}

	public EventRetryTask(UploadJob jobInfoScheduler, Iterable iterable, TransportContext transportContext, long delay) {
		type = 2;

		this.owner = jobInfoScheduler;
		this.input = iterable;
		this.delay = delay;
		this.unit = transportContext;
	}

	@Override
	public Object provide() {
		UploadJob jobInfoScheduler  = (UploadJob) owner;

		Scheduler schedulingConfig = (Scheduler) jobInfoScheduler.eventStore;

		Iterable eventIds = (Iterable) input;
		// An empty id list skips the database work but still sets the next call time below.
		if (eventIds.iterator().hasNext()) {
			String format1 = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + Scheduler.toIdList(eventIds);

			SQLiteDatabase database = schedulingConfig.getDatabase();
			// The increment, the count and the delete run in one transaction, so the recorded
			// drops match the rows deleted.
			database.beginTransaction();

			try {
				database.compileStatement(format1).execute();
				String transportName = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";

				// Groups events at or past the 16-attempt limit by transport, so each transport's
				// drop is recorded with its own count.
				Cursor cursor = database.rawQuery(transportName, null);
				try {
					while(cursor.moveToNext()) {
						int count = cursor.getInt(0);
						String transportName1 = cursor.getString(1);
						schedulingConfig.recordDropped(count, Value.MAX_RETRIES_REACHED, transportName1);
					}
				} finally {
					cursor.close();
				}

				database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
				// Without this call, endTransaction rolls back all three statements.
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}

		// Next call time is the clock's current time plus delay; for example, 1000 plus 500 gives
		// 1500.
		long time = jobInfoScheduler.clock.getTime() + delay;
        TransportContext transportContext = (TransportContext) unit;
		schedulingConfig.runInTransaction(new NextCallTimeUpdate(time, transportContext));

		return null;
	}
}

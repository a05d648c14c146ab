/*
 * ThreadFactory decorator: the delegate creates each thread. The thread is then optionally renamed
 * from nameFormat and a shared counter, and optionally has its daemon flag set.
 */
package unnamed;

import java.util.Objects;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory3 implements ThreadFactory {
	public final ThreadFactory delegate;

	public final String nameFormat;

	public final AtomicLong threadCount;

	public final Boolean daemon;

	 public NamedThreadFactory3(ThreadFactory delegate, String nameFormat, AtomicLong threadCount, Boolean daemon) {
		 this.delegate = delegate;
		 this.nameFormat = nameFormat;
		 this.threadCount = threadCount;
		 this.daemon = daemon;
	 }

	@Override
	public final Thread newThread(Runnable runnable) {
		Thread thread = delegate.newThread(runnable);
		// If the delegate returns null, this throws NullPointerException.
		Objects.requireNonNull(thread);

		if (nameFormat != null) {
			AtomicLong threadCount = this.threadCount;
			Objects.requireNonNull(threadCount);
			// Locale.ROOT keeps the name independent of the device locale. With format worker-%d
			// and the counter at 3, the thread becomes worker-3 and the counter moves to 4.
			thread.setName(String.format(Locale.ROOT, nameFormat, threadCount.getAndIncrement()));
		}
		Boolean daemon = this.daemon;
		// Null leaves the daemon setting the delegate chose.
		if (daemon != null) {
			thread.setDaemon(daemon);
		}
		return thread;
	}
}

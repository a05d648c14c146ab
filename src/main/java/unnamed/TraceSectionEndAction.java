/*
 * Completion callback for a worker. When given a WorkerStoppedException, it passes that
 * exception's a field to worker.stop. Then, if tracing is on and a trace name is set, it ends the
 * async trace section whose cookie is the hash code of the job's spec. From API 29 the end goes
 * through TraceCompatApi29; below that, it goes through Trace.asyncTraceEnd, looked up by
 * reflection and cached in ToolbarBehavior. It always returns Unit.INSTANCE.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import androidx.work.impl.WorkerStoppedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;

public final class TraceSectionEndAction
		implements Function1 {
	public final boolean tracingEnabled;
	public final String traceName;
	public final ServiceStopper worker;
	public final Job workSpec;

	public TraceSectionEndAction(
			final ServiceStopper worker,
			final boolean tracingEnabled,
			final String traceName,
			final Job workSpec) {
		this.worker = worker;
		this.tracingEnabled = tracingEnabled;
		this.traceName = traceName;
		this.workSpec = workSpec;
	}

	@Override
	public Object invoke(final Object object) {
		if ( object instanceof WorkerStoppedException ) {
			int reason =
				((WorkerStoppedException) object).a;
			this.worker.stop(reason);
		}

		if ( this.tracingEnabled &&
			 this.traceName != null ) {
			// Async trace sections are matched by name and cookie, so this hash identifies which
			// section ends.
			int traceTag =
				this.workSpec.spec
							 .hashCode();

            if ( Build.VERSION.SDK_INT >= 29 ) {
                int traceCookie =
					(int) traceTag;
                TraceCompatApi29.endAsyncSection(
					traceCookie,
					ToolbarBehavior.truncateName(this.traceName));
            }
            else {
                String myName =
					ToolbarBehavior.truncateName(this.traceName);
                try {
                    // resolved by reflection below API 29
                    if ( ToolbarBehavior.asyncTraceEndMethod == null ) {
                        // The Method is looked up once and cached in a static field for later
                        // calls.
                        ToolbarBehavior.asyncTraceEndMethod =
							Trace.class.getMethod(
										  "asyncTraceEnd",
										  long.class,
										  String.class,
										  int.class);
                    }

					Method method  = ToolbarBehavior.asyncTraceEndMethod;

                    // The first argument is the trace tag held by ToolbarBehavior, while traceTag
                    // is passed as the cookie.
                    long traceCookie =
						ToolbarBehavior.asyncTraceTag;
                    Object[] args =
							new Object[]{traceCookie, myName, traceTag};
                    method.invoke(null, args);
                } catch ( Exception  ex ) {
					// Reflection failures go to ToolbarBehavior.handleException instead of
					// propagating.
					ToolbarBehavior.handleException(ex);
                }
            }
        }

		return Unit.INSTANCE;
	}
}

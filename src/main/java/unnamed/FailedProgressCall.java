/*
 * Represents a call that fails as soon as it starts, carrying a non-OK status. start notifies each
 * listener of that status and then finishes the sink with the status, the progress state and a new
 * response message. populateDetails exposes the status and progress for description.
 */
package unnamed;

public final class FailedProgressCall extends ProgressCallBase {
  public final GrpcStatus error;
  public final ProgressState progress;
  public final StreamListener[] handlers;
  public boolean started;

  public FailedProgressCall(GrpcStatus error, StreamListener[] handlers) {
    // The two-argument form defaults the progress state to PROCESSED.
    this(error, ProgressState.PROCESSED, handlers);
  }

  public FailedProgressCall(
      GrpcStatus error, ProgressState progress, StreamListener[] handlers) {
    // An OK status is rejected, because this call exists only to report failure.
    Intrinsics.checkArgument("error must not be OK", !error.isOk());
    this.error = error;
    this.progress = progress;
    this.handlers = handlers;
  }

  @Override
  public void start( CallSink call) {
    // start may run only once, and a second call fails this check.
    Intrinsics.checkState("already started", !started);
    started = true;
    // Listeners are notified before the sink is finished. An empty array means only the finish
    // happens.
    for (StreamListener handler : handlers) {
      handler.notifyError(error);
    }
    ResponseMessage headers = new ResponseMessage();
    call.finish(error, progress, headers);
  }

  @Override
  public void populateDetails(FormEncoder r) {
    r.addRaw(error, "error");
    r.addRaw(progress, "progress");
  }
}

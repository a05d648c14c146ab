/*
 * Releases the context's reply proxy after passing it to MeasurementContext.checkOpen; subclasses
 * cannot override release.
 */
package unnamed;

public abstract class CloseReplyCommand extends ResponseUnwrapper {

  public CloseReplyCommand(MeasurementContext context) {
    super(context);
  }

  @Override
  public final void release() {
    ReplyProxy replyProxy = ((MeasurementContext) context).replyProxy;
    MeasurementContext.checkOpen(replyProxy);
    replyProxy.release();
  }
}

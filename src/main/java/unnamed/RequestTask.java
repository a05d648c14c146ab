/*
 * Abstract request contract: a subclass stores and returns BestEffortCallbackOptions together with
 * a GrpcChannelTask, starts the request, and produces a copy of itself.
 */
package unnamed;

public abstract class RequestTask extends BaseRequest {
    public abstract void setOptions(BestEffortCallbackOptions bestEffortCallbackOptions, GrpcChannelTask grpcChannelTask);

    public abstract BestEffortCallbackOptions getOptions();

    public abstract void start();

    public abstract RequestTask copy();

}
